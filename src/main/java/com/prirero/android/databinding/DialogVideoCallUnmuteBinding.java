/*
 * Binds the dialog_video_call_unmute layout to typed fields. The inflate overloads create the
 * layout and pass its root to bind. bind looks up cancel, subtitle, title and unmute in that order
 * before casting the root to ConstraintLayout; the first id not found is named in a thrown
 * NullPointerException.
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
 * Holds the views of the dialog_video_call_unmute layout: the cancel and unmute buttons plus title
 * and subtitle, under a ConstraintLayout root.
 */
public final class DialogVideoCallUnmuteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Looked up last, so if both cancel and unmute are missing, only cancel is reported.
   */
  @NonNull
  public final Button unmute;

  private DialogVideoCallUnmuteBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancel,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull Button unmute) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.subtitle = subtitle;
    this.title = title;
    this.unmute = unmute;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoCallUnmuteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoCallUnmuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_video_call_unmute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoCallUnmuteBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // Each lookup sets id first, so a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.cancel;
      Button cancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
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

      id = R.id.unmute;
      Button unmute = (Button) ViewBindings.findChildViewById(rootView, id);
      if (unmute == null) {
        break missingId;
      }

      // Reached only with all four views found; the root cast can still throw ClassCastException
      // if the root is not a ConstraintLayout.
      return new DialogVideoCallUnmuteBinding((ConstraintLayout) rootView, cancel, subtitle, title,
          unmute);
    }
    // Example: unmute is missing after three successful lookups, which gives id R.id.unmute, whose
    // resource name is appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
