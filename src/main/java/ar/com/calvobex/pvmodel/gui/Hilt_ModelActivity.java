package ar.com.calvobex.pvmodel.gui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stands for the code that Hilt's annotation processor would generate for ModelActivity: injects
 * it through the application's component before super.onCreate.
 */
public abstract class Hilt_ModelActivity extends AppCompatActivity {
  private boolean injected = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    inject();
    super.onCreate(savedInstanceState);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((ModelActivity_GeneratedInjector) getApplicationContext()).injectModelActivity((ModelActivity) this);
    }
  }
}
