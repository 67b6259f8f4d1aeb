/*
 * Binds the meeting location list item, whose root is a CardContainer holding three TextViews for
 * capacity, details and name. inflate inflates the layout and passes the root to bind, which looks
 * up the three text views by ID and fails on the first missing one, naming its resource. The card
 * field is the root itself rather than a looked-up child, so getRoot and locationCardView refer to
 * the same object.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.sanofi17.R;

import common.CardContainer;
import o.MediaBrowserCompat$CustomActionResultReceiver;

public final class MeetingLocationItemBinding implements ViewBinding {
  @NonNull
  private final CardContainer rootView;

  @NonNull
  public final TextView locationCapacityTv;

  @NonNull
  public final CardContainer locationCardView;

  @NonNull
  public final TextView locationDetailsTv;

  @NonNull
  public final TextView locationNameTv;

  private MeetingLocationItemBinding(@NonNull CardContainer rootView,
      @NonNull TextView locationCapacityTv, @NonNull CardContainer locationCardView,
      @NonNull TextView locationDetailsTv, @NonNull TextView locationNameTv) {
    this.rootView = rootView;
    this.locationCapacityTv = locationCapacityTv;
    this.locationCardView = locationCardView;
    this.locationDetailsTv = locationDetailsTv;
    this.locationNameTv = locationNameTv;
  }

  @Override
  @NonNull
  public CardContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingLocationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingLocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because the view is added to it by hand
    // after being inflated unattached.
    View root = inflater.inflate(R.layout.meeting_location_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingLocationItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.locationCapacityTv;
      TextView locationCapacityTv = (TextView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (locationCapacityTv == null) {
        break missingId;
      }

      // No lookup is done for the card, since the root is reused. This step cannot hit the
      // missing-view path, but it throws ClassCastException if the root is not a CardContainer.
      CardContainer locationCardView = (CardContainer) rootView;

      id = R.id.locationDetailsTv;
      TextView locationDetailsTv = (TextView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (locationDetailsTv == null) {
        break missingId;
      }

      id = R.id.locationNameTv;
      TextView locationNameTv = (TextView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (locationNameTv == null) {
        break missingId;
      }

      return new MeetingLocationItemBinding((CardContainer) rootView, locationCapacityTv,
          locationCardView, locationDetailsTv, locationNameTv);
    }
    // id still names the lookup that returned null, so the message points at that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
