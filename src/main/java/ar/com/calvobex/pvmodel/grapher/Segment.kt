/*
 * Represents a segment through its supporting line y = m·x + y0; a vertical segment gets a NaN
 * slope and keeps its fixed x in x0. collisionLine intersects the two supporting lines.
 * collisionSegment keeps that point only inside both segments' bounding boxes, within a tolerance
 * of 0.01.
 */
package ar.com.calvobex.pvmodel.grapher

import android.graphics.PointF
import android.graphics.RectF
import kotlin.math.max
import kotlin.math.min

data class Segment(val x1: Float, val y1: Float, val x2: Float, val y2: Float) {
    private val m = if (x1 == x2) Float.NaN else (y2 - y1) / (x2 - x1)
    private val y0 = y1 - x1 * m
    /**
     * Example: (0,2)-(2,0) gives m = -1, y0 = 2, x0 = 2. A horizontal line has no x-intercept, so
     * x0 is NaN.
     */
    private val x0 = if (m.isInfinite() || m.isNaN()) { x2 } else { if (m == 0F) { Float.NaN } else { -y0 / m } }
    private fun y(x: Float): Float { return m * x + y0 }
    private fun x(y: Float): Float { return if (m.isNaN()) x0 else (y - y0) / m }
    private fun between(x: Float, x1: Float, x2: Float): Boolean {
        val error = 0.01F
        return (x >= min(x1, x2) - error && x <= max(x1, x2) + error)
    }

    /**
     * For a vertical segment y(x) is NaN, so isUnder and isUp are false and only the left/right
     * tests decide.
     */
    private fun isUnder(x: Float, y: Float): Boolean { return y(x) > y } // Under so y bigger
    private fun isUp(x: Float, y: Float): Boolean { return y(x) < y }
    private fun isOnTheLeft(x: Float, y: Float): Boolean { return x(y) < x }   // On the Left So x smaller
    private fun isOnTheRight(x: Float, y: Float): Boolean { return x(y) > x }
    private fun isUnderOnTheLeft(x: Float, y: Float): Boolean {
        return isUnder(x, y) || isOnTheLeft(x, y)
    }

    private fun isUnderOnTheRight(x: Float, y: Float): Boolean {
        return isUnder(x, y) || isOnTheRight(x, y)
    }

    private fun isUpOnTheLeft(x: Float, y: Float): Boolean {
        return isUp(x, y) || isOnTheLeft(x, y)
    }

    private fun isUpOnTheRight(x: Float, y: Float): Boolean {
        return isUp(x, y) || isOnTheRight(x, y)
    }

    fun throughRect(x1: Float, y1: Float, x2: Float, y2: Float): Boolean {
        return isUnderOnTheRight(x1, y1) && isUpOnTheRight(x1, y2)
                && isUnderOnTheLeft(x2, y1) && isUpOnTheLeft(x2, y2)
    }

    fun throughRect(rectF: RectF): Boolean {
        return isUnderOnTheRight(rectF.left, rectF.top) && isUpOnTheRight(rectF.left, rectF.bottom)
                && isUnderOnTheLeft(rectF.right, rectF.top) && isUpOnTheLeft(rectF.right, rectF.bottom)
    }

    fun collisionLine(aLine: Segment): PointF? {
        // Two vertical segments both have NaN slopes, and NaN == NaN is false. They fall to the
        // next branch, which yields a NaN y that collisionSegment rejects.
        if (aLine.m == m) { // Parallel Lines
            return null
        }
        if (m.isInfinite() || m.isNaN()) { // Vertical Self Line
            return PointF(x0, aLine.y(x0))
        }
        if (aLine.m.isInfinite() || aLine.m.isNaN()) { // Vertical aLine
            return PointF(aLine.x0, y(aLine.x0))
        }
        // Example: y = x against y = -x + 2 gives x = 2/2 = 1 and y = -2/-2 = 1.
        return PointF((aLine.y0 - y0) / (m - aLine.m), (y0 * aLine.m - aLine.y0 * m) / (aLine.m - m))
    }

    fun collisionSegment(aLine: Segment): PointF? {
        val p = collisionLine(aLine)
        return if ((p != null) && between(p.x, aLine.x1, aLine.x2) && between(p.y, aLine.y1, aLine.y2)
                && between(p.x, x1, x2) && between(p.y, y1, y2)) {
            p
        } else null
    }
}
