/*
 * Gives typed access to the fifteen required child views of a layout with a BaseFrameLayout root.
 * inflate builds the tree from a fixed layout resource and always passes it to bind. For each id,
 * bind calls MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView,
 * id), casts the result to the field's type and keeps it in a final field. The constructor is
 * private and called only from bind, so every instance has all fields set. After construction the
 * object holds nothing but these references.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.prirero.sanofi17.R;

import o.BaseFrameLayout;
import o.ClappingView;
import o.CountdownTimerView;
import o.HighlightedQuestionCard;
import o.LivePlayerView;
import o.MediaBrowserCompat$CustomActionResultReceiver;
import o.PointerInteropFilter$DispatchToViewState;
import o.ensureLeftGlow;
import o.smoothScrollToPosition;

public final class FragmentVirtualSessionBinding implements ViewBinding {
  /**
   * Has the same declared type as bottomBar and interactiveContainer; bind casts the view it
   * receives to this type.
   */
  @NonNull
  private final BaseFrameLayout rootView;

  @NonNull
  public final BaseFrameLayout bottomBar;

  @NonNull
  public final Button buttonSendQuestion;

  @NonNull
  public final smoothScrollToPosition checkBoxAnonymous;

  @NonNull
  public final ClappingView clappingView;

  @NonNull
  public final CountdownTimerView countdownTimerView;

  @NonNull
  public final HighlightedQuestionCard highlightedQuestionCard;

  @NonNull
  public final BaseFrameLayout interactiveContainer;

  @NonNull
  public final LivePlayerView livePlayerView;

  @NonNull
  public final ensureLeftGlow tabLayout;

  @NonNull
  public final Button tapToUnmute;

  @NonNull
  public final EditText textInput;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final PointerInteropFilter$DispatchToViewState topOfView;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TextView whoIsWatchingTv;

  /**
   * Only stores its arguments; the null checks and casts all happen in bind before this is called.
   */
  private FragmentVirtualSessionBinding(@NonNull BaseFrameLayout rootView,
      @NonNull BaseFrameLayout bottomBar, @NonNull Button buttonSendQuestion,
      @NonNull smoothScrollToPosition checkBoxAnonymous, @NonNull ClappingView clappingView,
      @NonNull CountdownTimerView countdownTimerView,
      @NonNull HighlightedQuestionCard highlightedQuestionCard,
      @NonNull BaseFrameLayout interactiveContainer, @NonNull LivePlayerView livePlayerView,
      @NonNull ensureLeftGlow tabLayout, @NonNull Button tapToUnmute, @NonNull EditText textInput,
      @NonNull Toolbar toolbar, @NonNull PointerInteropFilter$DispatchToViewState topOfView,
      @NonNull ViewPager viewPager, @NonNull TextView whoIsWatchingTv) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.buttonSendQuestion = buttonSendQuestion;
    this.checkBoxAnonymous = checkBoxAnonymous;
    this.clappingView = clappingView;
    this.countdownTimerView = countdownTimerView;
    this.highlightedQuestionCard = highlightedQuestionCard;
    this.interactiveContainer = interactiveContainer;
    this.livePlayerView = livePlayerView;
    this.tabLayout = tabLayout;
    this.tapToUnmute = tapToUnmute;
    this.textInput = textInput;
    this.toolbar = toolbar;
    this.topOfView = topOfView;
    this.viewPager = viewPager;
    this.whoIsWatchingTv = whoIsWatchingTv;
  }

  @Override
  @NonNull
  public BaseFrameLayout getRoot() {
    // Returns the root that bind cast to BaseFrameLayout; every child field was found by a lookup
    // on this view.
    return rootView;
  }

  @NonNull
  public static FragmentVirtualSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the new root stays unattached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVirtualSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is given as a literal id and must contain every id that bind looks up.
    // attachToRoot is false so that the root itself, not the parent, is returned and bound.
    View root = inflater.inflate(2131624149, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVirtualSessionBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id of that view.
    int id;
    // A null from any lookup breaks out of this block and past the return, straight to the throw
    // after it. The ids are tried in this fixed order, and only the first one that yields null is
    // reported.
    missingId: {
      id = R.id.bottom_bar;
      // Each cast comes right after its lookup. A view with the right id but another class
      // therefore fails here with ClassCastException, before any later id is checked.
      BaseFrameLayout bottomBar = (BaseFrameLayout) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.button_send_question;
      Button buttonSendQuestion = (Button) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (buttonSendQuestion == null) {
        break missingId;
      }

      id = R.id.check_box_anonymous;
      smoothScrollToPosition checkBoxAnonymous = (smoothScrollToPosition) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (checkBoxAnonymous == null) {
        break missingId;
      }

      id = R.id.clapping_view;
      ClappingView clappingView = (ClappingView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (clappingView == null) {
        break missingId;
      }

      id = R.id.countdown_timer_view;
      CountdownTimerView countdownTimerView = (CountdownTimerView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (countdownTimerView == null) {
        break missingId;
      }

      id = R.id.highlighted_question_card;
      HighlightedQuestionCard highlightedQuestionCard = (HighlightedQuestionCard) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (highlightedQuestionCard == null) {
        break missingId;
      }

      id = R.id.interactive_container;
      BaseFrameLayout interactiveContainer = (BaseFrameLayout) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (interactiveContainer == null) {
        break missingId;
      }

      id = R.id.live_player_view;
      LivePlayerView livePlayerView = (LivePlayerView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (livePlayerView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      ensureLeftGlow tabLayout = (ensureLeftGlow) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tap_to_unmute;
      Button tapToUnmute = (Button) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (tapToUnmute == null) {
        break missingId;
      }

      id = R.id.text_input;
      EditText textInput = (EditText) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_of_view;
      PointerInteropFilter$DispatchToViewState topOfView = (PointerInteropFilter$DispatchToViewState) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (topOfView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = (ViewPager) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.who_is_watching_tv;
      TextView whoIsWatchingTv = (TextView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (whoIsWatchingTv == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null. The arguments must follow the
      // constructor's parameter order exactly. The root and two children share the BaseFrameLayout
      // type, and two fields are Buttons, so swapping any of these would still compile and bind
      // the wrong view.
      return new FragmentVirtualSessionBinding((BaseFrameLayout) rootView, bottomBar,
          buttonSendQuestion, checkBoxAnonymous, clappingView, countdownTimerView,
          highlightedQuestionCard, interactiveContainer, livePlayerView, tabLayout, tapToUnmute,
          textInput, toolbar, topOfView, viewPager, whoIsWatchingTv);
    }
    // Example: if every view up to top_of_view is found but toolbar is not, id holds R.id.toolbar.
    // The message then reads "Missing required view with ID: " followed by a name of the form
    // package:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
