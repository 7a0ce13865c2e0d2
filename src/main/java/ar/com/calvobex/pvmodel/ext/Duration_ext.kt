/*
 * Gives a Duration as a Float in the given unit, by way of Double.
 */
package ar.com.calvobex.pvmodel.ext

import kotlin.time.Duration
import kotlin.time.DurationUnit

fun Duration.toFloat(unit: DurationUnit): Float = this.toDouble(unit).toFloat()
