/*
 * Gives typed access to the views of the cell_sponsor layout. The inflate overloads create the
 * layout and pass its root to bind. bind treats the BaseFrameLayout root as cellMessageLayout,
 * then looks up the sender image, label and title by id, throwing a NullPointerException that
 * names the first missing id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.sanofi17.R;

import o.BaseFrameLayout;
import o.ViewFinder;

public final class CellSponsorBinding implements ViewBinding {
  @NonNull
  private final BaseFrameLayout rootView;

  /**
   * Same object as rootView, because bind takes it from the root rather than from a lookup.
   */
  @NonNull
  public final BaseFrameLayout cellMessageLayout;

  /**
   * A plain ImageView here, unlike the CircleImageView bound to the same id name in the message
   * cell.
   */
  @NonNull
  public final ImageView imageSender;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView title;

  private CellSponsorBinding(@NonNull BaseFrameLayout rootView,
      @NonNull BaseFrameLayout cellMessageLayout, @NonNull ImageView imageSender,
      @NonNull TextView label, @NonNull TextView title) {
    this.rootView = rootView;
    this.cellMessageLayout = cellMessageLayout;
    this.imageSender = imageSender;
    this.label = label;
    this.title = title;
  }

  @Override
  @NonNull
  public BaseFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSponsorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSponsorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout parameters here; attaching is done below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cell_sponsor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSponsorBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type fails with
      // ClassCastException before a missing child can be reported.
      BaseFrameLayout cellMessageLayout = (BaseFrameLayout) rootView;

      id = R.id.image_sender;
      ImageView imageSender = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageSender == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CellSponsorBinding((BaseFrameLayout) rootView, cellMessageLayout, imageSender,
          label, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
