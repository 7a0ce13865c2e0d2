package ar.com.calvobex.pvmodel.grapher

import android.graphics.RectF

import ar.com.calvobex.pvmodel.dominio.Heart

abstract class FadeXYGrapherData(source: Heart, limitRect: RectF) : GrapherData(source, limitRect) {
    /**
     * Moves xShift so that the left drawing limit stays limitRect.right behind the newest
     * value, dropping the oldest point of each curve once it falls behind that limit.
     */
    override fun shiftOnset() {
        if (pointVector.isEmpty()) { return }
        // Example: with the newest x at 3500 and limitRect.right at 3000, xShift becomes 500. It
        // assumes the last curve has at least one point.
        val max = java.lang.Math.max(xShift, pointVector.last().last().x - limitRect.right)
        for (l in pointVector) {
            // Compares against the previous xShift and removes at most one point per curve on each
            // call.
            if (l.first().x < xShift) {
                l.removeAt(0)
            }
        }
        xShift = max
    }
}
