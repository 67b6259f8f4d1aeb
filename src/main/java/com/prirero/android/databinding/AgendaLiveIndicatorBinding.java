/*
 * Holds typed references to a card layout's root and its single live-indicator text view. The
 * layout can be inflated here or an already inflated view can be bound. Both inflate overloads end
 * in bind, which checks that the child exists.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.prirero.android.R;

import o.ViewBindings;

public final class AgendaLiveIndicatorBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView liveIndicatorTv;

  private AgendaLiveIndicatorBinding(@NonNull CardView rootView,
      @NonNull TextView liveIndicatorTv) {
    this.rootView = rootView;
    this.liveIndicatorTv = liveIndicatorTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AgendaLiveIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgendaLiveIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters and nothing is attached here; attaching
    // happens afterwards, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.agenda_live_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgendaLiveIndicatorBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labelled block with break skips the successful return and falls through to the
    // error below, with id still holding the lookup that failed.
    missingId: {
      id = R.id.liveIndicatorTv;
      TextView liveIndicatorTv = ViewBindings.findChildViewById(rootView, id);
      if (liveIndicatorTv == null) {
        break missingId;
      }

      // The root must itself be a CardView, otherwise this cast throws ClassCastException.
      return new AgendaLiveIndicatorBinding((CardView) rootView, liveIndicatorTv);
    }
    // Turns the numeric id into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
