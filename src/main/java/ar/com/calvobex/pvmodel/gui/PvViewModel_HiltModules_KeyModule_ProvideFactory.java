package ar.com.calvobex.pvmodel.gui;

import dagger.internal.Factory;

/**
 * Provides the true value registered for PvViewModel's class key; create always returns one shared
 * instance.
 */
public final class PvViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive from provide is boxed into a Boolean to match Factory<Boolean>.
    return provide();
  }

  public static PvViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates to the module method, so the value is defined in one place.
    return PvViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PvViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PvViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
