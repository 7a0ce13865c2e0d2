/*
 * Simulates a closed loop of five cavities joined by five valves and publishes a snapshot after
 * each step. The loop runs left atrium, left ventricle, aorta, artery cavity, vein cavity and back
 * to the atrium, and only the first two joins use unidirectional valves. Each call to
 * calculateAdvance updates the shared pacemaker, then all valve flows, then all cavity volumes,
 * and then emits a new HeartState. The setters change the live model, so their effect shows from
 * the next step.
 */
package ar.com.calvobex.pvmodel.dominio.heart

import ar.com.calvobex.pvmodel.dominio.cavity.AortaCavity
import ar.com.calvobex.pvmodel.dominio.cavity.ArteryCavity
import ar.com.calvobex.pvmodel.dominio.cavity.AtriumCavity
import ar.com.calvobex.pvmodel.dominio.cavity.Cavity
import ar.com.calvobex.pvmodel.dominio.cavity.VeinCavity
import ar.com.calvobex.pvmodel.dominio.cavity.VentricleCavity
import ar.com.calvobex.pvmodel.dominio.clock.Clock
import ar.com.calvobex.pvmodel.dominio.event.HeartEvent
import ar.com.calvobex.pvmodel.dominio.pacemaker.Pacemaker
import ar.com.calvobex.pvmodel.dominio.valve.BidirectionalValve
import ar.com.calvobex.pvmodel.dominio.valve.UnidirectionalValve
import ar.com.calvobex.pvmodel.dominio.valve.Valve
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class Heart @Inject constructor (val clock: Clock)  {
    /**
     * One pacemaker instance is handed to every cavity, so a single reCalculateFactor call per
     * step reaches all of them.
     */
    private val pacemaker = Pacemaker(clock)
    var onHeartChangedListener: ((HeartEvent) -> Unit)? = null
    var onValveChangedListener: ((HeartEvent) -> Unit)? = null

    //TODO: deberían ser parametrizados
    private val leftAtrium = AtriumCavity(pacemaker,30.0, 20.0, 5.0, 8.0, 200.0)
    private val leftVentricle = VentricleCavity(pacemaker,120.0, 80.0, 20.0, 10.0, 800.0)
    private val aorta = AortaCavity(pacemaker, 100.0)
    private val arteryCavity = ArteryCavity(pacemaker, 500.0)
    private val veinCavity = VeinCavity(pacemaker, 5000.0)

    //TODO: deberían ser parametrizados
    private val mitralValve = UnidirectionalValve(30.0, leftAtrium, leftVentricle)
    private val sigmoidValve = UnidirectionalValve(40.0, leftVentricle, aorta)
    private val arteryValve = BidirectionalValve(500.0, aorta, arteryCavity)
    private val endCircuit = BidirectionalValve(500.0, arteryCavity, veinCavity)
    private val beginCircuit = BidirectionalValve(50.0, veinCavity, leftAtrium)

    private val cavities = arrayOf<Cavity>(leftAtrium, leftVentricle,aorta,arteryCavity,veinCavity)
    private val valves = arrayOf<Valve>(mitralValve, sigmoidValve,arteryValve,endCircuit,beginCircuit)
    /**
     * Built from the cavities' current values during construction, so this must stay declared
     * after the cavity fields it reads.
     */
    private val _statesFlow = MutableStateFlow(buildState())

    val stateFlow : StateFlow<HeartState> = _statesFlow

    /**
     * Does not advance the clock, so the emitted time is whatever clock.time already holds and the
     * caller must move Clock separately.
     */
    suspend fun calculateAdvance(lapseOfTime: Duration){
        pacemaker.reCalculateFactor(lapseOfTime)
        // Every valve computes its flow, with the lapse given in milliseconds, before any cavity
        // recalculates its volume.
        valves.forEach { valve -> valve.calculateFlows(lapseOfTime.toDouble(DurationUnit.MILLISECONDS)) }
        cavities.forEach { cavity -> cavity.calculateVolumen() }
        _statesFlow.emit(buildState())
    }

    private fun buildState(): HeartState {
        return HeartState(
            time = clock.time,
            leftAtriumVolume = leftAtrium.volume,
            leftAtriumPressure = leftAtrium.pressure,
            leftVentricleVolume = leftVentricle.volume,
            leftVentriclePressure = leftVentricle.pressure,
            aortaPressure = aorta.pressure,
            TensionCurves(
                buildTensionCurve(leftAtrium),
                buildTensionCurve(leftVentricle)
            )
        )
    }

    /**
     * Samples ten points at volumes 0, 20, and so on up to 180, so index 3 gives the pair of 60.0
     * and the intrinsic pressure at 60.0.
     */
    private fun buildTensionCurve(cavity: Cavity): Array<Pair<Double, Double>> {
        val array = Array<Pair<Double, Double>>(10){
            val volume = it.toDouble() * 20.0
            Pair(volume, cavity.getIntrinsicPressure(volume))
        }
        return array
    }

    fun setVentrContractility(contr: Double){
        leftVentricle.contr = contr
    }

    fun setArteryResistance(resistance: Double){
        arteryValve.resistance = resistance
    }

    fun setVeinCavityVolume(volume: Double){
        veinCavity.volume = volume
    }
}
