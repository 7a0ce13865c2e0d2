package ar.com.calvobex.pvmodel.dominio.valve

import ar.com.calvobex.pvmodel.dominio.cavity.Cavity
import kotlin.math.exp

abstract class Valve(
    var resistance: Double,
    internal var preCavity: Cavity,
    internal var postCavity: Cavity
) {

    internal fun isOpened(): Boolean {
        return preCavity.pressure > postCavity.pressure
    }

    // calculates the flow between cavities (preCavity flow if it is > 0)
    fun flow(tempo: Double): Double {
        // The result is the volume moved in tempo: infFlow·(1−e^(−k·tempo))/k, where k comes from
        // V/P of both cavities. With both V/P = 2 and R = 1, k = 1; a difference of 5 over tempo 1
        // gives about 3.16.
        val pressureDiff = preCavity.pressure - postCavity.pressure
        val preFactor = preCavity.volume / preCavity.pressure
        val postFactor = postCavity.volume / postCavity.pressure
        var exFactor = ((preFactor + postFactor) / (resistance * preFactor * postFactor)) //TODO caso de División por Cero
        // A zero pressure makes a factor infinite and yields NaN; the rate then comes from the
        // other factor alone, and otherwise falls back to 1/resistance.
        if (exFactor.isNaN()){
            if (preFactor.isInfinite() != postFactor.isInfinite()){
                if (preFactor.isInfinite()){
                    exFactor = 1 / (resistance * postFactor)
                } else {
                    exFactor = 1 / (resistance * preFactor)
                }
            } else {
                exFactor = 1 / resistance
            }
        }
        val infFlow = pressureDiff / resistance // derived flow
        val flujo = (infFlow - exp(-exFactor * tempo) * infFlow) / exFactor //TODO probar y corregir formulas para calcular flujo.
        // Throws so that NaN never reaches the cavity volumes.
        if (flujo.isNaN()) throw RuntimeException()
        return flujo
    }

    abstract fun calculateFlows(tempo: Double)

    //TODO change to private
    internal fun equilibriumPressure(): Double {
        val preFactor = preCavity.volume / preCavity.pressure
        val postFactor = postCavity.volume / postCavity.pressure
        // Total volume over the summed V/P; 100/10 and 50/5 give 150/20 = 7.5.
        return (preCavity.volume + postCavity.volume) / (preFactor + postFactor)
    }
}
