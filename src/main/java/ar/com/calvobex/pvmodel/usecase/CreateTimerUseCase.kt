/*
 * Builds a ticker Job through tickerJob, tied to the injected Heart, with a period and coroutine
 * scope supplied by the caller.
 */
package ar.com.calvobex.pvmodel.usecase

import ar.com.calvobex.pvmodel.dominio.tickerJob
import ar.com.calvobex.pvmodel.dominio.heart.Heart
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.time.Duration

@Singleton
class CreateTimerUseCase @Inject constructor(
    val heart: Heart
){
    /**
     * The scope passed in sets the Job's lifetime, and the caller can cancel the returned Job.
     */
    operator fun invoke(period: Duration, coroutineScope: CoroutineScope) : Job {

        return tickerJob(           //ticker =====================================
            period = period,
            heart = heart,
            coroutineScope = coroutineScope
        )                           //=============================================
    }
}
