package ar.com.calvobex.pvmodel.dominio

class UnidirectionalValve(resistance: Double, preCavity: Cavity, postCavity: Cavity) : Valve(resistance, preCavity, postCavity) {

    var previousValveState: Boolean = false
    @JvmField
    var onOpenValveListener: ((ValveEvent) -> Unit)? = null
    @JvmField
    var onCloseValveListener: ((ValveEvent) -> Unit)? = null

    override fun calculateFlows(tempo: Double) {

        var valveState: Boolean

        val mean: Double = flow(tempo)
        // Only forward flow moves fluid, so there is no backflow.
        if (mean > 0) {
            preCavity.addFlow(-mean)
            postCavity.addFlow(mean)
            //Transfiero la presion de la pre cavidad al otro lado dando por aplastado el tubo y uniempatando las cavitaciones
            //Lo que es lo mismo que desplazar el caudal mean de un lado de las cavidades al otro
        }

        // Listeners fire only on a change of state; starting closed, the first forward flow
        // reports an opening.
        valveState = mean > 0

        if (valveState != previousValveState) {
            if (valveState) {
                onOpenValveListener?.let {
                    it(ValveEvent(preCavity.pressure, preCavity.volumen, postCavity.pressure, postCavity.volumen, mean))
                }
            } else {
                // The closing event carries the unapplied zero or negative flow.
                onCloseValveListener?.let {
                    it(ValveEvent(preCavity.pressure, preCavity.volumen, postCavity.pressure, postCavity.volumen, mean))
                }
            }
            previousValveState = valveState
        }

    }


}
