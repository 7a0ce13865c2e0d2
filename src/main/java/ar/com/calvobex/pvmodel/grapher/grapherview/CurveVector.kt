/*
 * Read-only wrapper around a list of points. plus and takeLast return new CurveVector instances
 * instead of changing this one, first throws on an empty list, and toList hands back the wrapped
 * list itself.
 */
package ar.com.calvobex.pvmodel.grapher.grapherview

import android.graphics.PointF

class CurveVector(points: List<PointF>) {
    val pointList: List<PointF> = points
    fun plus(pointF: PointF): CurveVector = CurveVector(pointList + pointF)
    fun isEmpty(): Boolean = pointList.isEmpty()
    fun takeLast(count: Int): CurveVector = CurveVector(this.pointList.takeLast(count))
    fun first(): PointF = pointList.first()
    fun forEach(action: (PointF) -> Unit) = pointList.forEach(action)
    fun lastOrNull(): PointF? = pointList.lastOrNull()
    fun toList(): List<PointF> = pointList
}
