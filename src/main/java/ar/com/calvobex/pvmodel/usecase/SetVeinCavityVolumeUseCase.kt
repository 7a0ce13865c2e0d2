/*
 * Hands a vein cavity volume to the injected Heart as given, applying no bounds or unit conversion
 * here.
 */
package ar.com.calvobex.pvmodel.usecase

import ar.com.calvobex.pvmodel.dominio.heart.Heart
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SetVeinCavityVolumeUseCase @Inject constructor(
    val heart: Heart
){
    operator fun invoke(volume: Double) {
        heart.setVeinCavityVolume(volume)
    }
}
