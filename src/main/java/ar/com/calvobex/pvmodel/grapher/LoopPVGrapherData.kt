/*
 * GrapherData with limitRect left 0, top 150, right 200, bottom 0.
 */
package ar.com.calvobex.pvmodel.grapher

import android.graphics.RectF

import ar.com.calvobex.pvmodel.dominio.Heart

class LoopPVGrapherData(source: Heart) : GrapherData(source,RectF(  0F, 150F,200F, 0F)) {
}
