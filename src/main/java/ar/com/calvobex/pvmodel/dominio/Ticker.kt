/*
 * Runs the simulation in a coroutine that repeats forever until its Job is cancelled. After
 * initialDelay, each pass computes one heart step, advances the clock, then waits.
 */
package ar.com.calvobex.pvmodel.dominio

import ar.com.calvobex.pvmodel.dominio.heart.Heart
import ar.com.calvobex.pvmodel.util.Constant
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun tickerJob(
    period: Duration = Constant.RECALC_PERIOD,
    initialDelay: Duration = Duration.ZERO,
    heart: Heart,
    coroutineScope: CoroutineScope
): Job =
    coroutineScope.launch {
        delay(initialDelay)
        while(true){
            // The simulated step is always RECALC_PERIOD, and period only sets the real wait, so
            // the two can differ.
            heart.calculateAdvance(Constant.RECALC_PERIOD)
            heart.clock.advance(Constant.RECALC_PERIOD)
            delay(period)
        }
    }
