/*
 * Wraps the inflated event_policy_dialog tree, rooted in a RelativeLayout, in typed fields: a
 * legal container, a scrolling policy container, and mainContainer. mainContainer is the root
 * itself rather than a separate child. Both inflate overloads end in bind, which either returns a
 * binding with all fields set or throws on the first missing child.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.sanofi17.R;

import o.ViewFinder;

public final class EventPolicyDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout legalContainer;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final ScrollView policyContainer;

  private EventPolicyDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout legalContainer, @NonNull RelativeLayout mainContainer,
      @NonNull ScrollView policyContainer) {
    this.rootView = rootView;
    this.legalContainer = legalContainer;
    this.mainContainer = mainContainer;
    this.policyContainer = policyContainer;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventPolicyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventPolicyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; addView below attaches it. A true
    // attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.event_policy_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventPolicyDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.legalContainer;
      LinearLayout legalContainer = ViewFinder.findChildViewById(rootView, R.id.legalContainer);
      if (legalContainer == null) {
        break missingId;
      }

      // mainContainer is the root object itself, so it and getRoot() return the same view. This
      // cast runs before the policy_container lookup, so a root that is not a RelativeLayout
      // throws ClassCastException first.
      RelativeLayout mainContainer = (RelativeLayout) rootView;

      id = R.id.policy_container;
      ScrollView policyContainer = ViewFinder.findChildViewById(rootView, R.id.policy_container);
      if (policyContainer == null) {
        break missingId;
      }

      return new EventPolicyDialogBinding((RelativeLayout) rootView, legalContainer, mainContainer,
          policyContainer);
    }
    // Only a break reaches here, so id is legalContainer or policy_container, whichever was first
    // to return null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
