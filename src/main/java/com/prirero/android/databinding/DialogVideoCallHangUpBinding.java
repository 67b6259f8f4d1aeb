/*
 * Binds the dialog_video_call_hang_up layout to typed fields. The inflate overloads create the
 * layout and pass its root to bind. bind must find hang_up, stay, subtitle and title before it
 * casts the root to ConstraintLayout and builds the binding; a missing id ends in a
 * NullPointerException naming it.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.sanofi17.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the dialog_video_call_hang_up layout: the hangUp and stay buttons plus title
 * and subtitle, under a ConstraintLayout root.
 */
public final class DialogVideoCallHangUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from R.id.hang_up; the field name drops the underscore.
   */
  @NonNull
  public final Button hangUp;

  @NonNull
  public final Button stay;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private DialogVideoCallHangUpBinding(@NonNull ConstraintLayout rootView, @NonNull Button hangUp,
      @NonNull Button stay, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.hangUp = hangUp;
    this.stay = stay;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoCallHangUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoCallHangUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root the parent's layout parameters;
    // the addView below then attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_video_call_hang_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoCallHangUpBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // The four lookups run in a fixed order, and the first one to return null ends the block, so
    // the later views are never looked up.
    missingId: {
      id = R.id.hang_up;
      Button hangUp = (Button) ViewBindings.findChildViewById(rootView, id);
      if (hangUp == null) {
        break missingId;
      }

      id = R.id.stay;
      Button stay = (Button) ViewBindings.findChildViewById(rootView, id);
      if (stay == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four lookups found their views.
      return new DialogVideoCallHangUpBinding((ConstraintLayout) rootView, hangUp, stay, subtitle,
          title);
    }
    // Example: stay is missing, which leaves id at R.id.stay, so its resource name is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
