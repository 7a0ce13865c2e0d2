package ar.com.calvobex.pvmodel.gui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import ar.com.calvobex.pvmodel.Hilt_MainApplication;

/**
 * Stands for the code that Hilt's annotation processor would generate for PvFragment: injects it
 * on attach, and its view models come from the application component's factory.
 */
public abstract class Hilt_PvFragment extends Fragment {
  private boolean injected = false;

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    inject();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((PvFragment_GeneratedInjector) requireContext().getApplicationContext()).injectPvFragment((PvFragment) this);
    }
  }

  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ((Hilt_MainApplication) requireContext().getApplicationContext()).getViewModelProviderFactory();
  }
}
