/*
 * Axis titles and units plus one CurveConfig per curve, with placeholder defaults; curveCount is
 * the size of curveConfigs.
 */
package ar.com.calvobex.pvmodel.grapher.graphconfig

class GraphConfig(
    var abscissaTitle: String = "Abscissa",
    var abscissaMagnitude: String = "magnitude",
    var ordenateTitle: String = "ordenate",
    var ordenateMagnitude: String = "ordenate",
    var curveConfigs: Array<CurveConfig> = arrayOf()
) {
    fun curveCount(): Int {
        return curveConfigs.size
    }
}
