/*
 * Plots pressure against volumen for the left ventricle in blue and the left atrium in red. Each
 * update adds one (volumen, pressure) point per chamber.
 */
package ar.com.calvobex.pvmodel.grapher

import android.content.Context
import android.graphics.Color
import android.graphics.PointF

class LoopPVGrapherView(context: Context, data: GrapherData) : GrapherView(
        context, GraphConfig("Volume", "mL", "Pressure", "mmHg",arrayOf(
        CurveConfig("LV", Color.BLUE, { it -> arrayOf(PointF(it.leftVentricle.volumen.toFloat(),it.leftVentricle.pressure.toFloat()))}),
        CurveConfig("LA", Color.RED, { it -> arrayOf(PointF(it.leftAtrium.volumen.toFloat(),it.leftAtrium.pressure.toFloat()))})
)), data)
