/*
 * Gives typed access to the RelativeLayout root and seven child views of the row_session_track
 * layout. Either inflate overload builds the view tree and passes its root to bind, and bind may
 * also be called directly on a view that is already inflated. Each child is looked up in field
 * order, and the private constructor runs only after all lookups succeed, so the public fields are
 * never null. The first missing child ends binding with a NullPointerException carrying its
 * resource name.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.sanofi17.R;

import ui.ViewFinder;

public final class RowSessionTrackBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final ImageView imageOrangeCheck;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView title;

  @NonNull
  public final View trackIndicator;

  private RowSessionTrackBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageArrow,
      @NonNull ImageView imageOrangeCheck, @NonNull View separator, @NonNull TextView subtitle,
      @NonNull TextView tag, @NonNull TextView title, @NonNull View trackIndicator) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.imageOrangeCheck = imageOrangeCheck;
    this.separator = separator;
    this.subtitle = subtitle;
    this.tag = tag;
    this.title = title;
    this.trackIndicator = trackIndicator;
  }

  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public final RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static RowSessionTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSessionTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false and uses parent only for layout params; when
    // attachToParent is true, addView attaches the root, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.row_session_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSessionTrackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Lookups run image_arrow, image_orange_check, separator, subtitle, tag, title,
    // track_indicator; the first null result breaks out with id set to that view's id, so only one
    // missing view is ever reported.
    missingId: {
      id = R.id.image_arrow;
      ImageView imageArrow = (ImageView) ViewFinder.findViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.image_orange_check;
      ImageView imageOrangeCheck = (ImageView) ViewFinder.findViewById(rootView, id);
      if (imageOrangeCheck == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewFinder.findViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewFinder.findViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = (TextView) ViewFinder.findViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      // The title id comes from com.datadog.android.R rather than the app R used for the other
      // views.
      id = com.datadog.android.R.id.title;
      TextView title = (TextView) ViewFinder.findViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.track_indicator;
      View trackIndicator = ViewFinder.findViewById(rootView, id);
      if (trackIndicator == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views; the cast requires a RelativeLayout
      // root.
      return new RowSessionTrackBinding((RelativeLayout) rootView, imageArrow, imageOrangeCheck,
          separator, subtitle, tag, title, trackIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
