/*
 * Builds Heart objects, each from a Clock drawn from the given provider at the moment of the call.
 */
package ar.com.calvobex.pvmodel.dominio.heart;

import ar.com.calvobex.pvmodel.dominio.clock.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Heart_Factory implements Factory<Heart> {
  private final Provider<Clock> clockProvider;

  public Heart_Factory(Provider<Clock> clockProvider) {
    this.clockProvider = clockProvider;
  }

  @Override
  public Heart get() {
    // A Clock is requested on every get, so whether Hearts share a clock depends on how the
    // provider is scoped.
    return newInstance(clockProvider.get());
  }

  public static Heart_Factory create(Provider<Clock> clockProvider) {
    return new Heart_Factory(clockProvider);
  }

  public static Heart newInstance(Clock clock) {
    return new Heart(clock);
  }
}
