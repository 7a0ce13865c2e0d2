/*
 * Tests the classic model with a Clock starting at zero and a Pacemaker built on it with 60f.
 * JUnit makes a new instance for each test, so neither object carries over between tests. Time
 * moves by hand in 2 ms steps. The tests check volume conservation over four simulated seconds,
 * valve direction and open/close events, clamping at zero, and the order of the pacemaker's atrial
 * and ventricular phases.
 */
package ar.com.calvobex.pvmodel.dominio

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules of the classic model (dominio's older classes) that the tutorial's screen rests on. */
class ClassicModelRulesTest {
    private val clock = Clock(0L)
    private val pacemaker = Pacemaker(clock, 60f)

    @Test
    fun theHeartKeepsItsBloodAndBeatsOncePerSecond() {
        val heart = Heart(clock)
        val total = heart.cavities.sumOf { it.volumen }
        var ejections = 0
        heart.sigmoidValve.onOpenValveListener = { ejections++ }
        var systolicPressure = 0.0
        heart.leftVentricle.onMaxPressureListener = { systolicPressure = it.pressure }
        // 2000 steps of 2 ms cover 4000 ms, so four ejections mean one per second; the systolic
        // peak may lie up to 8 either side of 121.
        repeat(2000) {
            heart.calculateAdvance(2L)
            clock.advance(2L)
        }
        assertEquals(total, heart.cavities.sumOf { it.volumen }, 1e-6)
        assertEquals(4, ejections)
        assertEquals(121.0, systolicPressure, 8.0)
    }

    @Test
    fun valvesMoveVolumeDownThePressureAndOnlyForwardWhenUnidirectional() {
        val aorta = AortaCavity(pacemaker, 100.0)    // 150 mmHg
        val artery = ArteryCavity(pacemaker, 500.0)  // 75 mmHg
        BidirectionalValve(500.0, artery, aorta).calculateFlows(2.0)
        UnidirectionalValve(40.0, artery, aorta).calculateFlows(2.0)
        aorta.calculateVolumen()
        artery.calculateVolumen()
        assertTrue(aorta.volumen < 100.0)
        // Flows only move blood between cavities: 100 + 500 must still total 600.
        assertEquals(600.0, aorta.volumen + artery.volumen, 1e-9)

        val aortaVolume = aorta.volumen
        val forward = UnidirectionalValve(40.0, aorta, artery)
        val events = mutableListOf<String>()
        forward.onOpenValveListener = { events.add("open ${it.preCavityVolume}") }
        forward.onCloseValveListener = { events.add("close") }
        forward.calculateFlows(2.0)
        // A second call while the valve is still open adds no event, and the open event carries
        // the aorta's volume from before the flow.
        forward.calculateFlows(2.0)
        aorta.volumen = 10.0
        forward.calculateFlows(2.0)
        forward.calculateFlows(2.0)
        assertEquals(listOf("open $aortaVolume", "close"), events)
    }

    @Test
    fun nothingFlowsBetweenEmptyCavities() {
        assertEquals(0.0, BidirectionalValve(500.0, AortaCavity(pacemaker, 0.0), ArteryCavity(pacemaker, 0.0)).flow(2.0), 0.0)
    }

    @Test
    fun aCavityReportsEachTurnOfItsPressureAndNeverEmptiesBelowZero() {
        val vein = VeinCavity(pacemaker, 1000.0)
        val events = mutableListOf<String>()
        vein.onMinPressureListener = { events.add("min ${it.volumen}") }
        vein.onMaxPressureListener = { events.add("max ${it.volumen}") }
        // Without a floor, 1015 - 5000 + 1 would be -3984; the final event reads 1.0, so the
        // volume stopped at zero first.
        for (flow in listOf(10.0, 10.0, -5.0, -5000.0, 1.0)) {
            vein.addFlow(flow)
            vein.calculateVolumen()
        }
        assertEquals(listOf("min 1010.0", "max 1015.0", "min 1.0"), events)
    }

    @Test
    fun thePacemakerContractsTheAtriumThenTheVentricleEachPeriod() {
        val factors = mutableMapOf<Long, Pair<Double, Double>>()
        for (ms in 2L..1100L step 2) {
            clock.advance(2L)
            pacemaker.reCalculateFactor(2f)
            factors[ms] = Pair(pacemaker.auricularContractilityFactor, pacemaker.ventrContractilityFactor)
        }
        // 300 ms falls before either phase, and the later checks place the atrium's contraction
        // before the ventricle's.
        assertEquals(Pair(0.0, 0.0), factors[300L])
        assertTrue(factors[500L]!!.first > 0.3 && factors[500L]!!.second == 0.0)
        assertTrue(factors[620L]!!.first < 0.001 && factors[620L]!!.second == 0.0)
        assertTrue(factors[990L]!!.first < 0.001 && factors[990L]!!.second > 0.8)
        assertTrue(factors[1050L]!!.second < factors[990L]!!.second)
    }
}
