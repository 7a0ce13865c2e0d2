/*
 * Replaces the stored points on each update with fresh curves computed from the source by the
 * attached view's curve functions.
 */
package ar.com.calvobex.pvmodel.grapher

import android.graphics.RectF

import ar.com.calvobex.pvmodel.dominio.Heart

class TensionGrapherData(source: Heart) :
GrapherData(source, RectF(
    0.0f, 200.0f,
    200.0f, -50.0f
)) {

    override fun shiftOnset() {
    }

    override fun updateValue() {
        // Holding pointVector's lock keeps clear and addValues together as one step for any other
        // code that synchronizes on it.
        synchronized(pointVector) {
            if (grapherView != null) {
                clear()
                // One point set per configured curve, built from the current source
                val values = grapherView
                    ?.graphConfig
                    ?.curveConfigs
                    ?.map { crv -> crv.addingFunction?.invoke(source)!! }
                addValues(values!!)
            }
        }
    }

}
