/*
 * Gives typed access to the main_* and top_* labels and FrameLayout containers, plus
 * embedded_label, in R.layout.row_video_call_active_speaker. inflate builds the tree and calls
 * bind. bind finds each child with androidx ViewBindings.findChildViewById, casts it to its
 * field's type, and stops at the first id it cannot find. The constructor is private, so bind is
 * the only way to get an instance.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prirero.sanofi17.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

/**
 * Binds nine required children of R.layout.row_video_call_active_speaker. Its root must be a
 * ConstraintLayout, and every field is non-null after bind returns.
 */
public final class RowVideoCallActiveSpeakerBinding  {
  
  public final TextView embeddedLabel;
  
  public final FrameLayout mainContainer;
  
  public final TextView mainName;
  
  public final TextView mainShortName;
  
  public final FrameLayout topActive;
  
  public final FrameLayout topContainer;
  
  public final TextView topName;
  
  public final TextView topShortName;
  
  public final FrameLayout wrapTopContainer;
  
  /**
   * Returns the same object as getRootView, widened to View for callers that do not need the
   * ConstraintLayout type.
   */
  public final View getRoot() {
    return getRootView();
  }
  
  private RowVideoCallActiveSpeakerBinding(ConstraintLayout rootView,  TextView embeddedLabel,
       FrameLayout mainContainer,  TextView mainName,  TextView mainShortName,
       FrameLayout topActive,  FrameLayout topContainer,  TextView topName,
       TextView topShortName,  FrameLayout wrapTopContainer) {
    this.rootView = rootView;
    this.embeddedLabel = embeddedLabel;
    this.mainContainer = mainContainer;
    this.mainName = mainName;
    this.mainShortName = mainShortName;
    this.topActive = topActive;
    this.topContainer = topContainer;
    this.topName = topName;
    this.topShortName = topShortName;
    this.wrapTopContainer = wrapTopContainer;
  }

  
  /**
   * Typed as ConstraintLayout so that callers can use it without a cast.
   */
  public final ConstraintLayout getRootView() {
    return rootView;
  }

  
  private final ConstraintLayout rootView;

  /**
   * With a null parent the root gets no parent-generated layout params, and attachToRoot is false,
   * so nothing is added anywhere.
   */
  public static RowVideoCallActiveSpeakerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  
  public static RowVideoCallActiveSpeakerBinding inflate(LayoutInflater inflater,
       ViewGroup parent, boolean attachToRoot) {
    // The inflater is always told not to attach, so the returned view is this layout's root even
    // when a parent is given.
    View root = inflater.inflate(R.layout.row_video_call_active_speaker, parent, false);
    if (attachToRoot) {
      // attachToRoot true requires a non-null parent, which receives the root here before binding.
      parent.addView(root);
    }
    return bind(root);
  }

  
  public static RowVideoCallActiveSpeakerBinding bind(View view) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.embedded_label;
      // findChildViewById searches the descendants of view for the id and returns null when none
      // matches, and this null check relies on that.
      TextView embeddedLabel = (TextView) ViewBindings.findChildViewById(view, id);
      if (embeddedLabel == null) {
        break missingId;
      }

      id = R.id.main_container;
      FrameLayout mainContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.main_name;
      TextView mainName = (TextView) ViewBindings.findChildViewById(view, id);
      if (mainName == null) {
        break missingId;
      }

      id = R.id.main_short_name;
      TextView mainShortName = (TextView) ViewBindings.findChildViewById(view, id);
      if (mainShortName == null) {
        break missingId;
      }

      // Order matters for the message: if both top_active and wrap_top_container are missing, only
      // top_active is reported, because it is checked first and the block is left at once.
      id = R.id.top_active;
      FrameLayout topActive = (FrameLayout) ViewBindings.findChildViewById(view, id);
      if (topActive == null) {
        break missingId;
      }

      id = R.id.top_container;
      FrameLayout topContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.top_name;
      TextView topName = (TextView) ViewBindings.findChildViewById(view, id);
      if (topName == null) {
        break missingId;
      }

      id = R.id.top_short_name;
      TextView topShortName = (TextView) ViewBindings.findChildViewById(view, id);
      if (topShortName == null) {
        break missingId;
      }

      id = R.id.wrap_top_container;
      FrameLayout wrapTopContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
      if (wrapTopContainer == null) {
        break missingId;
      }

      // The root is cast only after all nine children are found, so a missing child is always
      // reported before a wrong root type.
      return new RowVideoCallActiveSpeakerBinding((ConstraintLayout) view, embeddedLabel,
          mainContainer, mainName, mainShortName, topActive, topContainer, topName, topShortName,
          wrapTopContainer);
    }
    // id holds the id of the lookup that returned null, and getResourceName turns it into the full
    // resource name used in the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
