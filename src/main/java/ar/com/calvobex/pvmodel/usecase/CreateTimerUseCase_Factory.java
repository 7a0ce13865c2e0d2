/*
 * Builds CreateTimerUseCase objects for Dagger: get asks the stored Provider for a Heart on every
 * call and passes it to newInstance, which constructs a new use case around it.
 */
package ar.com.calvobex.pvmodel.usecase;

import ar.com.calvobex.pvmodel.dominio.heart.Heart;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateTimerUseCase_Factory implements Factory<CreateTimerUseCase> {
  private final Provider<Heart> heartProvider;

  public CreateTimerUseCase_Factory(Provider<Heart> heartProvider) {
    this.heartProvider = heartProvider;
  }

  @Override
  public CreateTimerUseCase get() {
    // The Heart is fetched on each call, so whether timers share one Heart depends on how that
    // provider is bound.
    return newInstance(heartProvider.get());
  }

  public static CreateTimerUseCase_Factory create(Provider<Heart> heartProvider) {
    return new CreateTimerUseCase_Factory(heartProvider);
  }

  public static CreateTimerUseCase newInstance(Heart heart) {
    return new CreateTimerUseCase(heart);
  }
}
