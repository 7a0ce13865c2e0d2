/*
 * Open GraphView subclass whose curve list starts empty. The one-argument constructor falls back
 * to a default GraphConfig and a zero-sized limit rectangle; the time-based views here extend it
 * instead of GraphView.
 */
package ar.com.calvobex.pvmodel.grapher.grapherview

import android.content.Context
import android.graphics.RectF
import ar.com.calvobex.pvmodel.grapher.graphconfig.GraphConfig

open class FadeXYGraphView : GraphView {
    override var curveVectorList: List<CurveVector> = listOf()
    constructor(context: Context) : super(context, GraphConfig(), RectF(0f,0f,0f,0f))
    constructor(context: Context, graphConfig: GraphConfig, limitRect: RectF) : super(context, graphConfig, limitRect)
}
