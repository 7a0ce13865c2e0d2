/*
 * Holds one curve's title, color and nullable point-sampling function for a Heart.
 */
package ar.com.calvobex.pvmodel.grapher

import android.graphics.PointF

import ar.com.calvobex.pvmodel.dominio.Heart

class CurveConfig(var curveTitle: String, var color: Int, var addingFunction: ((h: Heart) -> Array<PointF>)?)
