/*
 * Mutable title and Int color describing one curve of a graph.
 */
package ar.com.calvobex.pvmodel.grapher.graphconfig

class CurveConfig(
    var curveTitle: String,
    var color: Int)
