/*
 * Holds one PointF volume sample each for the left ventricle and atrium.
 */
package ar.com.calvobex.pvmodel.gui.data

import android.graphics.PointF

data class VolumeVsTimeData(
    val leftVentricleVolume: PointF,
    val leftAtriumVolume: PointF
)
