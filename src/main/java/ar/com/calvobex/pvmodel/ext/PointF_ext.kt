package ar.com.calvobex.pvmodel.ext

import android.graphics.PointF

fun PointF(x: Double, y: Double) = PointF(x.toFloat(), y.toFloat())

fun PointF.moveLeft(distance: Float) = PointF(x - distance, y)

fun PointF.moveRight(distance: Float) = PointF(x + distance, y)

/**
 * Subtracts from y, because screen y grows downward.
 */
fun PointF.moveUp(distance: Float) = PointF(x, y - distance)

fun PointF.moveDown(distance: Float) = PointF(x, y + distance)

/**
 * The vector's y counts upward, so it is subtracted.
 */
fun PointF.moveRightUp(vector: PointF) = PointF(x + vector.x, y - vector.y)

/**
 * Declared operator, so they can be written as - and * (GraphView scales points with *).
 */
operator fun PointF.minus(value: PointF) = PointF(x - value.x, y - value.y)

operator fun PointF.times(value: PointF) = PointF(x * value.x, y * value.y)
