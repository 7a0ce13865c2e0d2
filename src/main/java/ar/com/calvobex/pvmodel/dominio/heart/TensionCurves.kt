/*
 * Volume and intrinsic pressure pairs for the atrium and the ventricle.
 */
package ar.com.calvobex.pvmodel.dominio.heart

class TensionCurves (val leftAtriumTensionCurve: Array<Pair<Double, Double>>,
                          val leftVentricleTensionCurve: Array<Pair<Double, Double>>
)
