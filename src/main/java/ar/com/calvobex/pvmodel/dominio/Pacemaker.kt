/*
 * Converts the beat frequency into a cycle period. On each call to reCalculateFactor, it turns the
 * time since the cycle start into atrial and ventricular contractility factors, which ramp toward
 * a target of 0 or 1.
 */
package ar.com.calvobex.pvmodel.dominio

class Pacemaker(val clock: Clock, internal var frecuency: Float) {

    internal var delayMaxContr: Float = 200f //@return ms
    internal var delayMinContr: Float = 50f //@return ms


    //Valor de contractilidad aplicado sobre las cavidades [0:1]
    var auricularContractilityFactor = 0.0
        internal set
    var ventrContractilityFactor = 0.0
        internal set

    internal var lastCicle = clock.getTime()

    /**
     * Period in ms per beat: 75 gives 800.
     */
    internal var period = (60000 / frecuency).toLong()

    fun reCalculateFactor(refreshLapse: Float) {
        // At 800 ms these boundaries fall at 300, 450 and 500 ms.
        val startEclectricDistole: Float = period * 0.375f
        val endEclectricDistole: Float = period * 0.5625f
        val startEclectricSistole: Float = period * 0.625f

        // Once more than a full period has passed, the cycle restarts now instead of replaying
        // missed beats.
        if (lastCicle + period < clock.getTime()) lastCicle = clock.getTime() //Adecuamos los pulsos al horizonte temporal

        val lapsoUltimoMarcapasos = (clock.getTime() - lastCicle).toFloat()

        val goalVentrContractilityFactor = if(lapsoUltimoMarcapasos < startEclectricDistole ){
            0.0
        }else if ( lapsoUltimoMarcapasos < endEclectricDistole ){
            0.0
        }else if (lapsoUltimoMarcapasos < startEclectricSistole ){
            0.0
        }else{
            1.0
        }

        // Rises at 1/delayMaxContr per ms and falls at 1/delayMinContr, clamped at the goal: with
        // refreshLapse 10 the step is +0.05 or -0.2.
        val nextVentrContractilityFactor = if (ventrContractilityFactor < goalVentrContractilityFactor) {
            Math.min(ventrContractilityFactor + (1 / delayMaxContr * refreshLapse), goalVentrContractilityFactor)
        } else {
            Math.max(ventrContractilityFactor - (1 / delayMinContr * refreshLapse), goalVentrContractilityFactor)
        }

        // Averaging with the old value halves each step, so 0 moves to 0.025, not 0.05.
        ventrContractilityFactor = (ventrContractilityFactor + nextVentrContractilityFactor) / 2


        // Atria contract only between 37.5% and 56.25% of the period, before the ventricles.
        val goalAuricularContractilityFactor = if(lapsoUltimoMarcapasos < startEclectricDistole ){
            0.0
        }else if ( lapsoUltimoMarcapasos < endEclectricDistole ){
            1.0
        }else if (lapsoUltimoMarcapasos < startEclectricSistole ){
            0.0
        }else{
            0.0
        }

        val nextAuricularContractilityFactor = if (auricularContractilityFactor < goalAuricularContractilityFactor) {
            Math.min(auricularContractilityFactor + (1 / delayMaxContr * refreshLapse), goalAuricularContractilityFactor)
        } else {
            Math.max(auricularContractilityFactor - (1 / delayMinContr * refreshLapse), goalAuricularContractilityFactor)
        }

        auricularContractilityFactor = (auricularContractilityFactor + nextAuricularContractilityFactor) / 2

    }

}
