/*
 * Lets the in operator test points against a RectF, and shifts rectangles horizontally.
 */
package ar.com.calvobex.pvmodel.ext

import android.graphics.PointF
import android.graphics.RectF

operator fun RectF.contains(point: PointF) = this.contains(point.x, point.y)

/**
 * Keeps the width, top and bottom, and places the right edge at rightMargin.
 */
fun RectF.align(rightMargin: Float) = RectF(
    rightMargin - this.width(), this.top, rightMargin, this.bottom
)
