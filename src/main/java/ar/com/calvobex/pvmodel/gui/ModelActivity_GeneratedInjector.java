package ar.com.calvobex.pvmodel.gui;

// The original type ar.com.calvobex.pvmodel.gui.ModelActivity is an activity.
public interface ModelActivity_GeneratedInjector {
  /**
   * Fills the injected fields of an existing ModelActivity instead of creating one.
   */
  void injectModelActivity(ModelActivity modelActivity);
}
