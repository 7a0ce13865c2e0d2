/*
 * Queues flow(tempo) as a loss on preCavity and a gain on postCavity; negative values reverse
 * direction.
 */
package ar.com.calvobex.pvmodel.dominio

class BidirectionalValve(resistance: Double, preCavity: Cavity, postCavity: Cavity) : Valve(resistance, preCavity, postCavity) {

    override fun calculateFlows(tempo: Double) {
        val flow = flow(tempo)
        preCavity.addFlow(-flow)
        postCavity.addFlow(flow)
    }
}
