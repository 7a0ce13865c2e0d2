/*
 * Holds shared settings: a 2 ms recalculation period and a reassignable Spanish-Argentina default
 * locale.
 */
package ar.com.calvobex.pvmodel.util

import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object Constant {

        val RECALC_PERIOD = 2.toDuration(DurationUnit.MILLISECONDS)
        var LOCALE = Locale("es","AR")
}
