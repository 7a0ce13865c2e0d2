/*
 * Tests both generations of graph views: how many points each curve keeps, how the time graphs
 * scroll, where drawing puts labels and points, and which curve a title tap hides. RecordingCanvas
 * stores every drawText and drawPoint call so draw output can be checked by position. laidOut
 * gives a view a fixed 1000 x 800 size and fires surfaceCreated, which the views need before draw.
 * The last tests check segment intersection for both Segment classes, and classic data fed by a
 * running Heart.
 */
package ar.com.calvobex.pvmodel.grapher

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View.MeasureSpec
import ar.com.calvobex.pvmodel.dominio.Clock
import ar.com.calvobex.pvmodel.dominio.Heart
import ar.com.calvobex.pvmodel.grapher.grapherview.CurveVector
import ar.com.calvobex.pvmodel.grapher.grapherview.LoopPVGraphView
import ar.com.calvobex.pvmodel.grapher.grapherview.PressureVsTimeGraphView
import ar.com.calvobex.pvmodel.grapher.grapherview.Segment
import ar.com.calvobex.pvmodel.grapher.grapherview.TensionGraphView
import ar.com.calvobex.pvmodel.grapher.grapherview.VolumeVsTimeGraphView
import ar.com.calvobex.pvmodel.gui.data.LoopPVData
import ar.com.calvobex.pvmodel.gui.data.PressureVsTimeData
import ar.com.calvobex.pvmodel.gui.data.TensionCurveData
import ar.com.calvobex.pvmodel.gui.data.VolumeVsTimeData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The point windows and scrolling of both generations of graphs, and the clipping they draw with. */
@RunWith(RobolectricTestRunner::class)
class GraphWindowsTest {
    private val context = RuntimeEnvironment.getApplication()

