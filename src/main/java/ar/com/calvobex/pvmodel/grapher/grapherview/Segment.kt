/*
 * Line segment with the slope and intercepts of its infinite line, used for geometric queries. The
 * side tests compare a point against that line, throughRect combines them at each corner, and
 * collisionSegment keeps collisionLine's intersection only inside both segments.
 */
package ar.com.calvobex.pvmodel.grapher.grapherview

import android.graphics.PointF
import android.graphics.RectF

class Segment(val x1: Float, val y1: Float, val x2: Float, val y2: Float) {
    constructor(point1: PointF, point2: PointF) : this(point1.x, point1.y, point2.x, point2.y)

    // Slope, y-intercept and x-intercept of the line through both points; vertical lines keep their x
    private val m: Float = if (x1 == x2) Float.NaN else (y2 - y1) / (x2 - x1)
    private val y0: Float = y1 - x1 * m
    private val x0: Float = if (m.isInfinite() || m.isNaN()) x2 else if (m == 0f) Float.NaN else -y0 / m

    private fun between(x: Float, x1: Float, x2: Float): Boolean {
        // Inclusive range check widened by 0.01 on each side, so rounding in an intersection does
        // not reject an endpoint; between(5.005f, 0f, 5f) is true.
        return x >= Math.min(x1, x2) - 1e-2f && x <= Math.max(x1, x2) + 1e-2f
    }

    private fun y(x: Float): Float {
        return m * x + y0
    }

    /**
     * When m is 0 this divides by zero, giving an infinite or NaN x. A vertical line is at x0.
     */
    private fun x(y: Float): Float {
        return if (m.isNaN()) x0 else (y - y0) / m
    }

    private fun isUnder(x: Float, y: Float): Boolean {
      return y(x) > y
    }

    private fun isUp(x: Float, y: Float): Boolean {
        return y(x) < y
    }
    private fun isOnTheLeft(x: Float, y: Float): Boolean {
        return x(y) < x
    }
    private fun isOnTheRight(x: Float, y: Float): Boolean {
        return x(y) > x
    }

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

    /**
     * These parameters shadow the endpoint properties and are read as left, top, right, bottom,
     * the order the RectF overload passes them. Only the infinite line is tested, not the
     * endpoints.
     */
    fun throughRect(x1: Float, y1: Float, x2: Float, y2: Float): Boolean {
        // A vertical segment has a NaN slope, so only its x against the sides counts.
        return isUnderOnTheRight(x1, y1) && isUpOnTheRight(x1, y2) && isUnderOnTheLeft(x2, y1) && isUpOnTheLeft(x2, y2)
    }

    fun throughRect(rectF: RectF): Boolean {
        return isUnderOnTheRight(rectF.left, rectF.top) && isUpOnTheRight(rectF.left, rectF.bottom) &&
                isUnderOnTheLeft(rectF.right, rectF.top) && isUpOnTheLeft(rectF.right, rectF.bottom)
    }

    fun collisionLine(aLine: Segment): PointF? {
        val otherM = aLine.m
        // Equal slopes give null. A vertical side is evaluated at its x0. For two sloped lines, y
        // = 2x + 1 against y = -x + 4 gives x = (4 - 1)/(2 + 1) = 1 and y = (1·(-1) - 4·2)/(-1 -
        // 2) = 3.
        return if (otherM == m) null else if (m.isInfinite() || m.isNaN()) PointF(x0, aLine.y(x0)) else if (otherM.isInfinite() || otherM.isNaN()) PointF(aLine.x0, y(aLine.x0)) else PointF(
            (aLine.y0-y0)/(m-otherM),
            (y0*otherM - aLine.y0*m)/(otherM-m)
        )
    }

    fun collisionSegment(aSegment: Segment): PointF? {
        val point = collisionLine(aSegment)
        // The point is kept only if it lies within the x and y spans of both segments, each
        // widened by the 0.01 tolerance in between.
        return if (point == null) null else if (between(point.x, aSegment.x1, aSegment.x2) &&
            between(point.y, aSegment.y1, aSegment.y2) &&
            between(point.x, x1, x2) &&
            between(point.y, y1, y2)
        ) point else null
    }
}
