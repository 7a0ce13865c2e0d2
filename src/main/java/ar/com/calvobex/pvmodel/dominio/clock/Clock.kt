/*
 * Holds simulated time as a Duration, summed by advance, plus a mutable frecuency value.
 */
package ar.com.calvobex.pvmodel.dominio.clock

import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration

@Singleton
class Clock @Inject constructor() {
    var time: Duration = Duration.ZERO
    var frecuency = 60.0

    fun advance(lapse: Duration){
        time += lapse
    }
}
