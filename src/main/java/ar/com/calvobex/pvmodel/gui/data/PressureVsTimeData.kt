/*
 * Holds one PointF pressure sample each for the ventricle, aorta and atrium.
 */
package ar.com.calvobex.pvmodel.gui.data

import android.graphics.PointF

data class PressureVsTimeData(
    val leftVentriclePressure: PointF,
    val aortaPressure: PointF,
    val leftAtriumPressure: PointF
)
