/*
 * Supplies PvFragment objects; create always returns one shared factory, built lazily by the
 * holder class.
 */
package ar.com.calvobex.pvmodel.gui;

import dagger.internal.Factory;

public final class PvFragment_Factory implements Factory<PvFragment> {
  @Override
  public PvFragment get() {
    // Each call builds a fresh fragment, and nothing is cached.
    return newInstance();
  }

  public static PvFragment_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PvFragment newInstance() {
    return new PvFragment();
  }

  private static final class InstanceHolder {
    private static final PvFragment_Factory INSTANCE = new PvFragment_Factory();
  }
}
