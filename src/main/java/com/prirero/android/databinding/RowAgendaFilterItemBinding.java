/*
 * Binds the row_agenda_filter_item layout, whose only view is its FilterItemView root. bind does
 * no child lookups: it checks rootView for null and casts it, so rootView and checkbox refer to
 * the same object.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.sanofi17.R;

import o.FilterItemView;

public final class RowAgendaFilterItemBinding implements ViewBinding {
  @NonNull
  private final FilterItemView rootView;

  @NonNull
  public final FilterItemView checkbox;

  private RowAgendaFilterItemBinding(@NonNull FilterItemView rootView,
      @NonNull FilterItemView checkbox) {
    this.rootView = rootView;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public FilterItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAgendaFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAgendaFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_agenda_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAgendaFilterItemBinding bind(@NonNull View rootView) {
    // The only failure checked here is a null rootView, reported as NullPointerException with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FilterItemView throws ClassCastException at this cast.
    FilterItemView checkbox = (FilterItemView) rootView;

    return new RowAgendaFilterItemBinding((FilterItemView) rootView, checkbox);
  }
}
