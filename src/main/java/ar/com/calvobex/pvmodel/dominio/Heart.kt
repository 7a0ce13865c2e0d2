/*
 * Builds a closed loop of five cavities joined by valves: vein, left atrium, left ventricle,
 * aorta, artery, and back to vein. All parts share one pacemaker. Each calculateAdvance call
 * recalculates the pacemaker factor, lets every valve queue flows, applies them to every cavity,
 * and then refreshes observers.
 */
package ar.com.calvobex.pvmodel.dominio

import ar.com.calvobex.pvmodel.grapher.GrapherData

class Heart(var clock: Clock) {
    var observer = ArrayList<GrapherData>()
    var pacemaker = Pacemaker(clock, 60f)

    @JvmField
    var leftAtrium = AtriumCavity(pacemaker, 30.0, 20.0, 5.0, 8.0, 200.0)
    @JvmField
    var leftVentricle = VentriculeCavity(pacemaker, 120.0, 80.0, 20.0, 10.0, 800.0)
    @JvmField
    var aorta: Cavity = AortaCavity(pacemaker, 100.0)
    var arteryCavity: Cavity = ArteryCavity(pacemaker, 500.0)
    @JvmField
    var veinCavity: Cavity = VeinCavity(pacemaker, 5000.0)

    @JvmField
    var mitralValve = UnidirectionalValve(30.0, leftAtrium, leftVentricle)
    @JvmField
    var sigmoidValve = UnidirectionalValve(40.0, leftVentricle, aorta)
    @JvmField
    var arteryValve: BidirectionalValve = BidirectionalValve(500.0, aorta, arteryCavity)
    var endCircuit: BidirectionalValve = BidirectionalValve(500.0, arteryCavity, veinCavity)
    var beginCircuit: BidirectionalValve = BidirectionalValve(50.0, veinCavity, leftAtrium)

    var onValveChangedListener: ((heartEvent: HeartEvent) -> Unit)? = null
    var onHeartChangedListener: ((heartEvent: HeartEvent) -> Unit)? = null

    var cavities = arrayOf<Cavity>(leftAtrium, leftVentricle, aorta, arteryCavity, veinCavity)
    var valves = arrayOf<Valve>(mitralValve, sigmoidValve, arteryValve, endCircuit, beginCircuit)

    fun calculateAdvance(lapseOfTime: Long) {
        pacemaker.reCalculateFactor(lapseOfTime.toFloat())
        // Every valve runs before any cavity updates, so no volume changes while this step's flows
        // are still being computed. Merging the loops would make the results depend on array
        // order.
        valves.forEach { it.calculateFlows(lapseOfTime.toDouble()) }
        cavities.forEach { it.calculateVolumen() }

        observer.forEach { it.updateValue() }
    }

}
