/*
 * Wraps the inflated fragment_events layout in an object holding typed references to its
 * RelativeLayout root and twenty-one of its child views. The constructor is private, so instances
 * come only from bind. Callers either use inflate, which inflates the layout and passes its root
 * to bind, or call bind directly with a view they already inflated. bind finds every child by
 * resource id with ViewBindings.findChildViewById. It then either builds the binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirero.sanofi17.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentEventsBinding {
  /**
   * Root of the layout, kept private and exposed as a RelativeLayout through getRootLayout and as
   * a plain View through getRoot; bind casts the view it is given to this type.
   */
  @androidx.annotation.NonNull
  private final android.widget.RelativeLayout rootView;

  /**
   * Every child field is public and final: it is set once by the constructor from bind's lookups,
   * and it is never null because bind throws before construction if any lookup fails.
   */
  @androidx.annotation.NonNull
  public final com.google.android.material.appbar.AppBarLayout appBarLayout;

  @androidx.annotation.NonNull
  public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;

  @androidx.annotation.NonNull
  public final androidx.cardview.widget.CardView currentEventCard;

  @androidx.annotation.NonNull
  public final android.widget.TextView currentEventDates;

  @androidx.annotation.NonNull
  public final android.widget.ImageView currentEventImage;

  @androidx.annotation.NonNull
  public final android.widget.TextView currentEventLabel;

  @androidx.annotation.NonNull
  public final android.widget.TextView currentEventLocation;

  @androidx.annotation.NonNull
  public final android.widget.TextView currentEventTitle;

  @androidx.annotation.NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton eventListAdd;

  @androidx.annotation.NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout eventListRefresh;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.Toolbar eventsToolbar;

  @androidx.annotation.NonNull
  public final com.prirero.android.eventlist.view.EventListFilterLayout filterControls;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout llCurrentEvent;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout llCurrentEventDates;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout llCurrentEventLocation;

  @androidx.annotation.NonNull
  public final android.widget.TextView noInstanceError;

  @androidx.annotation.NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @androidx.annotation.NonNull
  public final android.widget.ImageView searchBack;

  @androidx.annotation.NonNull
  public final android.widget.ImageView searchClose;

  @androidx.annotation.NonNull
  public final android.widget.FrameLayout searchLayout;

  @androidx.annotation.NonNull
  public final android.widget.EditText searchText;

  /**
   * Returns the same object as getRootLayout but typed as View, so code that only needs the root
   * does not depend on the concrete layout class.
   */
  @androidx.annotation.NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  /**
   * Private so that the only way in is bind, which has already found each argument in the tree
   * under rootView; every argument is stored unchanged in the field of the same name.
   */
  private FragmentEventsBinding(@androidx.annotation.NonNull android.widget.RelativeLayout rootView,
      @androidx.annotation.NonNull com.google.android.material.appbar.AppBarLayout appBarLayout,
      @androidx.annotation.NonNull com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar,
      @androidx.annotation.NonNull androidx.cardview.widget.CardView currentEventCard,
      @androidx.annotation.NonNull android.widget.TextView currentEventDates,
      @androidx.annotation.NonNull android.widget.ImageView currentEventImage,
      @androidx.annotation.NonNull android.widget.TextView currentEventLabel,
      @androidx.annotation.NonNull android.widget.TextView currentEventLocation,
      @androidx.annotation.NonNull android.widget.TextView currentEventTitle,
      @androidx.annotation.NonNull com.google.android.material.floatingactionbutton.FloatingActionButton eventListAdd,
      @androidx.annotation.NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout eventListRefresh,
      @androidx.annotation.NonNull androidx.appcompat.widget.Toolbar eventsToolbar,
      @androidx.annotation.NonNull com.prirero.android.eventlist.view.EventListFilterLayout filterControls,
      @androidx.annotation.NonNull android.widget.LinearLayout llCurrentEvent,
      @androidx.annotation.NonNull android.widget.LinearLayout llCurrentEventDates,
      @androidx.annotation.NonNull android.widget.LinearLayout llCurrentEventLocation,
      @androidx.annotation.NonNull android.widget.TextView noInstanceError,
      @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView recyclerView,
      @androidx.annotation.NonNull android.widget.ImageView searchBack,
      @androidx.annotation.NonNull android.widget.ImageView searchClose,
      @androidx.annotation.NonNull android.widget.FrameLayout searchLayout,
      @androidx.annotation.NonNull android.widget.EditText searchText) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.currentEventCard = currentEventCard;
    this.currentEventDates = currentEventDates;
    this.currentEventImage = currentEventImage;
    this.currentEventLabel = currentEventLabel;
    this.currentEventLocation = currentEventLocation;
    this.currentEventTitle = currentEventTitle;
    this.eventListAdd = eventListAdd;
    this.eventListRefresh = eventListRefresh;
    this.eventsToolbar = eventsToolbar;
    this.filterControls = filterControls;
    this.llCurrentEvent = llCurrentEvent;
    this.llCurrentEventDates = llCurrentEventDates;
    this.llCurrentEventLocation = llCurrentEventLocation;
    this.noInstanceError = noInstanceError;
    this.recyclerView = recyclerView;
    this.searchBack = searchBack;
    this.searchClose = searchClose;
    this.searchLayout = searchLayout;
    this.searchText = searchText;
  }

  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout getRootLayout() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere; the caller must add getRoot() to a hierarchy itself.
   */
  @androidx.annotation.NonNull
  public static FragmentEventsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout parameters for the root from the parent's type.
   * The false flag keeps inflate returning the layout's own root rather than parent, which is the
   * view bind needs. The root is added by hand only when attachToParent is true, and that case
   * requires a non-null parent.
   */
  @androidx.annotation.NonNull
  public static FragmentEventsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in field order inside the labeled block. ViewBindings.findChildViewById
   * searches the descendants of rootView, not rootView itself. A view found under an id but of
   * another class fails its cast with ClassCastException instead of reaching the missing-view
   * error.
   */
  @androidx.annotation.NonNull
  public static FragmentEventsBinding bind(@androidx.annotation.NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A break out of this block skips the return at its end and falls through to the error path
    // below; the only normal exit from the block is that return.
    missingId: {
      // Example: if the layout lacks app_bar_layout, id keeps R.id.app_bar_layout, the break fires
      // at the first check, and none of the later twenty ids is looked up.
      id = R.id.app_bar_layout;
      com.google.android.material.appbar.AppBarLayout appBarLayout = (com.google.android.material.appbar.AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar = (com.google.android.material.appbar.CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.currentEventCard;
      androidx.cardview.widget.CardView currentEventCard = (androidx.cardview.widget.CardView) ViewBindings.findChildViewById(rootView, id);
      if (currentEventCard == null) {
        break missingId;
      }

      id = R.id.currentEventDates;
      android.widget.TextView currentEventDates = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentEventDates == null) {
        break missingId;
      }

      id = R.id.currentEventImage;
      android.widget.ImageView currentEventImage = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
      if (currentEventImage == null) {
        break missingId;
      }

      id = R.id.currentEventLabel;
      android.widget.TextView currentEventLabel = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentEventLabel == null) {
        break missingId;
      }

      id = R.id.currentEventLocation;
      android.widget.TextView currentEventLocation = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentEventLocation == null) {
        break missingId;
      }

      id = R.id.currentEventTitle;
      android.widget.TextView currentEventTitle = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentEventTitle == null) {
        break missingId;
      }

      id = R.id.event_list_add;
      com.google.android.material.floatingactionbutton.FloatingActionButton eventListAdd = (com.google.android.material.floatingactionbutton.FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (eventListAdd == null) {
        break missingId;
      }

      id = R.id.event_list_refresh;
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout eventListRefresh = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (eventListRefresh == null) {
        break missingId;
      }

      id = R.id.events_toolbar;
      androidx.appcompat.widget.Toolbar eventsToolbar = (androidx.appcompat.widget.Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (eventsToolbar == null) {
        break missingId;
      }

      // The cast is to the custom EventListFilterLayout class, so the layout must declare that
      // exact class (or a subclass) under filterControls.
      id = R.id.filterControls;
      com.prirero.android.eventlist.view.EventListFilterLayout filterControls = (com.prirero.android.eventlist.view.EventListFilterLayout) ViewBindings.findChildViewById(rootView, id);
      if (filterControls == null) {
        break missingId;
      }

      id = R.id.llCurrentEvent;
      android.widget.LinearLayout llCurrentEvent = (android.widget.LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCurrentEvent == null) {
        break missingId;
      }

      id = R.id.llCurrentEventDates;
      android.widget.LinearLayout llCurrentEventDates = (android.widget.LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCurrentEventDates == null) {
        break missingId;
      }

      id = R.id.llCurrentEventLocation;
      android.widget.LinearLayout llCurrentEventLocation = (android.widget.LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCurrentEventLocation == null) {
        break missingId;
      }

      id = R.id.no_instance_error;
      android.widget.TextView noInstanceError = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
      if (noInstanceError == null) {
        break missingId;
      }

      // The id is assigned before every lookup so that, whichever check breaks, id names that view
      // and not an earlier one.
      id = R.id.recycler_view;
      androidx.recyclerview.widget.RecyclerView recyclerView = (androidx.recyclerview.widget.RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchBack;
      android.widget.ImageView searchBack = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchBack == null) {
        break missingId;
      }

      id = R.id.searchClose;
      android.widget.ImageView searchClose = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchClose == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      android.widget.FrameLayout searchLayout = (android.widget.FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchText;
      android.widget.EditText searchText = (android.widget.EditText) ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only here, after all twenty-one children were found, so
      // a root of another class fails with ClassCastException at this point.
      return new FragmentEventsBinding((android.widget.RelativeLayout) rootView, appBarLayout,
          collapsingToolbar, currentEventCard, currentEventDates, currentEventImage,
          currentEventLabel, currentEventLocation, currentEventTitle, eventListAdd,
          eventListRefresh, eventsToolbar, filterControls, llCurrentEvent, llCurrentEventDates,
          llCurrentEventLocation, noInstanceError, recyclerView, searchBack, searchClose,
          searchLayout, searchText);
    }
    // getResourceName returns the name in package:type/entry form, so a missing collapsing_toolbar
    // gives a message ending in id/collapsing_toolbar. An id unknown to the resources would make
    // this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is partly built on this path, because the constructor was never reached; callers
    // who handle the missing-view case must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
