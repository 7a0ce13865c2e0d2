package ar.com.calvobex.pvmodel.grapher

import android.graphics.PointF
import ar.com.calvobex.pvmodel.dominio.Clock
import ar.com.calvobex.pvmodel.dominio.Heart
import ar.com.calvobex.pvmodel.grapher.grapherview.LoopPVGraphView
import ar.com.calvobex.pvmodel.grapher.grapherview.Segment
import ar.com.calvobex.pvmodel.grapher.grapherview.TensionGraphView
import ar.com.calvobex.pvmodel.grapher.grapherview.VolumeVsTimeGraphView
import ar.com.calvobex.pvmodel.gui.data.LoopPVData
import ar.com.calvobex.pvmodel.gui.data.TensionCurveData
import ar.com.calvobex.pvmodel.gui.data.VolumeVsTimeData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The point windows and scrolling of both generations of graphs, and the clipping they draw with. */
@RunWith(RobolectricTestRunner::class)
class GraphWindowsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun theLoopKeepsItsLast500PointsAndTheTensionCurvesAreReplaced() {
        val loop = LoopPVGraphView(context)
        for (i in 1..600) loop.addPointsData(LoopPVData(PointF(i.toFloat(), 1f), PointF(-i.toFloat(), 2f)))
        assertEquals(listOf(500, 500), loop.curveVectorList.map { it.pointList.size })
        assertEquals(101f, loop.curveVectorList[0].first().x)
        assertEquals(-600f, loop.curveVectorList[1].lastOrNull()!!.x)

        val tension = TensionGraphView(context)
        repeat(2) { tension.addPointsData(TensionCurveData(List(10) { PointF() }, List(10) { PointF() })) }
        assertEquals(listOf(10, 10), tension.curveVectorList.map { it.pointList.size })
    }

    @Test
    fun aTimeGraphScrollsWithItsNewestPointAndNeverBack() {
        val volume = VolumeVsTimeGraphView(context)
        for (ms in 0..3200 step 2) volume.addPointsData(VolumeVsTimeData(PointF(ms.toFloat(), 1f), PointF(ms.toFloat(), 2f)))
        assertEquals(1500, volume.curveVectorList[0].pointList.size)
        assertEquals(202f, volume.curveVectorList[0].first().x)
        assertEquals(200f, volume.xShift)
        volume.addPointsData(VolumeVsTimeData(PointF(100f, 1f), PointF(100f, 2f)))
        assertEquals(200f, volume.xShift)
    }

    @Test
    fun segmentsMeetOnlyWithinBothOfThem() {
        val diagonal = Segment(0f, 0f, 10f, 10f)
        val border = Segment(5f, -100f, 5f, 100f)
        assertEquals(PointF(5f, 5f), diagonal.collisionSegment(border))
        assertEquals(PointF(5f, 5f), border.collisionSegment(diagonal))
        assertEquals(PointF(4f, 4f), diagonal.collisionSegment(Segment(0f, 4f, 10f, 4f)))
        assertNull(diagonal.collisionSegment(Segment(0f, 1f, 10f, 11f)))
        assertNull(Segment(0f, 0f, 1f, 1f).collisionSegment(border))
    }

    @Test
    fun classicGraphDataKeepsOneBoundedListPerCurve() {
        val clock = Clock(0L)
        val heart = Heart(clock)
        val loop = LoopPVGrapherData(heart)
        val volume = VolumenEnTiempoGrapherData(heart)
        LoopPVGrapherView(context, loop)
        VolumenEnTiempoGrapherView(context, volume)
        heart.observer.addAll(listOf(loop, volume))
        assertEquals(2, loop.size())
        repeat(5000) {
            heart.calculateAdvance(2L)
            clock.advance(2L)
        }
        assertEquals(listOf(500, 500), loop.pointVector.map { it.size })
        assertEquals(heart.leftVentricle.volumen.toFloat(), loop.pointVector[0].last().x)

        // the time window follows the newest point; points older than a window behind it go
        val newest = volume.pointVector[1].last().x
        assertEquals(newest - 3000f, volume.xShift)
        assertTrue(volume.pointVector[0].first().x >= volume.xShift - 3000f - 2f)
        assertTrue(volume.pointVector[0].first().x < volume.xShift)
    }
}
