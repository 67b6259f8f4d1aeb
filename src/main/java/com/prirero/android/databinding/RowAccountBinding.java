/*
 * Holds the views of one row_account row: a TextView and a trash ImageView inside a
 * BaseFrameLayout root. The static inflate methods build the row and hand it to bind, which
 * resolves both children through ViewFinder.findChildView. It returns an instance only when both
 * are found.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.sanofi17.R;

import o.BaseFrameLayout;
import o.ViewFinder;

public final class RowAccountBinding implements ViewBinding {
  @NonNull
  private final BaseFrameLayout rootView;

  @NonNull
  public final TextView account;

  @NonNull
  public final ImageView trash;

  private RowAccountBinding(@NonNull BaseFrameLayout rootView, @NonNull TextView account,
      @NonNull ImageView trash) {
    this.rootView = rootView;
    this.account = account;
    this.trash = trash;
  }

  @Override
  @NonNull
  public BaseFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.account;
      // A null result counts as a missing view. Since id already holds R.id.account, the exception
      // below names that resource.
      TextView account = ViewFinder.findChildView(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.trash;
      ImageView trash = ViewFinder.findChildView(rootView, id);
      if (trash == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a BaseFrameLayout; any other root type
      // raises ClassCastException here.
      return new RowAccountBinding((BaseFrameLayout) rootView, account, trash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
