/*
 * Passes an artery resistance value unchanged to the injected Heart, with no check or conversion
 * here.
 */
package ar.com.calvobex.pvmodel.usecase

import ar.com.calvobex.pvmodel.dominio.heart.Heart
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SetArteryResistanceUseCase @Inject constructor(
    val heart: Heart
){
    operator fun invoke(resistance: Double) {
        heart.setArteryResistance(resistance)
    }
}
