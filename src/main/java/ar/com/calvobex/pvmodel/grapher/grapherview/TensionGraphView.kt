/*
 * Shows two whole pressure-volume curves for LV and LA. Each addPointsData call replaces both
 * curves with the lists it is given, with no appending or trimming. The limit rectangle spans
 * volume 0 to 200 and pressure 200 to -50.
 */
package ar.com.calvobex.pvmodel.grapher.grapherview

import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import ar.com.calvobex.pvmodel.grapher.graphconfig.CurveConfig
import ar.com.calvobex.pvmodel.grapher.graphconfig.GraphConfig
import ar.com.calvobex.pvmodel.gui.data.TensionCurveData

class TensionGraphView(context: Context) : GraphView(context,
    GraphConfig(
        abscissaTitle = "Volume",
        abscissaMagnitude = "mL",
        ordenateTitle = "Pressure",
        ordenateMagnitude = "mmHg",
        curveConfigs = arrayOf(
            CurveConfig("VMax-VI", Color.BLUE),
            CurveConfig("VMax-AI", Color.RED)
        )
    ),
    RectF(
        0f, 200f,
        200f, -50f
    )
) {
    override var curveVectorList: List<CurveVector> = listOf()
    fun addPointsData(tensionCurveData: TensionCurveData) {
        // Index 0 is the ventricle curve and index 1 is the atrium curve, matching the order of
        // curveConfigs.
        curveVectorList = listOf(
            CurveVector(tensionCurveData.leftVentricleTensionCurve),
            CurveVector(tensionCurveData.leftAtriumTensionCurve)
        )
    }
}
