package ar.com.calvobex.pvmodel.dominio.valve

import ar.com.calvobex.pvmodel.dominio.cavity.Cavity

class BidirectionalValve(
    resistance: Double,
    preCavity: Cavity,
    postCavity: Cavity
) : Valve(resistance, preCavity, postCavity) {

    /**
     * The flow sign follows the pressure difference, so volume moves either way; positive means
     * pre to post.
     */
    override fun calculateFlows(tempo: Double) {
        val flow = flow(tempo) //TODO change direction of flow when pre and post cavity is changed
        preCavity.addFlow(-flow)
        postCavity.addFlow(flow)
    }
}
