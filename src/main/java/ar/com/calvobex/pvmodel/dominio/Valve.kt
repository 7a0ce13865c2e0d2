package ar.com.calvobex.pvmodel.dominio

abstract class Valve(var resistance: Double, internal var preCavity: Cavity, internal var postCavity: Cavity) {

    internal val isOpened: Boolean
        get() = preCavity.pressure > postCavity.pressure

    /**
     * Desplazamiento de fluido al ritmo dictaminado por la
     * presion en una y re otra cara y por el tiempo que lleva la brecha abierta
     *
     * @param tempo tiempo aplicado al caudal
     * @return caudal desplazado entre cavidades
     */
    fun flow(tempo: Double): Double {

        val pressureDrop = preCavity.pressure - postCavity.pressure
        // Volume over pressure acts as each cavity's compliance.
        val k1 = preCavity.volumen / preCavity.pressure
        val k2 = postCavity.volumen / postCavity.pressure

        // Decay rate of the flow, (1/k1 + 1/k2) / resistance.
        var d = (k1 + k2) / (resistance * k1 * k2)

        if (d.isNaN()) {

            // A zero pressure makes one compliance infinite; the rate is then the other one's alone.
            if (k1.isInfinite() != k2.isInfinite()) {

                if (k1.isInfinite()) {
                    d = 1.0 / (resistance * k2)
                } else {
                    d = 1.0 / (resistance * k1)
                }

            } else {
                d = 1.0 / resistance
            }

        }
        val n = pressureDrop / resistance

        // Flow ΔP/R decaying exponentially, integrated over tempo; with k1 = k2 = 1 and R = 1 it
        // tends to ΔP/2.
        val result = (n - Math.exp(-d * tempo) * n) / d

        // A NaN result throws instead of spreading through the cavity volumes.
        if (result.isNaN()) throw RuntimeException()
        return result
    }

    /**
     * Presion de equilibrio cuando ambas cavidades comparten todo el fluido
     * @return presion de equilibrio
     */
    internal fun equilibriumPressure(): Double {

        val k1 = preCavity.volumen / preCavity.pressure
        val k2 = postCavity.volumen / postCavity.pressure
        // Total volume over total compliance.
        return (preCavity.volumen + postCavity.volumen) / (k1 + k2)
    }

    abstract fun calculateFlows(tempo: Double)
}
