/*
 * Pairs one PointF each for the left ventricle and the left atrium.
 */
package ar.com.calvobex.pvmodel.gui.data

import android.graphics.PointF

data class LoopPVData(
    val leftVentriclePV: PointF,
    val leftAtriumPV: PointF
)
