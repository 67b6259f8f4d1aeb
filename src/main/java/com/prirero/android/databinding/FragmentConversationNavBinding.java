/*
 * Binds a view tree whose root is a BaseFrameLayout and holds five of its children, including a
 * RecyclerView, an ActionEditText and a MarginSpacer, as typed final fields. inflate builds the
 * tree and hands it to bind, which fetches each child in turn and throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.prirero.sanofi17.R;

import common.ActionEditText;
import o.BaseFrameLayout;
import common.ButtonContainer;
import common.MarginSpacer;
import common.ViewFinder;

public final class FragmentConversationNavBinding {
  /**
   * Kept private and reached through getRootLayout, which returns it as BaseFrameLayout, or
   * getRoot, which returns the same object as View.
   */
  @NonNull
  private final BaseFrameLayout rootView;

  @NonNull
  public final ActionEditText actionEditText;

  @NonNull
  public final ButtonContainer buttonContainer;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final MarginSpacer marginSpacer;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  private FragmentConversationNavBinding(@NonNull BaseFrameLayout rootView,
      @NonNull ActionEditText actionEditText, @NonNull ButtonContainer buttonContainer,
      @NonNull RecyclerView list, @NonNull MarginSpacer marginSpacer,
      @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.actionEditText = actionEditText;
    this.buttonContainer = buttonContainer;
    this.list = list;
    this.marginSpacer = marginSpacer;
    this.toolbar = toolbar;
  }

  @NonNull
  public final BaseFrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentConversationNavBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with a null parent, so the attach branch there is never
    // taken from this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConversationNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The constant passed to inflate selects the layout resource; bind then checks the result, so
    // a layout lacking any of the five ids fails at bind, not here.
    View root = inflater.inflate(2131624099, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationNavBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, which is reported if it is missing.
    int id;
    missingId: {
      id = R.id.action_edit_text;
      ActionEditText actionEditText = (ActionEditText) ViewFinder.findChildViewById(rootView, R.id.action_edit_text);
      if (actionEditText == null) {
        break missingId;
      }

      id = R.id.button_container;
      ButtonContainer buttonContainer = (ButtonContainer) ViewFinder.findChildViewById(rootView, R.id.button_container);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.list;
      // The cast fixes the type to RecyclerView; a view of another type under list throws
      // ClassCastException.
      RecyclerView list = (RecyclerView) ViewFinder.findChildViewById(rootView, R.id.list);
      if (list == null) {
        break missingId;
      }

      id = R.id.marginSpacer;
      MarginSpacer marginSpacer = (MarginSpacer) ViewFinder.findChildViewById(rootView, R.id.marginSpacer);
      if (marginSpacer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The constructor call is reached only when all five lookups succeeded, which is why every
      // field can be marked NonNull.
      return new FragmentConversationNavBinding((BaseFrameLayout) rootView, actionEditText,
          buttonContainer, list, marginSpacer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
