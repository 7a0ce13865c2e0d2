/*
 * Adds Canvas drawing overloads that take a Segment, PointF values or a point and a distance. Each
 * one forwards to the platform's float-coordinate drawLine or drawPoint.
 */
package ar.com.calvobex.pvmodel.ext

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import ar.com.calvobex.pvmodel.grapher.grapherview.Segment

fun Canvas.drawLine(segment: Segment, paint: Paint) = drawLine(
    segment.x1, segment.y1, segment.x2, segment.y2, paint
)

fun Canvas.drawLine(startPoint: PointF, stopPoint: PointF, paint: Paint) = this.drawLine(
    startPoint.x,
    startPoint.y,
    stopPoint.x,
    stopPoint.y,
    paint
)

fun Canvas.drawPoint(point: PointF, paint: Paint) = this.drawPoint(
    point.x,
    point.y,
    paint
)

fun Canvas.drawLineTowardsLeft(point: PointF, distance: Float, paint: Paint) = this.drawLine(
    point.x,
    point.y,
    point.x - distance,
    point.y,
    paint
)

/**
 * On a Canvas, y grows downward, so adding distance to y draws the line below the point.
 */
fun Canvas.drawLineTowardsDown(point: PointF, distance: Float, paint: Paint) = this.drawLine(
    point.x,
    point.y,
    point.x,
    point.y + distance,
    paint
)
