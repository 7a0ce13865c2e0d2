/*
 * Produces SetArteryResistanceUseCase objects: the constructor stores a Heart provider, and each
 * get call resolves one Heart from it and hands it to newInstance.
 */
package ar.com.calvobex.pvmodel.usecase;

import ar.com.calvobex.pvmodel.dominio.heart.Heart;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetArteryResistanceUseCase_Factory implements Factory<SetArteryResistanceUseCase> {
  /**
   * Only stored here; no Heart is requested until get runs, so building this factory never touches
   * the Heart binding.
   */
  private final Provider<Heart> heartProvider;

  public SetArteryResistanceUseCase_Factory(Provider<Heart> heartProvider) {
    this.heartProvider = heartProvider;
  }

  @Override
  public SetArteryResistanceUseCase get() {
    return newInstance(heartProvider.get());
  }

  public static SetArteryResistanceUseCase_Factory create(Provider<Heart> heartProvider) {
    return new SetArteryResistanceUseCase_Factory(heartProvider);
  }

  public static SetArteryResistanceUseCase newInstance(Heart heart) {
    return new SetArteryResistanceUseCase(heart);
  }
}
