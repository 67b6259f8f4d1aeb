/*
 * Binds a RelativeLayout-rooted block holding an ImageDecoderDecoder$wrapDrawable$1 view and a
 * title TextView. inflate passes the new tree to bind. bind resolves block_image, then
 * block_title, by ID and throws naming whichever is missing first. If both are found, it casts the
 * root and builds the instance.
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
import androidx.viewbinding.ViewBindings;

import com.prirero.sanofi17.R;

import o.ImageDecoderDecoder$wrapDrawable$1;

public final class BlockImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageDecoderDecoder$wrapDrawable$1 blockImage;

  @NonNull
  public final TextView blockTitle;

  private BlockImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageDecoderDecoder$wrapDrawable$1 blockImage, @NonNull TextView blockTitle) {
    this.rootView = rootView;
    this.blockImage = blockImage;
    this.blockTitle = blockTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent by hand below; attachToParent true with
    // a null parent throws NullPointerException at addView.
    View root = inflater.inflate(2131623987, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockImageBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress, so if both children are absent the error names block_image,
    // the first one tried.
    int id;
    missingId: {
      id = R.id.block_image;
      // The generic lookup infers the target type from the assignment; a view of a different class
      // under block_image throws ClassCastException rather than the missing-view exception.
      ImageDecoderDecoder$wrapDrawable$1 blockImage = ViewBindings.findChildViewById(rootView, id);
      if (blockImage == null) {
        break missingId;
      }

      id = R.id.block_title;
      TextView blockTitle = ViewBindings.findChildViewById(rootView, id);
      if (blockTitle == null) {
        break missingId;
      }

      // Cast after both lookups succeed; a root that is not a RelativeLayout fails here with
      // ClassCastException.
      return new BlockImageBinding((RelativeLayout) rootView, blockImage, blockTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
