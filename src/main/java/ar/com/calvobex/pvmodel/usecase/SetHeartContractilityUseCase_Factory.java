/*
 * Dagger Factory for SetHeartContractilityUseCase; control passes from get through the Heart
 * provider to newInstance, which wraps the resolved Heart in a new use case.
 */
package ar.com.calvobex.pvmodel.usecase;

import ar.com.calvobex.pvmodel.dominio.heart.Heart;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetHeartContractilityUseCase_Factory implements Factory<SetHeartContractilityUseCase> {
  private final Provider<Heart> heartProvider;

  public SetHeartContractilityUseCase_Factory(Provider<Heart> heartProvider) {
    this.heartProvider = heartProvider;
  }

  @Override
  public SetHeartContractilityUseCase get() {
    // Nothing is cached, so two calls return two distinct SetHeartContractilityUseCase objects,
    // even when the provider hands back the same Heart.
    return newInstance(heartProvider.get());
  }

  public static SetHeartContractilityUseCase_Factory create(Provider<Heart> heartProvider) {
    return new SetHeartContractilityUseCase_Factory(heartProvider);
  }

  public static SetHeartContractilityUseCase newInstance(Heart heart) {
    return new SetHeartContractilityUseCase(heart);
  }
}
