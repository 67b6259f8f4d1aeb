/*
 * Binds a view tree rooted at a ScrollView and holds eight of its children as typed final fields,
 * among them an EmailEditText, a Material TextInputLayout, a ProgressBar and two LinearLayout
 * containers. Both inflate overloads end in bind, and bind can also wrap a tree the caller
 * inflated elsewhere. bind fetches the children one by one in the same order as the fields and
 * either builds the binding with all of them or throws a NullPointerException that names the first
 * missing id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.sanofi17.R;

import common.EmailEditText;
import common.ViewFinder;

public final class FragmentEmailActivationBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final EmailEditText emailEditText;

  @NonNull
  public final TextView emailInputDescription;

  /**
   * Held separately from emailEditText; bind looks each up by its own id, so neither is reached
   * through the other.
   */
  @NonNull
  public final TextInputLayout emailTextInput;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final TextView noticesHtml;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout prireRoPolicyContainer;

  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  /**
   * Takes views already checked by bind and only stores them; being private, it cannot be handed a
   * null view by any caller.
   */
  private FragmentEmailActivationBinding(@NonNull ScrollView rootView, @NonNull Button button,
      @NonNull EmailEditText emailEditText, @NonNull TextView emailInputDescription,
      @NonNull TextInputLayout emailTextInput, @NonNull LinearLayout formContainer,
      @NonNull TextView noticesHtml, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout prireRoPolicyContainer) {
    this.rootView = rootView;
    this.button = button;
    this.emailEditText = emailEditText;
    this.emailInputDescription = emailInputDescription;
    this.emailTextInput = emailTextInput;
    this.formContainer = formContainer;
    this.noticesHtml = noticesHtml;
    this.progressBar = progressBar;
    this.prireRoPolicyContainer = prireRoPolicyContainer;
  }

  @NonNull
  public final ScrollView getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailActivationBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): with no parent, no layout params are built for
    // the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the inflated root even when it is
    // later added to parent.
    View root = inflater.inflate(2131624101, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailActivationBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, which is reported if it is missing.
    int id;
    missingId: {
      id = R.id.button;
      Button button = (Button) ViewFinder.findChildViewById(rootView, R.id.button);
      if (button == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      EmailEditText emailEditText = (EmailEditText) ViewFinder.findChildViewById(rootView, R.id.emailEditText);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailInputDescription;
      TextView emailInputDescription = (TextView) ViewFinder.findChildViewById(rootView, R.id.emailInputDescription);
      if (emailInputDescription == null) {
        break missingId;
      }

      id = R.id.emailTextInput;
      // A view under emailTextInput that is not a TextInputLayout throws ClassCastException, which
      // the missing-id report does not cover.
      TextInputLayout emailTextInput = (TextInputLayout) ViewFinder.findChildViewById(rootView, R.id.emailTextInput);
      if (emailTextInput == null) {
        break missingId;
      }

      id = R.id.formContainer;
      LinearLayout formContainer = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.formContainer);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.noticesHtml;
      TextView noticesHtml = (TextView) ViewFinder.findChildViewById(rootView, R.id.noticesHtml);
      if (noticesHtml == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(rootView, R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.prireRoPolicyContainer;
      // This is the last lookup; the binding is built only once prireRoPolicyContainer is found
      // too, so each field is non-null.
      LinearLayout prireRoPolicyContainer = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.prireRoPolicyContainer);
      if (prireRoPolicyContainer == null) {
        break missingId;
      }

      return new FragmentEmailActivationBinding((ScrollView) rootView, button, emailEditText,
          emailInputDescription, emailTextInput, formContainer, noticesHtml, progressBar,
          prireRoPolicyContainer);
    }
    // getResourceName turns the stored id into its full resource name for the message, and itself
    // throws Resources.NotFoundException for an id without one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
