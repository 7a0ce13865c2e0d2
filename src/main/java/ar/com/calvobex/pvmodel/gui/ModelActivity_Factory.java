/*
 * Builds a ModelActivity and then sets its uniqueFragment field with a PvFragment from the
 * provider.
 */
package ar.com.calvobex.pvmodel.gui;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModelActivity_Factory implements Factory<ModelActivity> {
  private final Provider<PvFragment> uniqueFragmentProvider;

  public ModelActivity_Factory(Provider<PvFragment> uniqueFragmentProvider) {
    this.uniqueFragmentProvider = uniqueFragmentProvider;
  }

  @Override
  public ModelActivity get() {
    // The activity must exist before its field can be set, so construction comes first and
    // injection second. Each call asks the provider for a fragment.
    ModelActivity instance = newInstance();
    ModelActivity_MembersInjector.injectUniqueFragment(instance, uniqueFragmentProvider.get());
    return instance;
  }

  public static ModelActivity_Factory create(Provider<PvFragment> uniqueFragmentProvider) {
    return new ModelActivity_Factory(uniqueFragmentProvider);
  }

  public static ModelActivity newInstance() {
    return new ModelActivity();
  }
}
