/*
 * Snapshot emitted by Heart after each step; since TensionCurves is a plain class, separately
 * built states never compare equal.
 */
package ar.com.calvobex.pvmodel.dominio.heart

import kotlin.time.Duration

data class HeartState(val time: Duration,
                      val leftAtriumVolume: Double, val leftAtriumPressure: Double,
                      val leftVentricleVolume: Double, val leftVentriclePressure: Double,
                      val aortaPressure: Double,
                      val tensionCurves: TensionCurves
)
