/*
 * Wraps the branding dialog layout. inflate builds the view tree, and bind fetches its seven
 * required child views by id and keeps them in public final fields for the dialog code. The
 * constructor is private, so only bind creates instances, and it throws a NullPointerException
 * naming the first missing id. getRoot and getRootView both return the LinearLayout root.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import com.prirero.sanofi17.R;

import ui.BrandingEditText;
import ui.ViewFinder;

public final class SetBrandingDialogBinding {
  public final BrandingEditText brandingTextInputEditText;

  public final LinearLayout buttonPanel;

  public final Button cancel;

  public final Button ok;

  public final ProgressBar progressBar;

  public final Space spacer;

  public final TextView subtitleTextView;

  private final LinearLayout rootView;

  private SetBrandingDialogBinding(LinearLayout rootView,
      BrandingEditText brandingTextInputEditText, LinearLayout buttonPanel,
      Button cancel, Button ok, ProgressBar progressBar,
      Space spacer, TextView subtitleTextView) {
    this.rootView = rootView;
    this.brandingTextInputEditText = brandingTextInputEditText;
    this.buttonPanel = buttonPanel;
    this.cancel = cancel;
    this.ok = ok;
    this.progressBar = progressBar;
    this.spacer = spacer;
    this.subtitleTextView = subtitleTextView;
  }

  public final View getRoot() {
    return getRootView();
  }

  public final LinearLayout getRootView() {
    return rootView;
  }

  public static SetBrandingDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SetBrandingDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and is added to parent only when asked, so parent
    // still provides layout params. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.set_branding_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SetBrandingDialogBinding bind(View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Checks go in the order below, and id always holds the view being looked up, so a break
    // leaves it naming that view. For example, if ok and spacer are both absent, the message
    // reports ok.
    missingId: {
      id = R.id.brandingTextInputEditText;
      BrandingEditText brandingTextInputEditText = ViewFinder.findChildViewById(rootView, id);
      if (brandingTextInputEditText == null) {
        break missingId;
      }

      id = R.id.buttonPanel;
      LinearLayout buttonPanel = ViewFinder.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewFinder.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewFinder.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewFinder.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewFinder.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewFinder.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException after all
      // lookups have succeeded.
      return new SetBrandingDialogBinding((LinearLayout) rootView, brandingTextInputEditText,
          buttonPanel, cancel, ok, progressBar, spacer, subtitleTextView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
