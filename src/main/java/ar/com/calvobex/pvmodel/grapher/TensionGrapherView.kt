/*
 * Configures a volume-pressure plot with a left ventricle curve and a left atrium curve, each a
 * function that samples that chamber's intrinsic pressure from the given Heart.
 */
package ar.com.calvobex.pvmodel.grapher

import android.content.Context
import android.graphics.Color
import android.graphics.PointF

import ar.com.calvobex.pvmodel.dominio.Heart

class TensionGrapherView(context: Context, data: GrapherData) :
GrapherView(
    context,
    GraphConfig(
        "Volume", "mL",
        "Pressure","mmHg",
        arrayOf(
            CurveConfig(
                "VMax-LV", Color.BLUE
            ) { heart: Heart ->
                Array(10) {
                    // Ten points at volumes 0, 20, …, 180 mL; pressure is read at the same volume
                    // the point is plotted at.
                    PointF((it * 20).toFloat(),(heart.leftVentricle.getIntrinsicPressure((it * 20).toDouble())).toFloat())
                }
            },
            CurveConfig(
                "VMax-LA", Color.RED
            ) { heart: Heart ->
                Array(10) {
                    PointF((it * 20).toFloat(),(heart.leftAtrium.getIntrinsicPressure((it * 20).toDouble())).toFloat())
                }
            }
        )
    ),
    data
) {}
