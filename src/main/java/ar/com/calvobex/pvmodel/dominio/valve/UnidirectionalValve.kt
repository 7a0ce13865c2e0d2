/*
 * Moves volume from the pre cavity to the post cavity only while the computed flow is positive,
 * and reports openings and closings to optional listeners. The state kept between calls to
 * calculateFlows makes each listener fire only when the sign of the flow changes.
 */
package ar.com.calvobex.pvmodel.dominio.valve

import ar.com.calvobex.pvmodel.dominio.cavity.Cavity
import ar.com.calvobex.pvmodel.dominio.event.ValveEvent

class UnidirectionalValve(
    resistance: Double,
    preCavity: Cavity,
    postCavity: Cavity
) : Valve(resistance, preCavity, postCavity) {

    /**
     * This starts as false, so the first positive flow fires the open listener. A flow of exactly
     * 0 counts as closed.
     */
    var previousValveState = false

    var onOpenValveListener: ((ValveEvent) -> Unit)? = null
    var onCloseValveListener: ((ValveEvent) -> Unit)? = null

    override fun calculateFlows(tempo: Double) {

        val flow = flow(tempo)

        // A zero or negative flow moves no volume, so backflow is blocked.
        if (flow > 0) {
            preCavity.addFlow(-flow)
            postCavity.addFlow(flow)
            //TODO check that event is not firing every tick
        }
        if ((flow > 0) != previousValveState) {
            if ((flow > 0)) {
                onOpenValveListener?.invoke(
                    ValveEvent(
                        preCavity.pressure,
                        preCavity.volume,
                        postCavity.pressure,
                        postCavity.volume,
                        flow
                    )
                )
                previousValveState = flow > 0
            } else {
                onCloseValveListener?.invoke(
                    ValveEvent(
                        preCavity.pressure,
                        preCavity.volume,
                        postCavity.pressure,
                        postCavity.volume,
                        flow
                    )
                )
                previousValveState = flow > 0
            }
        }
    }
}
