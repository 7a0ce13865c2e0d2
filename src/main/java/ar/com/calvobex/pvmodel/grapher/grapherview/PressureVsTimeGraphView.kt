/*
 * Plots LV, aorta and LA pressure against time as three rolling curves in curveConfigs order. Each
 * addPointsData call appends one point per curve and keeps the newest 1500. xShift follows the LV
 * curve once it passes the right edge of the limit rectangle, which spans 0 to 3000 horizontally
 * and 170 to -10 vertically.
 */
package ar.com.calvobex.pvmodel.grapher.grapherview

import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import ar.com.calvobex.pvmodel.grapher.graphconfig.CurveConfig
import ar.com.calvobex.pvmodel.grapher.graphconfig.GraphConfig
import ar.com.calvobex.pvmodel.gui.data.PressureVsTimeData
import kotlin.math.max

class PressureVsTimeGraphView(context: Context) : FadeXYGraphView(context,
        GraphConfig(
            abscissaTitle = "Time",
            abscissaMagnitude = "s",
            ordenateTitle = "Pressure",
            ordenateMagnitude = "mmHg",
            curveConfigs = arrayOf(
                CurveConfig("LV", Color.BLUE),
                CurveConfig("Ao", Color.GRAY),
                CurveConfig("LA", Color.RED)
            )
        ),
        RectF(
            0f, 170f,
            3000f, -10f
        )
) {
    override var curveVectorList: List<CurveVector> = listOf()

    fun addPointsData(graphData: PressureVsTimeData) {
        curveVectorList = if (curveVectorList.isEmpty()) listOf(
            CurveVector(listOf(graphData.leftVentriclePressure)),
            CurveVector(listOf(graphData.aortaPressure)),
            CurveVector(listOf(graphData.leftAtriumPressure))
        ) else listOf(
            curveVectorList[0].plus(graphData.leftVentriclePressure).takeLast(1500),
            curveVectorList[1].plus(graphData.aortaPressure).takeLast(1500),
            curveVectorList[2].plus(graphData.leftAtriumPressure).takeLast(1500)
        )
        // xShift is how far the newest LV x lies past limitRect.right, and it never decreases.
        // With right 3000 and a last x of 3200, xShift becomes at least 200; while x is still
        // under 3000 the difference is negative, so xShift keeps its value.
        xShift = max(xShift, (curveVectorList[0].lastOrNull()?.x ?: 0f) - limitRect.right)
    }
}
