/*
 * Gives typed access to the layout_vertical_extendseekbar layout: a LinearLayout root with a
 * TextView label and a VerticalSeekBar. inflate expands the layout and passes the root to bind.
 * bind looks up the label first and then the seekbar, and throws a NullPointerException naming the
 * first one missing.
 */
package ar.com.calvobex.pvmodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.calvobex.pvmodel.R;
import ar.com.calvobex.pvmodel.gadget.VerticalSeekBar;

public final class LayoutVerticalExtendseekbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView velocityLabel;

  @NonNull
  public final VerticalSeekBar vertSeekBar;

  private LayoutVerticalExtendseekbarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView velocityLabel, @NonNull VerticalSeekBar vertSeekBar) {
    this.rootView = rootView;
    this.velocityLabel = velocityLabel;
    this.vertSeekBar = vertSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVerticalExtendseekbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVerticalExtendseekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is this layout's root and not the parent.
    View root = inflater.inflate(R.layout.layout_vertical_extendseekbar, parent, false);
    // Requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVerticalExtendseekbarBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // id is set before each lookup, so on a break it names the view not found. For example, it
    // holds R.id.vertSeekBar when only the label exists.
    missingId: {
      id = R.id.velocityLabel;
      TextView velocityLabel = ViewBindings.findChildViewById(rootView, id);
      if (velocityLabel == null) {
        break missingId;
      }

      id = R.id.vertSeekBar;
      VerticalSeekBar vertSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (vertSeekBar == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new LayoutVerticalExtendseekbarBinding((LinearLayout) rootView, velocityLabel,
          vertSeekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
