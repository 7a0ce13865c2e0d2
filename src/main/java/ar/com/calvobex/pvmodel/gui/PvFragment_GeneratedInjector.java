package ar.com.calvobex.pvmodel.gui;

// The original type ar.com.calvobex.pvmodel.gui.PvFragment is a fragment.
public interface PvFragment_GeneratedInjector {
  /**
   * Fills the injected fields of an existing PvFragment instead of creating one.
   */
  void injectPvFragment(PvFragment pvFragment);
}
