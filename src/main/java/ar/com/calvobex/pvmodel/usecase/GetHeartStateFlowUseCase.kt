/*
 * Exposes the injected Heart's state as a read-only StateFlow, so observers get the current
 * HeartState and later changes.
 */
package ar.com.calvobex.pvmodel.usecase

import ar.com.calvobex.pvmodel.dominio.heart.Heart
import ar.com.calvobex.pvmodel.dominio.heart.HeartState
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.StateFlow

@Singleton
class GetHeartStateFlowUseCase @Inject constructor(
    val heart: Heart
) {
    operator fun invoke(): StateFlow<HeartState> = heart.stateFlow
}
