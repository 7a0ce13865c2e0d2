/*
 * Holds a whole point list per chamber; as a plain class, its instances compare by reference.
 */
package ar.com.calvobex.pvmodel.gui.data

import android.graphics.PointF

class TensionCurveData(
    val leftAtriumTensionCurve: List<PointF>,
    val leftVentricleTensionCurve: List<PointF>
)
