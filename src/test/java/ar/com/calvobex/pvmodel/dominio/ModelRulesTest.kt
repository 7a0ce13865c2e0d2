/*
 * Tests the live model with a default Clock and a Pacemaker built on it, with time given as
 * kotlin.time Durations; each test gets fresh instances. The heart test runs one suspending step
 * and compares the emitted state with values recomputed from a standalone atrium, ventricle and
 * mitral valve. That comparison fails if the step emits before applying its flows. The other tests
 * drive valves and cavities directly, gathering flows with calculateFlows or addFlow and applying
 * them with calculateVolumen.
 */
package ar.com.calvobex.pvmodel.dominio

import ar.com.calvobex.pvmodel.dominio.cavity.AortaCavity
import ar.com.calvobex.pvmodel.dominio.cavity.ArteryCavity
import ar.com.calvobex.pvmodel.dominio.cavity.AtriumCavity
import ar.com.calvobex.pvmodel.dominio.cavity.VeinCavity
import ar.com.calvobex.pvmodel.dominio.cavity.VentricleCavity
import ar.com.calvobex.pvmodel.dominio.clock.Clock
import ar.com.calvobex.pvmodel.dominio.event.ValveEvent
import ar.com.calvobex.pvmodel.dominio.heart.Heart
import ar.com.calvobex.pvmodel.dominio.pacemaker.Pacemaker
import ar.com.calvobex.pvmodel.dominio.valve.BidirectionalValve
import ar.com.calvobex.pvmodel.dominio.valve.UnidirectionalValve
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules of the live model (dominio's newer packages) that the Play screen rests on. */
class ModelRulesTest {
    private val clock = Clock()
    private val pacemaker = Pacemaker(clock)

    @Test
    fun aStepAppliesEveryFlowBeforeItEmitsTheState() {
        val heart = Heart(clock)
        // calculateAdvance suspends, so runBlocking runs it to completion before the state is
        // read.
        runBlocking { heart.calculateAdvance(2.milliseconds) }
        val state = heart.stateFlow.value

        // at the start only the mitral valve is open: the atrium (30 mL) fills the ventricle
        val atrium = AtriumCavity(pacemaker, 30.0, 20.0, 5.0, 8.0, 200.0)
        val ventricle = VentricleCavity(pacemaker, 120.0, 80.0, 20.0, 10.0, 800.0)
        // These figures must match the ones the Heart is built with, or the expected ventricle
        // volume drifts from the state's.
        val mitralFlow = UnidirectionalValve(30.0, atrium, ventricle).flow(2.0)
        assertTrue(mitralFlow > 0)
        assertEquals(120.0 + mitralFlow, state.leftVentricleVolume, 1e-9)
        // The pressure is taken from the post-flow volume, so a state emitted before the flow was
        // applied fails here.
        assertEquals(ventricle.getIntrinsicPressure(state.leftVentricleVolume), state.leftVentriclePressure, 1e-9)
        assertEquals(clock.time, state.time)
        // Entry 5 of the ventricle's tension curve is expected at volume 100, paired with its
        // intrinsic pressure.
        assertEquals(Pair(100.0, ventricle.getIntrinsicPressure(100.0)),
            state.tensionCurves.leftVentricleTensionCurve[5])
    }

    @Test
    fun aBidirectionalValveMovesVolumeDownThePressureEitherWay() {
        // Both constructor orders must give the same result, because direction follows the
        // pressures, not the argument order.
        for (aortaFirst in listOf(true, false)) {
            val aorta = AortaCavity(pacemaker, 100.0)    // 150 mmHg
            val artery = ArteryCavity(pacemaker, 500.0)  // 75 mmHg
            val valve = if (aortaFirst) BidirectionalValve(500.0, aorta, artery)
                        else BidirectionalValve(500.0, artery, aorta)
            valve.calculateFlows(2.0)
            aorta.calculateVolumen()
            artery.calculateVolumen()
            assertTrue(aorta.volume < 100.0)
            assertEquals(600.0, aorta.volume + artery.volume, 1e-9)
        }
    }

    @Test
    fun aUnidirectionalValveNeverFlowsBackAndReportsEachChangeOnce() {
        val aorta = AortaCavity(pacemaker, 100.0)
        val artery = ArteryCavity(pacemaker, 500.0)
        // Flowing from the artery at 75 into the aorta at 150 pushes against the pressure, so the
        // artery keeps exactly 500 and no open event fires.
        val backwards = UnidirectionalValve(40.0, artery, aorta)
        val events = mutableListOf<String>()
        backwards.onOpenValveListener = { events.add("open") }
        backwards.calculateFlows(2.0)
        artery.calculateVolumen()
        assertEquals(500.0, artery.volume, 0.0)
        assertEquals(listOf<String>(), events)

        val forward = UnidirectionalValve(40.0, aorta, artery)
        val opened = mutableListOf<ValveEvent>()
        val closed = mutableListOf<ValveEvent>()
        forward.onOpenValveListener = { opened.add(it) }
        forward.onCloseValveListener = { closed.add(it) }
        forward.calculateFlows(2.0)
        // The second call while the valve is open must add no event.
        forward.calculateFlows(2.0)
        assertEquals(1, opened.size)
        assertEquals(150.0, opened[0].preCavityPressure, 1e-9)
        assertTrue(opened[0].flow > 0)
        aorta.volume = 10.0  // 15 mmHg, below the artery's 75
        forward.calculateFlows(2.0)
        forward.calculateFlows(2.0)
        // Dropping the aorta to 10 and calling twice must yield a single close event.
        assertEquals(1, closed.size)
        assertTrue(closed[0].flow <= 0)
    }

    @Test
    fun nothingFlowsBetweenEmptyCavities() {
        assertEquals(0.0, BidirectionalValve(500.0, AortaCavity(pacemaker, 0.0), ArteryCavity(pacemaker, 0.0)).flow(2.0), 0.0)
    }

    @Test
    fun aCavityReportsEachTurnOfItsVolumeAndNeverEmptiesBelowZero() {
        val vein = VeinCavity(pacemaker, 100.0)
        val events = mutableListOf<String>()
        vein.onMinVolumeListener = { events.add("min ${it.volume}") }
        vein.onMaxVolumeListener = { events.add("max ${it.volume}") }
        // The first round's 4 and 6 land together as 110. Without a floor, 115 - 500 + 1 would be
        // -384, so the last event reading 1.0 shows the volume stopped at zero.
        for (flows in listOf(listOf(4.0, 6.0), listOf(10.0), listOf(-5.0), listOf(-500.0), listOf(1.0))) {
            flows.forEach { vein.addFlow(it) }
            vein.calculateVolumen()
        }
        assertEquals(listOf("min 110.0", "max 115.0", "min 1.0"), events)
    }

    @Test
    fun thePacemakerContractsTheAtriumThenTheVentricleEachPeriod() {
        val factors = mutableMapOf<Int, Pair<Double, Double>>()
        // The clock moves before each recomputation, so the factors stored under a given ms belong
        // to that moment.
        for (ms in 2..1100 step 2) {
            clock.advance(2.milliseconds)
            pacemaker.reCalculateFactor(2.milliseconds)
            factors[ms] = Pair(pacemaker.auricularContractilityFactor, pacemaker.ventrContractilityFactor)
        }
        // at 60 per minute: atrium from 375 to 562 ms, ventricle from 625 ms to the period's end
        assertEquals(Pair(0.0, 0.0), factors[300])
        assertTrue(factors[500]!!.first > 0.3 && factors[500]!!.second == 0.0)
        assertTrue(factors[620]!!.first < 0.001 && factors[620]!!.second == 0.0)
        assertTrue(factors[990]!!.first < 0.001 && factors[990]!!.second > 0.8)
        assertTrue(factors[1050]!!.second < factors[990]!!.second)
    }
}
