/*
 * Holds typed references to the views of the activity_model layout, which has a ConstraintLayout
 * root, a LinearLayout graph area, a TabLayout with four TabItems and three
 * HorizontalExtendSeekBar controls. Both inflate overloads expand the layout and pass its root to
 * bind. bind looks up each required child by id and throws a NullPointerException naming the first
 * id it cannot find. Objects are built only through bind, so every public field is non-null once
 * an instance exists.
 */
package ar.com.calvobex.pvmodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.calvobex.pvmodel.R;
import ar.com.calvobex.pvmodel.gadget.HorizontalExtendSeekBar;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

public final class ActivityModelBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns it as the layout's own ConstraintLayout
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalExtendSeekBar contractibilidadSeekbar;

  @NonNull
  public final LinearLayout graph;

  @NonNull
  public final TabLayout graphSelector;

  @NonNull
  public final HorizontalExtendSeekBar postCargaSeekbar;

  @NonNull
  public final HorizontalExtendSeekBar preCargaSeekbar;

  @NonNull
  public final TabItem radioContr;

  @NonNull
  public final TabItem radioPV;

  @NonNull
  public final TabItem radioPt;

  @NonNull
  public final TabItem radioVt;

  /**
   * Private, so that bind is the only way to build an instance, and it calls this only after every
   * view has been found.
   */
  private ActivityModelBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalExtendSeekBar contractibilidadSeekbar, @NonNull LinearLayout graph,
      @NonNull TabLayout graphSelector, @NonNull HorizontalExtendSeekBar postCargaSeekbar,
      @NonNull HorizontalExtendSeekBar preCargaSeekbar, @NonNull TabItem radioContr,
      @NonNull TabItem radioPV, @NonNull TabItem radioPt, @NonNull TabItem radioVt) {
    this.rootView = rootView;
    this.contractibilidadSeekbar = contractibilidadSeekbar;
    this.graph = graph;
    this.graphSelector = graphSelector;
    this.postCargaSeekbar = postCargaSeekbar;
    this.preCargaSeekbar = preCargaSeekbar;
    this.radioContr = radioContr;
    this.radioPV = radioPV;
    this.radioPt = radioPt;
    this.radioVt = radioVt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModelBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns this layout's root rather than the parent,
    // while a non-null parent still supplies layout params. The root is then added by hand only
    // when asked.
    View root = inflater.inflate(R.layout.activity_model, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModelBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Each step sets id before its lookup, so breaking out of this block leaves id on the missing
    // view. For example, if graph is absent, id is R.id.graph and none of the later checks run.
    missingId: {
      id = R.id.contractibilidadSeekbar;
      HorizontalExtendSeekBar contractibilidadSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (contractibilidadSeekbar == null) {
        break missingId;
      }

      id = R.id.graph;
      LinearLayout graph = ViewBindings.findChildViewById(rootView, id);
      if (graph == null) {
        break missingId;
      }

      id = R.id.graphSelector;
      TabLayout graphSelector = ViewBindings.findChildViewById(rootView, id);
      if (graphSelector == null) {
        break missingId;
      }

      id = R.id.postCargaSeekbar;
      HorizontalExtendSeekBar postCargaSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (postCargaSeekbar == null) {
        break missingId;
      }

      id = R.id.preCargaSeekbar;
      HorizontalExtendSeekBar preCargaSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (preCargaSeekbar == null) {
        break missingId;
      }

      id = R.id.radioContr;
      TabItem radioContr = ViewBindings.findChildViewById(rootView, id);
      if (radioContr == null) {
        break missingId;
      }

      id = R.id.radioPV;
      TabItem radioPV = ViewBindings.findChildViewById(rootView, id);
      if (radioPV == null) {
        break missingId;
      }

      id = R.id.radioPt;
      TabItem radioPt = ViewBindings.findChildViewById(rootView, id);
      if (radioPt == null) {
        break missingId;
      }

      id = R.id.radioVt;
      TabItem radioVt = ViewBindings.findChildViewById(rootView, id);
      if (radioVt == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a ConstraintLayout.
      return new ActivityModelBinding((ConstraintLayout) rootView, contractibilidadSeekbar, graph,
          graphSelector, postCargaSeekbar, preCargaSeekbar, radioContr, radioPV, radioPt, radioVt);
    }
    // Turns the int id into its resource name, so the message names the view rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
