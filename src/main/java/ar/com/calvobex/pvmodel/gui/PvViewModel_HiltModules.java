/*
 * Declares two Dagger modules that register PvViewModel under its class key. One binds it into a
 * map of ViewModel, and the other puts true into a map of boolean.
 */
package ar.com.calvobex.pvmodel.gui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PvViewModel_HiltModules {
  /**
   * Private, so this holder class is never instantiated.
   */
  private PvViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PvViewModel.class)
    public abstract ViewModel binds(PvViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PvViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
