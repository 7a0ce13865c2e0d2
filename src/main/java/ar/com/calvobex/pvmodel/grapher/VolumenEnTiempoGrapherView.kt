/*
 * Configures a time-volume plot for the left ventricle and left atrium. Unlike the pressure
 * curves, each curve function returns a single point per call, pairing the Heart clock's current
 * time with that chamber's volume at that moment.
 */
package ar.com.calvobex.pvmodel.grapher

import android.content.Context
import android.graphics.Color
import android.graphics.PointF

import ar.com.calvobex.pvmodel.dominio.Heart

class VolumenEnTiempoGrapherView(context: Context, data: GrapherData) :
FadeXYGrapherView(
    context,
    GraphConfig(
        "Time", "s",
        "Volume","mL",
        arrayOf(
            CurveConfig(
                "LV", Color.BLUE
            ) { heart: Heart ->
                arrayOf(PointF(heart.clock.time.toFloat(), heart.leftVentricle.volumen.toFloat()))
            },
            CurveConfig(
                "LA", Color.RED
            ) { heart: Heart ->
                arrayOf(PointF(heart.clock.time.toFloat(), heart.leftAtrium.volumen.toFloat()))
            }
        )
    ),
    data
) {}
