/*
 * Holds typed references to every view of the fragment_newmeeting_nav layout, whose root is a
 * ScrollView. The views include labels, create and delete buttons, progress bars, paired edit
 * fields and layouts for title, date, duration, location and notes, location and participant
 * lists, and a participant autocomplete field. The inflate overloads build the tree and hand it to
 * bind, which resolves each view by id through ViewFinder and stops at the first that comes back
 * null. Only when all thirty lookups succeed does it call the private constructor, so a binding
 * never holds a null field; the root doubles as the scroller field.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.sanofi17.R;

import o.BaseFrameLayout;
import o.ParticipantsAutoCompleteEdit;
import o.TextInputEditText;
import o.ViewFinder;

public final class FragmentNewmeetingNavBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView alternativeTimeslotsLabelTv;

  @NonNull
  public final Button createButton;

  /**
   * One of three progress bars here, alongside locationsProgressBar and
   * participantsSearchProgress. Each has its own id and is checked separately.
   */
  @NonNull
  public final ProgressBar createProgressBar;

  @NonNull
  public final TextView customLocationLabelTv;

  /**
   * The date entry is bound apart from dateTextInputLayout, and both ids must be present. The same
   * holds for the title, duration, location and notes pairs.
   */
  @NonNull
  public final TextInputEditText dateTextInputEdit;

  @NonNull
  public final TextInputLayout dateTextInputLayout;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final TextInputEditText durationTextInputEdit;

  @NonNull
  public final TextInputLayout durationTextInputLayout;

  @NonNull
  public final TextView externalInvitesAllowedLabelTv;

  @NonNull
  public final TextInputEditText locationTextInputEdit;

  @NonNull
  public final TextInputLayout locationTextInputLayout;

  /**
   * Typed as plain View, so whatever widget carries this id is accepted with no narrowing cast.
   */
  @NonNull
  public final View locationsBg;

  @NonNull
  public final LinearLayout locationsContainerList;

  @NonNull
  public final TextView locationsHeaderTv;

  @NonNull
  public final ProgressBar locationsProgressBar;

  /**
   * Its id is meeting_container, spelled differently from the field name, so search the layout by
   * that id when tracing this view.
   */
  @NonNull
  public final BaseFrameLayout meetingContainer;

  @NonNull
  public final TextView noLocationsErrorTv;

  @NonNull
  public final TextInputEditText notesTextInputEdit;

  @NonNull
  public final TextInputLayout notesTextInputLayout;

  @NonNull
  public final ParticipantsAutoCompleteEdit participantsAutoCompleteContainerEdit;

  /**
   * Pairs with participantsAutoCompleteContainerEdit. Unlike the other TextInputLayout fields, its
   * edit view is typed as ParticipantsAutoCompleteEdit rather than TextInputEditText.
   */
  @NonNull
  public final TextInputLayout participantsAutoCompleteContainerLayout;

  @NonNull
  public final LinearLayout participantsContainerList;

  @NonNull
  public final ProgressBar participantsSearchProgress;

  /**
   * The same ScrollView as rootView, assigned from the root in bind rather than found by a child
   * lookup.
   */
  @NonNull
  public final ScrollView scroller;

  @NonNull
  public final Button selectDateButton;

  @NonNull
  public final Button selectDurationButton;

  @NonNull
  public final ImageView showMoreChevron;

  @NonNull
  public final TextView showMoreLocationsTv;

  @NonNull
  public final TextInputEditText titleTextInputEdit;

  @NonNull
  public final TextInputLayout titleTextInputLayout;

  /**
   * Called only from bind, after every lookup has succeeded. It only stores references and checks
   * nothing. Several parameters share a type, such as six TextViews, six TextInputLayouts, five
   * TextInputEditTexts and four Buttons. Swapping two same-typed arguments at the call in bind
   * would still compile but would bind the wrong views, so keep the order aligned when views are
   * added or removed.
   */
  private FragmentNewmeetingNavBinding(@NonNull ScrollView rootView,
      @NonNull TextView alternativeTimeslotsLabelTv, @NonNull Button createButton,
      @NonNull ProgressBar createProgressBar, @NonNull TextView customLocationLabelTv,
      @NonNull TextInputEditText dateTextInputEdit,
      @NonNull TextInputLayout dateTextInputLayout, @NonNull Button deleteButton,
      @NonNull TextInputEditText durationTextInputEdit,
      @NonNull TextInputLayout durationTextInputLayout,
      @NonNull TextView externalInvitesAllowedLabelTv,
      @NonNull TextInputEditText locationTextInputEdit,
      @NonNull TextInputLayout locationTextInputLayout, @NonNull View locationsBg,
      @NonNull LinearLayout locationsContainerList, @NonNull TextView locationsHeaderTv,
      @NonNull ProgressBar locationsProgressBar, @NonNull BaseFrameLayout meetingContainer,
      @NonNull TextView noLocationsErrorTv, @NonNull TextInputEditText notesTextInputEdit,
      @NonNull TextInputLayout notesTextInputLayout,
      @NonNull ParticipantsAutoCompleteEdit participantsAutoCompleteContainerEdit,
      @NonNull TextInputLayout participantsAutoCompleteContainerLayout,
      @NonNull LinearLayout participantsContainerList,
      @NonNull ProgressBar participantsSearchProgress, @NonNull ScrollView scroller,
      @NonNull Button selectDateButton, @NonNull Button selectDurationButton,
      @NonNull ImageView showMoreChevron, @NonNull TextView showMoreLocationsTv,
      @NonNull TextInputEditText titleTextInputEdit,
      @NonNull TextInputLayout titleTextInputLayout) {
    this.rootView = rootView;
    this.alternativeTimeslotsLabelTv = alternativeTimeslotsLabelTv;
    this.createButton = createButton;
    this.createProgressBar = createProgressBar;
    this.customLocationLabelTv = customLocationLabelTv;
    this.dateTextInputEdit = dateTextInputEdit;
    this.dateTextInputLayout = dateTextInputLayout;
    this.deleteButton = deleteButton;
    this.durationTextInputEdit = durationTextInputEdit;
    this.durationTextInputLayout = durationTextInputLayout;
    this.externalInvitesAllowedLabelTv = externalInvitesAllowedLabelTv;
    this.locationTextInputEdit = locationTextInputEdit;
    this.locationTextInputLayout = locationTextInputLayout;
    this.locationsBg = locationsBg;
    this.locationsContainerList = locationsContainerList;
    this.locationsHeaderTv = locationsHeaderTv;
    this.locationsProgressBar = locationsProgressBar;
    this.meetingContainer = meetingContainer;
    this.noLocationsErrorTv = noLocationsErrorTv;
    this.notesTextInputEdit = notesTextInputEdit;
    this.notesTextInputLayout = notesTextInputLayout;
    this.participantsAutoCompleteContainerEdit = participantsAutoCompleteContainerEdit;
    this.participantsAutoCompleteContainerLayout = participantsAutoCompleteContainerLayout;
    this.participantsContainerList = participantsContainerList;
    this.participantsSearchProgress = participantsSearchProgress;
    this.scroller = scroller;
    this.selectDateButton = selectDateButton;
    this.selectDurationButton = selectDurationButton;
    this.showMoreChevron = showMoreChevron;
    this.showMoreLocationsTv = showMoreLocationsTv;
    this.titleTextInputEdit = titleTextInputEdit;
    this.titleTextInputLayout = titleTextInputLayout;
  }

  /**
   * Returns the ScrollView root, which is the same object held in scroller.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's own layout params from the layout file are not turned into
   * parent params and the view stays detached.
   */
  @NonNull
  public static FragmentNewmeetingNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false, so parent serves only for layout params during inflation.
   * Attaching happens afterwards through addView, which requires a non-null parent whenever
   * attachToParent is true.
   */
  @NonNull
  public static FragmentNewmeetingNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_newmeeting_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in alphabetical order of the field names. A null result breaks out of the labeled
   * block, so when several views are absent only the first in that order is reported; for example,
   * a layout lacking both deleteButton and titleTextInputEdit reports deleteButton.
   */
  @NonNull
  public static FragmentNewmeetingNavBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break reports the view that is missing.
    int id;
    missingId: {
      id = R.id.alternativeTimeslotsLabelTv;
      TextView alternativeTimeslotsLabelTv = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (alternativeTimeslotsLabelTv == null) {
        break missingId;
      }

      id = R.id.createButton;
      Button createButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.createProgressBar;
      ProgressBar createProgressBar = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
      if (createProgressBar == null) {
        break missingId;
      }

      id = R.id.customLocationLabelTv;
      TextView customLocationLabelTv = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (customLocationLabelTv == null) {
        break missingId;
      }

      // The edit field and its layout have separate ids, each checked on its own. A layout that
      // keeps one and drops the other still fails at the missing one.
      id = R.id.dateTextInputEdit;
      TextInputEditText dateTextInputEdit = (TextInputEditText) ViewFinder.findChildViewById(rootView, id);
      if (dateTextInputEdit == null) {
        break missingId;
      }

      id = R.id.dateTextInputLayout;
      TextInputLayout dateTextInputLayout = (TextInputLayout) ViewFinder.findChildViewById(rootView, id);
      if (dateTextInputLayout == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      Button deleteButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.durationTextInputEdit;
      TextInputEditText durationTextInputEdit = (TextInputEditText) ViewFinder.findChildViewById(rootView, id);
      if (durationTextInputEdit == null) {
        break missingId;
      }

      id = R.id.durationTextInputLayout;
      TextInputLayout durationTextInputLayout = (TextInputLayout) ViewFinder.findChildViewById(rootView, id);
      if (durationTextInputLayout == null) {
        break missingId;
      }

      id = R.id.externalInvitesAllowedLabelTv;
      TextView externalInvitesAllowedLabelTv = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (externalInvitesAllowedLabelTv == null) {
        break missingId;
      }

      id = R.id.locationTextInputEdit;
      TextInputEditText locationTextInputEdit = (TextInputEditText) ViewFinder.findChildViewById(rootView, id);
      if (locationTextInputEdit == null) {
        break missingId;
      }

      id = R.id.locationTextInputLayout;
      TextInputLayout locationTextInputLayout = (TextInputLayout) ViewFinder.findChildViewById(rootView, id);
      if (locationTextInputLayout == null) {
        break missingId;
      }

      id = R.id.locationsBg;
      // No cast is applied because the field type is View. Any widget type under this id passes,
      // while every other lookup here throws ClassCastException when the view's class does not
      // match its field type.
      View locationsBg = ViewFinder.findChildViewById(rootView, id);
      if (locationsBg == null) {
        break missingId;
      }

      id = R.id.locationsContainerList;
      LinearLayout locationsContainerList = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (locationsContainerList == null) {
        break missingId;
      }

      id = R.id.locationsHeaderTv;
      TextView locationsHeaderTv = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (locationsHeaderTv == null) {
        break missingId;
      }

      id = R.id.locationsProgressBar;
      ProgressBar locationsProgressBar = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
      if (locationsProgressBar == null) {
        break missingId;
      }

      id = R.id.meeting_container;
      // The cast succeeds only if the view under meeting_container is a BaseFrameLayout or a
      // subclass of it.
      BaseFrameLayout meetingContainer = (BaseFrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (meetingContainer == null) {
        break missingId;
      }

      id = R.id.noLocationsErrorTv;
      TextView noLocationsErrorTv = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (noLocationsErrorTv == null) {
        break missingId;
      }

      id = R.id.notesTextInputEdit;
      TextInputEditText notesTextInputEdit = (TextInputEditText) ViewFinder.findChildViewById(rootView, id);
      if (notesTextInputEdit == null) {
        break missingId;
      }

      id = R.id.notesTextInputLayout;
      TextInputLayout notesTextInputLayout = (TextInputLayout) ViewFinder.findChildViewById(rootView, id);
      if (notesTextInputLayout == null) {
        break missingId;
      }

      id = R.id.participantsAutoCompleteContainerEdit;
      // This lookup and the next two cover the participant search: the autocomplete edit, its
      // TextInputLayout, then the participant list; participantsSearchProgress follows them. All
      // of them must exist before the root is taken as scroller.
      ParticipantsAutoCompleteEdit participantsAutoCompleteContainerEdit = (ParticipantsAutoCompleteEdit) ViewFinder.findChildViewById(rootView, id);
      if (participantsAutoCompleteContainerEdit == null) {
        break missingId;
      }

      id = R.id.participantsAutoCompleteContainerLayout;
      TextInputLayout participantsAutoCompleteContainerLayout = (TextInputLayout) ViewFinder.findChildViewById(rootView, id);
      if (participantsAutoCompleteContainerLayout == null) {
        break missingId;
      }

      id = R.id.participantsContainerList;
      LinearLayout participantsContainerList = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (participantsContainerList == null) {
        break missingId;
      }

      id = R.id.participantsSearchProgress;
      ProgressBar participantsSearchProgress = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
      if (participantsSearchProgress == null) {
        break missingId;
      }

      // Taken from the root by casting, not by a lookup. id is left unchanged, so a root that is
      // not a ScrollView fails with ClassCastException here, instead of the missing-view message
      // naming participantsSearchProgress.
      ScrollView scroller = (ScrollView) rootView;

      // Both select buttons come after scroller, so they are only checked once the root cast has
      // succeeded.
      id = R.id.selectDateButton;
      Button selectDateButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (selectDateButton == null) {
        break missingId;
      }

      id = R.id.selectDurationButton;
      Button selectDurationButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (selectDurationButton == null) {
        break missingId;
      }

      id = R.id.showMoreChevron;
      ImageView showMoreChevron = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (showMoreChevron == null) {
        break missingId;
      }

      id = R.id.showMoreLocationsTv;
      TextView showMoreLocationsTv = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (showMoreLocationsTv == null) {
        break missingId;
      }

      id = R.id.titleTextInputEdit;
      TextInputEditText titleTextInputEdit = (TextInputEditText) ViewFinder.findChildViewById(rootView, id);
      if (titleTextInputEdit == null) {
        break missingId;
      }

      // This is the last lookup, so a missing titleTextInputLayout is reported only when every
      // earlier view is present.
      id = R.id.titleTextInputLayout;
      TextInputLayout titleTextInputLayout = (TextInputLayout) ViewFinder.findChildViewById(rootView, id);
      if (titleTextInputLayout == null) {
        break missingId;
      }

      // Reached only after all thirty lookups have succeeded. The argument order mirrors the
      // constructor parameters, and rootView and scroller pass the same object.
      return new FragmentNewmeetingNavBinding((ScrollView) rootView, alternativeTimeslotsLabelTv,
          createButton, createProgressBar, customLocationLabelTv, dateTextInputEdit,
          dateTextInputLayout, deleteButton, durationTextInputEdit, durationTextInputLayout,
          externalInvitesAllowedLabelTv, locationTextInputEdit, locationTextInputLayout,
          locationsBg, locationsContainerList, locationsHeaderTv, locationsProgressBar,
          meetingContainer, noLocationsErrorTv, notesTextInputEdit, notesTextInputLayout,
          participantsAutoCompleteContainerEdit, participantsAutoCompleteContainerLayout,
          participantsContainerList, participantsSearchProgress, scroller, selectDateButton,
          selectDurationButton, showMoreChevron, showMoreLocationsTv, titleTextInputEdit,
          titleTextInputLayout);
    }
    // getResourceName expands the integer id into its qualified name, package:id/entry. A caller
    // that wants to handle the failure must catch NullPointerException, the type thrown on the
    // next line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
