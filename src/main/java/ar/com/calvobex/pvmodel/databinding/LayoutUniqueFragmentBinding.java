/*
 * Wraps the layout_unique_fragment layout, whose root FrameLayout is itself the fragment
 * container, so binding needs no child lookup.
 */
package ar.com.calvobex.pvmodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ar.com.calvobex.pvmodel.R;

public final class LayoutUniqueFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  private LayoutUniqueFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUniqueFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUniqueFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added by hand when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_unique_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUniqueFragmentBinding bind(@NonNull View rootView) {
    // A null argument fails here with the message "rootView" instead of at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and fragmentContainer end up as the same object. A root that is not a FrameLayout
    // throws ClassCastException here.
    FrameLayout fragmentContainer = (FrameLayout) rootView;

    return new LayoutUniqueFragmentBinding((FrameLayout) rootView, fragmentContainer);
  }
}
