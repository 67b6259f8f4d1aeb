/*
 * Holds typed references to the children of the fragment_feed_camera layout, including a nested
 * RecordingCountdownBinding for one sub-view. inflate inflates the layout and passes its root to
 * bind. bind hands rootView and each id to
 * MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer and treats a null
 * result as a missing view. RecordingCountdownBinding.bind is called inside the same chain, right
 * after its view is obtained. On success the private constructor stores everything in final
 * fields; on failure a NullPointerException names the first missing id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirero.sanofi17.R;

import o.MediaBrowserCompat$CustomActionResultReceiver;

public final class FragmentFeedCameraBinding {
  @androidx.annotation.NonNull
  private final android.widget.RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.ImageView btnAcceptPreview;

  @androidx.annotation.NonNull
  public final android.widget.ImageView btnCapture;

  @androidx.annotation.NonNull
  public final android.widget.ImageView btnRejectPreview;

  @androidx.annotation.NonNull
  public final android.widget.ImageView btnSwitchCameras;

  @androidx.annotation.NonNull
  public final android.widget.ImageView imagePreview;

  /**
   * Unlike the other fields this holds a binding object rather than a view; bind builds it from
   * the view obtained for R.id.llRecordingCountdown.
   */
  @androidx.annotation.NonNull
  public final RecordingCountdownBinding llRecordingCountdown;

  @androidx.annotation.NonNull
  public final androidx.camera.view.PreviewView previewView;

  @androidx.annotation.NonNull
  public final android.widget.ProgressBar progressBar;

  @androidx.annotation.NonNull
  public final android.widget.TextView tvCaptureLabel;

  @androidx.annotation.NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  /**
   * Private, reached only through bind; every argument is stored unchanged, the nested binding
   * included.
   */
  private FragmentFeedCameraBinding(@androidx.annotation.NonNull android.widget.RelativeLayout rootView,
      @androidx.annotation.NonNull android.widget.ImageView btnAcceptPreview,
      @androidx.annotation.NonNull android.widget.ImageView btnCapture,
      @androidx.annotation.NonNull android.widget.ImageView btnRejectPreview,
      @androidx.annotation.NonNull android.widget.ImageView btnSwitchCameras,
      @androidx.annotation.NonNull android.widget.ImageView imagePreview,
      @androidx.annotation.NonNull RecordingCountdownBinding llRecordingCountdown,
      @androidx.annotation.NonNull androidx.camera.view.PreviewView previewView,
      @androidx.annotation.NonNull android.widget.ProgressBar progressBar,
      @androidx.annotation.NonNull android.widget.TextView tvCaptureLabel) {
    this.rootView = rootView;
    this.btnAcceptPreview = btnAcceptPreview;
    this.btnCapture = btnCapture;
    this.btnRejectPreview = btnRejectPreview;
    this.btnSwitchCameras = btnSwitchCameras;
    this.imagePreview = imagePreview;
    this.llRecordingCountdown = llRecordingCountdown;
    this.previewView = previewView;
    this.progressBar = progressBar;
    this.tvCaptureLabel = tvCaptureLabel;
  }

  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout getRootLayout() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FragmentFeedCameraBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false so the returned view is the layout root that bind expects;
   * attaching, when requested, happens afterwards and needs a non-null parent.
   */
  @androidx.annotation.NonNull
  public static FragmentFeedCameraBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_feed_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs the same assign-id, call, check-null step for nine lookups in field order, so the error
   * path can name whichever lookup came back null.
   */
  @androidx.annotation.NonNull
  public static FragmentFeedCameraBinding bind(@androidx.annotation.NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.btnAcceptPreview;
      android.widget.ImageView btnAcceptPreview = (android.widget.ImageView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (btnAcceptPreview == null) {
        break missingId;
      }

      id = R.id.btnCapture;
      android.widget.ImageView btnCapture = (android.widget.ImageView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.btnRejectPreview;
      android.widget.ImageView btnRejectPreview = (android.widget.ImageView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (btnRejectPreview == null) {
        break missingId;
      }

      id = R.id.btnSwitchCameras;
      android.widget.ImageView btnSwitchCameras = (android.widget.ImageView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (btnSwitchCameras == null) {
        break missingId;
      }

      id = R.id.imagePreview;
      android.widget.ImageView imagePreview = (android.widget.ImageView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.llRecordingCountdown;
      // Kept as a plain View with no cast, because it is only passed to
      // RecordingCountdownBinding.bind and never stored itself.
      View llRecordingCountdown = MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (llRecordingCountdown == null) {
        break missingId;
      }
      // Runs after the null check, so it never receives null here; if it throws, the lookups for
      // previewView, progressBar and tvCaptureLabel are never reached.
      RecordingCountdownBinding binding_llRecordingCountdown = RecordingCountdownBinding.bind(llRecordingCountdown);

      id = R.id.previewView;
      androidx.camera.view.PreviewView previewView = (androidx.camera.view.PreviewView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      android.widget.ProgressBar progressBar = (android.widget.ProgressBar) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvCaptureLabel;
      android.widget.TextView tvCaptureLabel = (android.widget.TextView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (tvCaptureLabel == null) {
        break missingId;
      }

      // The cast of rootView to RelativeLayout happens only here, after all nine lookups
      // succeeded.
      return new FragmentFeedCameraBinding((android.widget.RelativeLayout) rootView,
          btnAcceptPreview, btnCapture, btnRejectPreview, btnSwitchCameras, imagePreview,
          binding_llRecordingCountdown, previewView, progressBar, tvCaptureLabel);
    }
    // Example: with btnCapture absent, id still holds R.id.btnCapture and the message ends in
    // id/btnCapture.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
