/*
 * Gives typed access to a scrollable filter layout: inflate builds the tree, and bind looks up the
 * bottom bar, the apply button, the clear-all text and the filter list, in that order, treating
 * the ScrollView root as agendaFiltersSV. The first lookup that returns null ends the labelled
 * block, and the shared id variable then names that view in the thrown NullPointerException.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.sanofi17.R;

import androidx.viewbinding.ViewBindings;

public final class AgendaFiltersFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout agendaFilterBottomBar;

  @NonNull
  public final Button agendaFiltersApply;

  @NonNull
  public final TextView agendaFiltersClearAll;

  @NonNull
  public final ScrollView agendaFiltersSV;

  @NonNull
  public final LinearLayout filtersList;

  private AgendaFiltersFragmentBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout agendaFilterBottomBar, @NonNull Button agendaFiltersApply,
      @NonNull TextView agendaFiltersClearAll, @NonNull ScrollView agendaFiltersSV,
      @NonNull LinearLayout filtersList) {
    this.rootView = rootView;
    this.agendaFilterBottomBar = agendaFilterBottomBar;
    this.agendaFiltersApply = agendaFiltersApply;
    this.agendaFiltersClearAll = agendaFiltersClearAll;
    this.agendaFiltersSV = agendaFiltersSV;
    this.filtersList = filtersList;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AgendaFiltersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgendaFiltersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view manually keeps the returned value as
    // the inflated root rather than the parent.
    View root = inflater.inflate(2131623968, parent, false);
    // Requires parent to be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgendaFiltersFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.agenda_filter_bottom_bar;
      // A view that exists but has a different type from the one expected throws
      // ClassCastException here, not the missing-view error.
      LinearLayout agendaFilterBottomBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (agendaFilterBottomBar == null) {
        break missingId;
      }

      id = R.id.agenda_filters_apply;
      Button agendaFiltersApply = (Button) ViewBindings.findChildViewById(rootView, id);
      if (agendaFiltersApply == null) {
        break missingId;
      }

      id = R.id.agenda_filters_clear_all;
      TextView agendaFiltersClearAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (agendaFiltersClearAll == null) {
        break missingId;
      }

      // This is the root itself, not a child lookup, so it does not set id and cannot trigger the
      // missing-view path; getRoot() returns this same object.
      ScrollView agendaFiltersSV = (ScrollView) rootView;

      id = R.id.filtersList;
      LinearLayout filtersList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (filtersList == null) {
        break missingId;
      }

      return new AgendaFiltersFragmentBinding((ScrollView) rootView, agendaFilterBottomBar,
          agendaFiltersApply, agendaFiltersClearAll, agendaFiltersSV, filtersList);
    }
    // getResourceName turns the recorded id into its full resource name; reaching this line means
    // one of the four child lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
