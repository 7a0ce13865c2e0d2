/*
 * Buffers sampled points for a GrapherView, one list per curve. Setting grapherView allocates one
 * empty list per curve in its GraphConfig, or none when set to null. updateValue samples source
 * through each curve's function and appends the results with addValues. addValues then calls the
 * overridable shiftOnset to trim old points.
 */
package ar.com.calvobex.pvmodel.grapher

import android.graphics.PointF
import android.graphics.RectF

import ar.com.calvobex.pvmodel.dominio.Heart

@Suppress("PrivatePropertyName")

open class GrapherData(var source: Heart, @JvmField var limitRect: RectF) {
    var grapherView: GrapherView? = null
        set(value) {
            // Any reassignment, even of the same view, discards all buffered points.
            val gc = value?.graphConfig
            when (gc) {
                null -> { pointVector = arrayOf() }
                else -> {
                    pointVector = Array(gc.curveCount()) { ArrayList<PointF>() }
                }
            }
            field = value
        }
    @JvmField var xShift = 0F
    @JvmField var pointVector: Array<ArrayList<PointF>> = arrayOf()

    open fun updateValue() {
        synchronized(pointVector) {
            grapherView?.run {
                val values = ArrayList<Array<PointF>>()
                for (cc in graphConfig.curveConfigs) {
                    // A single curve without a function aborts the whole update, so no curve
                    // receives points.
                    values.add(cc.addingFunction?.invoke(source) ?: throw NullPointerException(""))
                }
                addValues(values)
            }
        }
    }
    fun addValues(values: List<Array<PointF>>) {
        pointVector.forEachIndexed { i,l ->
            l.addAll(values[i])
        }
        shiftOnset()
    }
    /**
     * Drops the oldest point of each curve once it holds more than 500 points.
     */
    open fun shiftOnset() {
        val threshold = 500
        pointVector.forEach {
            // Only one point goes per call: with one point added per update, a list of 500 grows
            // to 501 and drops back to 500.
            if (it.size > threshold) {
                it.removeAt(0)
            }
        }
    }
    fun clear() {
        for (list in pointVector) { list.clear() }
    }
    /**
     * Counts curves, not points, so it stays false after clear().
     */
    fun isEmpty(): Boolean {
        return pointVector.isEmpty()
    }
    fun size(): Int {
        return pointVector.size
    }
}
