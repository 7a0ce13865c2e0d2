/*
 * Forwards a contractility value unchanged to the injected Heart's setVentrContractility, with no
 * range check or conversion.
 */
package ar.com.calvobex.pvmodel.usecase

import ar.com.calvobex.pvmodel.dominio.heart.Heart
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SetHeartContractilityUseCase @Inject constructor(
    val heart: Heart
){
    operator fun invoke(contractility: Double) {
        heart.setVentrContractility(contractility)
    }
}
