/*
 * Creates SetVeinCavityVolumeUseCase instances for Dagger from a Heart provider captured at
 * construction; get resolves the Heart only when called and leaves construction to newInstance.
 */
package ar.com.calvobex.pvmodel.usecase;

import ar.com.calvobex.pvmodel.dominio.heart.Heart;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetVeinCavityVolumeUseCase_Factory implements Factory<SetVeinCavityVolumeUseCase> {
  private final Provider<Heart> heartProvider;

  public SetVeinCavityVolumeUseCase_Factory(Provider<Heart> heartProvider) {
    this.heartProvider = heartProvider;
  }

  @Override
  public SetVeinCavityVolumeUseCase get() {
    return newInstance(heartProvider.get());
  }

  public static SetVeinCavityVolumeUseCase_Factory create(Provider<Heart> heartProvider) {
    // Same as calling the public constructor: it returns a new factory and does not request a
    // Heart yet.
    return new SetVeinCavityVolumeUseCase_Factory(heartProvider);
  }

  public static SetVeinCavityVolumeUseCase newInstance(Heart heart) {
    return new SetVeinCavityVolumeUseCase(heart);
  }
}
