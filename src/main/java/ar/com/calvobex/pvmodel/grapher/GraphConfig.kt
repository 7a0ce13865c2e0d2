/*
 * Axis titles and units plus per-curve settings; curveCount is simply the curveConfigs length.
 */
package ar.com.calvobex.pvmodel.grapher

class GraphConfig(var abscissaTitle: String, var abscissaMagnitude: String, var ordenateTitle: String, var ordenateMagnitude: String, var curveConfigs: Array<CurveConfig>) {
    fun curveCount(): Int {
        return curveConfigs.size
    }
}
