/*
 * Binds the navigation menu item layout, a RelativeLayout root holding one ImageView icon. Both
 * inflate overloads end in bind, which finds the icon by ID. When the icon is absent, bind throws
 * NullPointerException naming the ID; otherwise it wraps the root and the icon.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.sanofi17.R;

import o.MediaBrowserCompat$CustomActionResultReceiver;

public final class NavigationMenuItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView navIcon;

  private NavigationMenuItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView navIcon) {
    this.rootView = rootView;
    this.navIcon = navIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand when attachToParent is true, so the binding's root is
    // always the item view, and parent must then be non-null.
    View root = inflater.inflate(R.layout.navigation_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationMenuItemBinding bind(@NonNull View rootView) {
    int id = R.id.navIcon;
    ImageView navIcon = (ImageView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
    if (navIcon == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Casting the root to RelativeLayout throws ClassCastException if the layout's top-level view
    // has another type.
    return new NavigationMenuItemBinding((RelativeLayout) rootView, navIcon);
  }
}