    /** Keeps where a graph writes each text and marks each point. */
    private class RecordingCanvas : Canvas(Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888)) {
        // Only the last position of each text string is kept, so a repeated label records just its
        // final place.
        val texts = mutableMapOf<String, PointF>()
        val points = mutableListOf<PointF>()
        override fun drawText(text: String, x: Float, y: Float, paint: Paint) { texts[text] = PointF(x, y) }
        // Points are stored in drawing order, so points[0] is the first point drawn.
        override fun drawPoint(x: Float, y: Float, paint: Paint) { points += PointF(x, y) }
    }

    /** Lays the graph out at 1000 x 800 and gives it its surface. */
    private fun <T : SurfaceView> laidOut(view: T): T {
        // Exact specs fix the size, so graphRect, originGraph and scaleVector come from a known
        // 1000 x 800 area.
        view.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY))
        view.layout(0, 0, 1000, 800)
        // Fires each callback registered on the fake holder with that holder, as a real surface
        // would on creation.
        shadowOf(view).fakeSurfaceHolder.run { callbacks.forEach { it.surfaceCreated(this) } }
        return view
    }

    /** Taps just inside the start of the title as drawn. */
    private fun SurfaceView.tapTitle(canvas: RecordingCanvas, title: String) {
        val at = canvas.texts.getValue(title)
        // getValue throws if the title was never drawn. The touch lands 2 px right of and 2 px
        // above the text's drawn origin, so it falls on the glyphs.
        onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at.x + 2f, at.y - 2f, 0))
    }

    @Test
    fun theLoopKeepsItsLast500PointsAndTheTensionCurvesAreReplaced() {
        val loop = LoopPVGraphView(context)
        // 600 points go into each curve but only the last 500 stay: x runs from 101 to 600 on the
        // first curve and from -101 to -600 on the second.
        for (i in 1..600) loop.addPointsData(LoopPVData(PointF(i.toFloat(), 1f), PointF(-i.toFloat(), 2f)))
        assertEquals(listOf(500, 500), loop.curveVectorList.map { it.pointList.size })
        assertEquals(101f, loop.curveVectorList[0].first().x)
        assertEquals(-600f, loop.curveVectorList[1].lastOrNull()!!.x)

        val tension = TensionGraphView(context)
        // Two sets of 10 points leave 10 per curve, so each set replaces the one before.
        repeat(2) { tension.addPointsData(TensionCurveData(List(10) { PointF() }, List(10) { PointF() })) }
        assertEquals(listOf(10, 10), tension.curveVectorList.map { it.pointList.size })
    }

    @Test
    fun aTimeGraphScrollsWithItsNewestPointAndNeverBack() {
        val volume = VolumeVsTimeGraphView(context)
        // The loop adds 1601 points at x = 0, 2, ..., 3200. Keeping 1500 drops 0..200, so the
        // first kept point is 202, and the shift is 3200 - 3000 = 200.
        for (ms in 0..3200 step 2) volume.addPointsData(VolumeVsTimeData(PointF(ms.toFloat(), 1f), PointF(ms.toFloat(), 2f)))
        assertEquals(1500, volume.curveVectorList[0].pointList.size)
        assertEquals(202f, volume.curveVectorList[0].first().x)
        assertEquals(200f, volume.xShift)
        // An older point at 100 leaves the shift unchanged.
        volume.addPointsData(VolumeVsTimeData(PointF(100f, 1f), PointF(100f, 2f)))
        assertEquals(200f, volume.xShift)
    }

    @Test
    fun aScrolledTimeGraphPutsItsLabelsMarksAndTitlesWhereTheyBelong() {
        val pressure = laidOut(PressureVsTimeGraphView(context))
        // The loop adds 34 samples from 0 to 3300 ms, so the newest is at 3300 and the graph
        // scrolls by 300.
        for (ms in 0..3300 step 100) pressure.addPointsData(PressureVsTimeData(PointF(ms.toFloat(), 80f),
            PointF(ms.toFloat(), 90f), PointF(ms.toFloat(), 10f)))
        // The third curve is emptied, so only the first two curves put points on the canvas.
        pressure.curveVectorList = pressure.curveVectorList.take(2) + CurveVector(listOf())
        val canvas = RecordingCanvas()
        pressure.draw(canvas)

        // scrolled by 300 ms with ticks every 200: the labels go on at 600, 1200...
        assertNotNull(canvas.texts["600"])
        // the newest LV point ends at the right border, as high as 80 on the axis
        val axis80 = pressure.originGraph.y - 90f * pressure.scaleVector.y
        // The axis starts at -10, as the next assertion shows, so a value of 80 is drawn 90 scaled
        // units above the origin. The first point drawn is the newest one, at the right border.
        assertEquals(PointF(pressure.graphRect.right, axis80), canvas.points[0])
        assertEquals(pressure.originGraph.y, canvas.texts.getValue("-10.0").y)

        pressure.tapTitle(canvas, "Ao")
        // Tapping "Ao" hides only the second curve.
        assertEquals(listOf(true, false, true), pressure.isShowedCurve.toList())
    }

    @Test
    fun aScrolledClassicGraphPutsItsLabelsMarksAndTitlesWhereTheyBelong() {
        val data = PresionEnTiempoGrapherData(Heart(Clock(0L)))
        val pressure = laidOut(PresionEnTiempoGrapherView(context, data))
        // addValues takes one array of points per curve, in the same order as the pointVector
        // lists.
        for (ms in 0..3300 step 100) data.addValues(listOf(arrayOf(PointF(ms.toFloat(), 80f)),
            arrayOf(PointF(ms.toFloat(), 90f)), arrayOf(PointF(ms.toFloat(), 10f))))
        data.pointVector[2].clear()
        val canvas = RecordingCanvas()
        pressure.draw(canvas)

        assertEquals(pressure.canvasRect.right, canvas.points[0].x, 0.01f)
        // The classic view formats this label with a comma as the decimal separator ("-10,0"),
        // while the newer view uses a dot ("-10.0").
        assertEquals(pressure.originY, canvas.texts.getValue("-10,0").y)

        pressure.tapTitle(canvas, "Ao")
        // After the tap, only the second title paint has an alpha of 40; the others keep a
        // different alpha.
        assertEquals(listOf(false, true, false), pressure.lineTitlePaints.map { it.alpha == 40 })

        data.grapherView = null
        assertNull(data.grapherView)
    }

    @Test
    fun segmentsMeetOnlyWithinBothOfThem() {
        val diagonal = Segment(0f, 0f, 10f, 10f)
        val border = Segment(5f, -100f, 5f, 100f)
        // The diagonal meets the vertical at (5, 5) whichever segment the call is made on.
        assertEquals(PointF(5f, 5f), diagonal.collisionSegment(border))
        assertEquals(PointF(5f, 5f), border.collisionSegment(diagonal))
        assertEquals(PointF(4f, 4f), diagonal.collisionSegment(Segment(0f, 4f, 10f, 4f)))
        // A parallel diagonal gives null, and so does a short segment that ends before x = 5.
        assertNull(diagonal.collisionSegment(Segment(0f, 1f, 10f, 11f)))
        assertNull(Segment(0f, 0f, 1f, 1f).collisionSegment(border))
        val rect = RectF(0f, 0f, 10f, 10f)
        assertTrue(border.throughRect(rect))
        assertFalse(Segment(20f, 0f, 20f, 1f).throughRect(rect))
        // The same vertical segment made from the grapher package's own Segment class must also
        // pass through the rectangle.
        assertTrue(ar.com.calvobex.pvmodel.grapher.Segment(5f, -100f, 5f, 100f).throughRect(rect))
    }

    @Test
    fun classicGraphDataKeepsOneBoundedListPerCurve() {
        val clock = Clock(0L)
        val heart = Heart(clock)
        val loop = LoopPVGrapherData(heart)
        val volume = VolumenEnTiempoGrapherData(heart)
        // Each view is built with its data object but not kept.
        LoopPVGrapherView(context, loop)
        VolumenEnTiempoGrapherView(context, volume)
        // Both data objects are registered as heart observers, so each calculateAdvance feeds them
        // new values.
        heart.observer.addAll(listOf(loop, volume))
        assertEquals(2, loop.size())
        // 5000 steps of 2 ms give 10 s of model time. The heart advances before the clock at each
        // step.
        repeat(5000) {
            heart.calculateAdvance(2L)
            clock.advance(2L)
        }
        // Each loop curve is capped at 500 points.
        assertEquals(listOf(500, 500), loop.pointVector.map { it.size })
        assertEquals(heart.leftVentricle.volumen.toFloat(), loop.pointVector[0].last().x)

        // the time window follows the newest point; points that fall behind its left edge go
        val newest = volume.pointVector[1].last().x
        assertEquals(newest - 3000f, volume.xShift)
        assertTrue(volume.pointVector[0].first().x >= volume.xShift - 2f)
        // The oldest kept point lies less than one 2 ms step behind the window's left edge.
        assertTrue(volume.pointVector[0].first().x < volume.xShift)
    }
}
