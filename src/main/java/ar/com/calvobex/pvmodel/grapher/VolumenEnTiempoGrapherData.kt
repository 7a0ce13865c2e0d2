/*
 * Passes the Heart and a RectF spanning x 0 to 3000, y 170 to -10 to FadeXYGrapherData.
 */
package ar.com.calvobex.pvmodel.grapher

import android.graphics.RectF

import ar.com.calvobex.pvmodel.dominio.Heart

class VolumenEnTiempoGrapherData(source: Heart) :
FadeXYGrapherData(
    source, RectF(
        0.0f, 170.0f,
        3000.0f, -10.0f
    )
) {}
