/*
 * Wraps a view tree whose one required child is itself bound as a BlockTextBinding, so callers
 * reach the inner views through the content field. bind finds that child by id and then delegates
 * to BlockTextBinding.bind. A missing content view or a missing inner view both end in a
 * NullPointerException naming the absent id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirero.sanofi17.R;

import common.RootLayout;
import common.ViewFinder;

public final class BlockTextElevatedBinding {

  private final RootLayout rootView;

  /**
   * Nested binding for the child with id content, created by BlockTextBinding.bind.
   */
  public final BlockTextBinding content;

  private BlockTextElevatedBinding(RootLayout rootView, BlockTextBinding content) {
    this.rootView = rootView;
    this.content = content;
  }

  public RootLayout getRoot() {
    return rootView;
  }

  public static BlockTextElevatedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockTextElevatedBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // The parent supplies layout params only; attaching, if requested, happens below so bind gets
    // the new view.
    View view = inflater.inflate(2131624005, root, false);
    // When attachToRoot is true, root must be non-null.
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  public static BlockTextElevatedBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.content;
      // Only this one id is checked directly; the inner views are checked by the nested bind.
      View content = ViewFinder.findChildViewById(view, R.id.content);
      if (content == null) {
        break missingId;
      }
      // Throws from inside BlockTextBinding when content lacks any of its nine children or is not
      // a BaseFrameLayout, so no outer binding is created.
      BlockTextBinding bindingContent = BlockTextBinding.bind(content);

      // The root must be a RootLayout, or this cast throws ClassCastException.
      return new BlockTextElevatedBinding((RootLayout) view, bindingContent);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
