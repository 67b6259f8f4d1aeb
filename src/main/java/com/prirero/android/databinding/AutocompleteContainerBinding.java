/*
 * Maps a layout holding an AutoCompleteTextView, a LinearLayout container and an icon onto typed
 * fields: inflate builds the tree and delegates to bind, which resolves the three children under a
 * BaseFrameLayout root. A missing child stops the lookups and produces a NullPointerException
 * naming its resource.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.sanofi17.R;

import o.BaseFrameLayout;
import common.ViewLookup;

public final class AutocompleteContainerBinding implements ViewBinding {
  @NonNull
  private final BaseFrameLayout rootView;

  @NonNull
  public final AutoCompleteTextView autocomplete;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icon;

  private AutocompleteContainerBinding(@NonNull BaseFrameLayout rootView,
      @NonNull AutoCompleteTextView autocomplete, @NonNull LinearLayout container,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.autocomplete = autocomplete;
    this.container = container;
    this.icon = icon;
  }

  @Override
  @NonNull
  public BaseFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutocompleteContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutocompleteContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching afterwards means the returned root is the inflated view; a true
    // flag with a null parent throws at addView.
    View root = inflater.inflate(2131623969, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutocompleteContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.autocomplete;
      // Only a null result counts as missing; a view of another type fails the cast with
      // ClassCastException instead.
      AutoCompleteTextView autocomplete = (AutoCompleteTextView) ViewLookup.findChildView(rootView, id);
      if (autocomplete == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewLookup.findChildView(rootView, id);
      if (container == null) {
        break missingId;
      }

      // This id comes from the com.datadog.android R class rather than the app's own R, so the
      // icon view in the layout must carry that same id to be found.
      id = com.datadog.android.R.id.icon;
      ImageView icon = (ImageView) ViewLookup.findChildView(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root of the wrong type
      // surfaces as ClassCastException at this point.
      return new AutocompleteContainerBinding((BaseFrameLayout) rootView, autocomplete, container,
          icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
