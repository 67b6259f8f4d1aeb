/*
 * Binds the row_agenda_filter_category_header layout, whose RelativeLayout root also serves as
 * headerLayout and contains a title TextView. inflate creates the tree and passes it to bind. bind
 * needs only one lookup, because the header is the root itself.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.sanofi17.R;

import androidx.viewbinding.ViewBindings;

public final class RowAgendaFilterCategoryHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView title;

  private RowAgendaFilterCategoryHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout headerLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAgendaFilterCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAgendaFilterCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_agenda_filter_category_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAgendaFilterCategoryHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById never matches the root itself, so headerLayout is taken by casting
      // rootView. rootView and headerLayout are the same object, and a root that is not a
      // RelativeLayout throws ClassCastException.
      RelativeLayout headerLayout = (RelativeLayout) rootView;

      id = com.datadog.android.R.id.title;
      // If no child has this id, id still holds it and the exception below names it.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RowAgendaFilterCategoryHeaderBinding((RelativeLayout) rootView, headerLayout,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
