/*
 * Binds a view tree rooted at a ScrollView and holds eight of its children as typed final fields:
 * two PrireRoEditText views, two plain View fields, a LeaveButton, two TextViews and a
 * LinearLayout. Callers use inflate to create the tree or bind to wrap one that already exists.
 * Both end in the same lookup chain, which either returns a fully filled binding or throws a
 * NullPointerException naming the missing id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.android.ui.views.PrireRoEditText;
import com.prirero.sanofi17.R;

import common.LeaveButton;
import common.ViewFinder;

public final class FragmentConversationDetailsNavBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final PrireRoEditText addParticipant;

  @NonNull
  public final View div1;

  @NonNull
  public final View div2;

  @NonNull
  public final LeaveButton leave;

  @NonNull
  public final TextView membersCount;

  @NonNull
  public final TextView membersLabel;

  @NonNull
  public final LinearLayout participantsContainer;

  @NonNull
  public final PrireRoEditText rename;

  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  /**
   * Fields are final and set only here, so a binding always points at the views found when it was
   * built, even if the tree later changes.
   */
  private FragmentConversationDetailsNavBinding(@NonNull ScrollView rootView,
      @NonNull PrireRoEditText addParticipant, @NonNull View div1, @NonNull View div2,
      @NonNull LeaveButton leave, @NonNull TextView membersCount, @NonNull TextView membersLabel,
      @NonNull LinearLayout participantsContainer, @NonNull PrireRoEditText rename) {
    this.rootView = rootView;
    this.addParticipant = addParticipant;
    this.div1 = div1;
    this.div2 = div2;
    this.leave = leave;
    this.membersCount = membersCount;
    this.membersLabel = membersLabel;
    this.participantsContainer = participantsContainer;
    this.rename = rename;
  }

  @NonNull
  public final ScrollView getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentConversationDetailsNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConversationDetailsNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false and a non-null parent, the root gets layout params built from the
    // parent but is left detached for the caller to add.
    View root = inflater.inflate(2131624098, parent, false);
    if (attachToParent) {
      // addView runs before bind, so a missing child still throws after the root has already been
      // added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationDetailsNavBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, which is reported if it is missing.
    int id;
    missingId: {
      id = R.id.addParticipant;
      PrireRoEditText addParticipant = (PrireRoEditText) ViewFinder.findChildViewById(rootView, R.id.addParticipant);
      if (addParticipant == null) {
        break missingId;
      }

      id = R.id.div_1;
      // No cast here: div_1 and div_2 are held as plain View, so any view type under those ids
      // passes.
      View div1 = ViewFinder.findChildViewById(rootView, R.id.div_1);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.div_2;
      View div2 = ViewFinder.findChildViewById(rootView, R.id.div_2);
      if (div2 == null) {
        break missingId;
      }

      id = R.id.leave;
      // The LeaveButton and PrireRoEditText casts throw ClassCastException if the layout declares
      // another type under these ids.
      LeaveButton leave = (LeaveButton) ViewFinder.findChildViewById(rootView, R.id.leave);
      if (leave == null) {
        break missingId;
      }

      id = R.id.membersCount;
      TextView membersCount = (TextView) ViewFinder.findChildViewById(rootView, R.id.membersCount);
      if (membersCount == null) {
        break missingId;
      }

      id = R.id.membersLabel;
      TextView membersLabel = (TextView) ViewFinder.findChildViewById(rootView, R.id.membersLabel);
      if (membersLabel == null) {
        break missingId;
      }

      id = R.id.participantsContainer;
      LinearLayout participantsContainer = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.participantsContainer);
      if (participantsContainer == null) {
        break missingId;
      }

      // rename is looked up last, so it is reported only when every earlier id was found.
      id = R.id.rename;
      PrireRoEditText rename = (PrireRoEditText) ViewFinder.findChildViewById(rootView, R.id.rename);
      if (rename == null) {
        break missingId;
      }

      // The ScrollView cast on the root is checked only now; a root of another type throws
      // ClassCastException after all children were found.
      return new FragmentConversationDetailsNavBinding((ScrollView) rootView, addParticipant, div1,
          div2, leave, membersCount, membersLabel, participantsContainer, rename);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
