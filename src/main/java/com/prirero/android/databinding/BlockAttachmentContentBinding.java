/*
 * Gives typed access to an attachment block's nine child views under a RelativeLayout root: a
 * button, three images, a linear layout, a player view and three relative layouts. inflate builds
 * the tree and passes it to bind, which resolves the children by id in declaration order. A
 * binding exists only when every child was found; otherwise bind throws, so callers never receive
 * a partly filled instance.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.sanofi17.R;

import o.MediaBrowserCompat$CustomActionResultReceiver;
import o.PlayerView;

public final class BlockAttachmentContentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnRemove;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivGallery;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout llPreview;

  @NonNull
  public final PlayerView pvVideo;

  @NonNull
  public final RelativeLayout rlCamera;

  @NonNull
  public final RelativeLayout rlGallery;

  @NonNull
  public final RelativeLayout rlPicker;

  @NonNull
  public final View getRoot() {
    return getRootView();
  }

  private BlockAttachmentContentBinding(@NonNull RelativeLayout rootView, @NonNull Button btnRemove,
      @NonNull ImageView ivCamera, @NonNull ImageView ivGallery, @NonNull ImageView ivImage,
      @NonNull LinearLayout llPreview, @NonNull PlayerView pvVideo, @NonNull RelativeLayout rlCamera,
      @NonNull RelativeLayout rlGallery, @NonNull RelativeLayout rlPicker) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.ivCamera = ivCamera;
    this.ivGallery = ivGallery;
    this.ivImage = ivImage;
    this.llPreview = llPreview;
    this.pvVideo = pvVideo;
    this.rlCamera = rlCamera;
    this.rlGallery = rlGallery;
    this.rlPicker = rlPicker;
  }

  @NonNull
  public final RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static BlockAttachmentContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockAttachmentContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can produce matching layout params; false keeps the
    // inflater from attaching, which the next step does only on request.
    View root = inflater.inflate(2131623973, parent, false);
    // attachToParent true with a null parent fails in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockAttachmentContentBinding bind(@NonNull View rootView) {
    // Holds the id currently being resolved, and each lookup assigns it first, so the error path
    // reports the first missing view. If btnRemove and ivCamera are found but ivGallery is not,
    // the message names ivGallery's resource and the remaining six lookups never run.
    int id;
    missingId: {
      id = R.id.btnRemove;
      // Each result is cast to its declared widget type before the null check, so a view of the
      // wrong type under this id raises ClassCastException rather than the missing-view error.
      Button btnRemove = (Button) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.ivCamera;
      ImageView ivCamera = (ImageView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.ivGallery;
      ImageView ivGallery = (ImageView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (ivGallery == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = (ImageView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.llPreview;
      LinearLayout llPreview = (LinearLayout) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (llPreview == null) {
        break missingId;
      }

      id = R.id.pvVideo;
      PlayerView pvVideo = (PlayerView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (pvVideo == null) {
        break missingId;
      }

      id = R.id.rlCamera;
      RelativeLayout rlCamera = (RelativeLayout) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (rlCamera == null) {
        break missingId;
      }

      id = R.id.rlGallery;
      RelativeLayout rlGallery = (RelativeLayout) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (rlGallery == null) {
        break missingId;
      }

      id = R.id.rlPicker;
      RelativeLayout rlPicker = (RelativeLayout) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (rlPicker == null) {
        break missingId;
      }

      // The root cast requires the top view of the inflated tree to be a RelativeLayout.
      return new BlockAttachmentContentBinding((RelativeLayout) rootView, btnRemove, ivCamera,
          ivGallery, ivImage, llPreview, pvVideo, rlCamera, rlGallery, rlPicker);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
