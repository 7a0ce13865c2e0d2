/*
 * Gives typed access to the layout_horizontal_extendseekbar layout, a LinearLayoutCompat root that
 * holds an AppCompatSeekBar and a TextView title. inflate expands the layout and hands it to bind,
 * and only bind calls the private constructor. bind checks both children by id and throws a
 * NullPointerException naming the first one missing.
 */
package ar.com.calvobex.pvmodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.calvobex.pvmodel.R;

public final class LayoutHorizontalExtendseekbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatSeekBar horizontalSeekbar;

  @NonNull
  public final TextView horizontalSeekbarTitle;

  private LayoutHorizontalExtendseekbarBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatSeekBar horizontalSeekbar, @NonNull TextView horizontalSeekbarTitle) {
    this.rootView = rootView;
    this.horizontalSeekbar = horizontalSeekbar;
    this.horizontalSeekbarTitle = horizontalSeekbarTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHorizontalExtendseekbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHorizontalExtendseekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is this layout's root. When attachToParent is
    // true, the root is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_horizontal_extendseekbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHorizontalExtendseekbarBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // The seekbar is looked up before the title, so if both are missing the message names
    // horizontal_seekbar.
    missingId: {
      id = R.id.horizontal_seekbar;
      AppCompatSeekBar horizontalSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (horizontalSeekbar == null) {
        break missingId;
      }

      id = R.id.horizontal_seekbar_title;
      TextView horizontalSeekbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (horizontalSeekbarTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayoutCompat.
      return new LayoutHorizontalExtendseekbarBinding((LinearLayoutCompat) rootView,
          horizontalSeekbar, horizontalSeekbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
