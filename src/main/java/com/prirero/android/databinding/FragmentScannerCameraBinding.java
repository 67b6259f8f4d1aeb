/*
 * Binds a camera layout whose FrameLayout root holds a PreviewView. inflate builds the tree from a
 * fixed layout resource, and bind looks up the preview, throwing with its resource name if the
 * preview is absent. The root is stored twice, as rootView and as cameraSurfaceFrame.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.camera.view.PreviewView;

import com.prirero.sanofi17.R;

import o.ViewFinder;

public final class FragmentScannerCameraBinding {
  private final FrameLayout rootView;

  public final PreviewView cameraPreviewView;

  public final FrameLayout cameraSurfaceFrame;

  private FragmentScannerCameraBinding(FrameLayout rootView,
      PreviewView cameraPreviewView, FrameLayout cameraSurfaceFrame) {
    this.rootView = rootView;
    this.cameraPreviewView = cameraPreviewView;
    this.cameraSurfaceFrame = cameraSurfaceFrame;
  }

  public final View getRoot() {
    return getRootView();
  }

  public final FrameLayout getRootView() {
    return rootView;
  }

  public static FragmentScannerCameraBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentScannerCameraBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624136, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentScannerCameraBinding bind(View rootView) {
    // Each lookup records its id so a failure can report the missing view.
    int id;
    missingId: {
      id = R.id.cameraPreviewView;
      // This lookup goes through ViewFinder.findViewById instead of ViewBindings, and only a null
      // result counts as missing.
      PreviewView cameraPreviewView = (PreviewView) ViewFinder.findViewById(rootView, id);
      if (cameraPreviewView == null) {
        break missingId;
      }

      // Nothing is looked up here, so id stays at R.id.cameraPreviewView. A root that is not a
      // FrameLayout throws ClassCastException rather than the missing-view message.
      FrameLayout cameraSurfaceFrame = (FrameLayout) rootView;

      return new FragmentScannerCameraBinding((FrameLayout) rootView, cameraPreviewView,
          cameraSurfaceFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
