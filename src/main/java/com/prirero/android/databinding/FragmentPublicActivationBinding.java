/*
 * Gives typed access to the views of a scrolling layout: a button, title and description texts, a
 * notices text, and header, form and policy containers. inflate passes the new tree to bind, which
 * resolves seven views through ViewFinder in declaration order. bind throws at the first view that
 * comes back null, so the private constructor only receives non-null views.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.sanofi17.R;

import o.ViewFinder;

public final class FragmentPublicActivationBinding {
  /**
   * The root is never looked up. bind casts the given view to ScrollView, so binding any other
   * root type throws ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final TextView noticesHtml;

  @NonNull
  public final LinearLayout prireRoPolicyContainer;

  @NonNull
  public final TextView titleTextView;

  private FragmentPublicActivationBinding(@NonNull ScrollView rootView, @NonNull Button button,
      @NonNull TextView descriptionTextView, @NonNull LinearLayout formContainer,
      @NonNull LinearLayout headerContainer, @NonNull TextView noticesHtml,
      @NonNull LinearLayout prireRoPolicyContainer, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.button = button;
    this.descriptionTextView = descriptionTextView;
    this.formContainer = formContainer;
    this.headerContainer = headerContainer;
    this.noticesHtml = noticesHtml;
    this.prireRoPolicyContainer = prireRoPolicyContainer;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public final View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public final ScrollView getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPublicActivationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPublicActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters during inflation. When attachToParent is true,
    // addView runs afterwards and needs a non-null parent.
    View root = inflater.inflate(2131624130, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPublicActivationBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one exit. id is set just before each lookup, so
    // after a break it names the view that was missing.
    missingId: {
      id = R.id.button;
      // Only a null result counts as missing, and each lookup runs only after the previous one
      // succeeded. At most one missing view is reported per call.
      Button button = ViewFinder.findViewById(rootView, R.id.button);
      if (button == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewFinder.findViewById(rootView, R.id.descriptionTextView);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.formContainer;
      LinearLayout formContainer = ViewFinder.findViewById(rootView, R.id.formContainer);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      LinearLayout headerContainer = ViewFinder.findViewById(rootView, R.id.headerContainer);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.noticesHtml;
      TextView noticesHtml = ViewFinder.findViewById(rootView, R.id.noticesHtml);
      if (noticesHtml == null) {
        break missingId;
      }

      id = R.id.prireRoPolicyContainer;
      LinearLayout prireRoPolicyContainer = ViewFinder.findViewById(rootView, R.id.prireRoPolicyContainer);
      if (prireRoPolicyContainer == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewFinder.findViewById(rootView, R.id.titleTextView);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast comes after all seven lookups, so a root of the wrong type that also lacks a
      // child reports the missing child first.
      return new FragmentPublicActivationBinding((ScrollView) rootView, button, descriptionTextView,
          formContainer, headerContainer, noticesHtml, prireRoPolicyContainer, titleTextView);
    }
    // For example, when noticesHtml is absent the message ends with that view's resource name in
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
