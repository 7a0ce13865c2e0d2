/*
 * Sets the uniqueFragment field of an existing ModelActivity with a PvFragment taken from a
 * provider.
 */
package ar.com.calvobex.pvmodel.gui;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModelActivity_MembersInjector implements MembersInjector<ModelActivity> {
  private final Provider<PvFragment> uniqueFragmentProvider;

  public ModelActivity_MembersInjector(Provider<PvFragment> uniqueFragmentProvider) {
    this.uniqueFragmentProvider = uniqueFragmentProvider;
  }

  public static MembersInjector<ModelActivity> create(
      Provider<PvFragment> uniqueFragmentProvider) {
    return new ModelActivity_MembersInjector(uniqueFragmentProvider);
  }

  @Override
  public void injectMembers(ModelActivity instance) {
    // Fetches a fragment from the provider on each call.
    injectUniqueFragment(instance, uniqueFragmentProvider.get());
  }

  public static void injectUniqueFragment(ModelActivity instance, PvFragment uniqueFragment) {
    // Writes the field directly, so uniqueFragment must stay visible within this package; any
    // value it held before is replaced.
    instance.uniqueFragment = uniqueFragment;
  }
}
