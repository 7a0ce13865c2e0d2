/*
 * FadeXYGrapherData whose limitRect is 3000 wide, with y spanning -10 to 170.
 */
package ar.com.calvobex.pvmodel.grapher

import android.graphics.RectF

import ar.com.calvobex.pvmodel.dominio.Heart

class PresionEnTiempoGrapherData(source: Heart) : FadeXYGrapherData(source,RectF(0F, 170F,3000F,-10F)) {
}
