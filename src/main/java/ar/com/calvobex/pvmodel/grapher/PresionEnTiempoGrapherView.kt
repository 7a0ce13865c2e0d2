/*
 * Plots left ventricle (blue), aorta (gray) and left atrium (red) pressure against clock.time,
 * adding one point per curve on each update. As a FadeXYGrapherView it hands everything unchanged
 * to GrapherView.
 */
package ar.com.calvobex.pvmodel.grapher

import android.content.Context
import android.graphics.Color
import android.graphics.PointF

class PresionEnTiempoGrapherView(context: Context, data: GrapherData) : FadeXYGrapherView(
        context, GraphConfig("Time", "s", "Pressure", "mmHg", arrayOf(
        CurveConfig("LV", Color.BLUE, { it -> arrayOf(PointF(it.clock.time.toFloat(), it.leftVentricle.pressure.toFloat())) }),
        CurveConfig("Ao", Color.GRAY, { it -> arrayOf(PointF(it.clock.time.toFloat(), it.aorta.pressure.toFloat())) }),
        CurveConfig("LA", Color.RED, { it -> arrayOf(PointF(it.clock.time.toFloat(), it.leftAtrium.pressure.toFloat())) })
)), data)
