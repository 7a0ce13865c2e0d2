/*
 * Plots LV and LA volume against time as two rolling curves. Each addPointsData call appends one
 * point per curve and keeps the newest 1500. The limit rectangle spans time 0 to 3000 and values
 * 170 to -10, and xShift tracks how far the LV curve has gone past the right edge.
 */
package ar.com.calvobex.pvmodel.grapher.grapherview

import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import ar.com.calvobex.pvmodel.grapher.graphconfig.CurveConfig
import ar.com.calvobex.pvmodel.grapher.graphconfig.GraphConfig
import ar.com.calvobex.pvmodel.gui.data.VolumeVsTimeData
import kotlin.math.max

class VolumeVsTimeGraphView(context: Context) : FadeXYGraphView(context,
        GraphConfig(
            abscissaTitle = "Time",
            abscissaMagnitude = "s",
            ordenateTitle = "Volume",
            ordenateMagnitude = "mL",
            curveConfigs = arrayOf(
                CurveConfig("LV", Color.BLUE),
                CurveConfig("LA", Color.RED)
            )
        ),
        RectF(
            0f, 170f,
            3000f, -10f
        )
) {
    override var curveVectorList: List<CurveVector> = listOf()

    fun addPointsData(graphData: VolumeVsTimeData) {
        // The first call seeds each curve with its first sample, and later calls extend the
        // existing vectors.
        curveVectorList = if (curveVectorList.isEmpty()) listOf(
            CurveVector(listOf(graphData.leftVentricleVolume)),
            CurveVector(listOf(graphData.leftAtriumVolume))
        ) else listOf(
            curveVectorList[0].plus(graphData.leftVentricleVolume).takeLast(1500),
            curveVectorList[1].plus(graphData.leftAtriumVolume).takeLast(1500)
        )
        // xShift only grows. For example, a newest LV x of 3050 against a right edge of 3000
        // raises it to at least 50.
        xShift = max(xShift, (curveVectorList[0].lastOrNull()?.x ?: 0f) - limitRect.right)
    }
}
