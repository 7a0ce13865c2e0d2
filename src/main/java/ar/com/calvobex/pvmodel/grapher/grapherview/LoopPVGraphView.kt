/*
 * Pressure against volume for two curves, drawn as a rolling trail. Each addPointsData call
 * appends one sample per curve, so the loop builds up over successive calls.
 */
package ar.com.calvobex.pvmodel.grapher.grapherview

import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import ar.com.calvobex.pvmodel.grapher.graphconfig.CurveConfig
import ar.com.calvobex.pvmodel.grapher.graphconfig.GraphConfig
import ar.com.calvobex.pvmodel.gui.data.LoopPVData

/**
 * The limit rectangle spans volume 0 to 200 as left to right and pressure 150 to 0 as top to
 * bottom.
 */
class LoopPVGraphView(context: Context) : GraphView(context,
        GraphConfig(
            abscissaTitle = "Volume",
            abscissaMagnitude = "mL",
            ordenateTitle = "Pressure",
            ordenateMagnitude = "mmHg",
            curveConfigs = arrayOf(
                CurveConfig("LV", Color.BLUE),
                CurveConfig("LA", Color.RED)
            )
        ),
        RectF(
            0f, 150f,
            200f, 0f
        )
) {
    override var curveVectorList: List<CurveVector> = listOf()
    /**
     * The first call seeds each curve with a single point. Later calls append one point per curve
     * and keep the newest 500, dropping the oldest. Curve index 0 is LV and index 1 is LA,
     * matching the order of curveConfigs.
     */
    fun addPointsData(graphData: LoopPVData) {
        curveVectorList = if (curveVectorList.isEmpty()) listOf(
            CurveVector(listOf(graphData.leftVentriclePV)),
            CurveVector(listOf(graphData.leftAtriumPV))
        ) else listOf(
            curveVectorList[0].plus(graphData.leftVentriclePV).takeLast(500),
            curveVectorList[1].plus(graphData.leftAtriumPV).takeLast(500)
        )
    }
}
