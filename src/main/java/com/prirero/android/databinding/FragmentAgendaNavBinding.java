/*
 * Binds a layout rooted in a RefreshLayout that holds agendaCL, a calendar container, a sessions
 * ViewPager, a filter chip, two banners, a loading progress bar and an empty-state description and
 * image. inflate hands the inflated root to bind, which looks up nine children in a fixed order
 * and builds the binding only when every one is present; otherwise it throws, naming the first
 * absent ID. The root is stored twice, as rootView and as swipeRefreshLayout, so both refer to the
 * same object.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.prirero.sanofi17.R;

import common.BannerView;
import o.BaseFrameLayout;
import common.CalendarContainer;
import common.ChipView;
import common.RefreshLayout;
import common.ViewFinder;

public final class FragmentAgendaNavBinding {
    @NonNull
    private final RefreshLayout rootView;

    @NonNull
    public final BaseFrameLayout agendaCL;

    @NonNull
    public final ChipView appliedFiltersChip;

    @NonNull
    public final CalendarContainer flCalendar;

    @NonNull
    public final ProgressBar loadingProgressBar;

    @NonNull
    public final BannerView newContentBanner;

    @NonNull
    public final TextView noDataDescription;

    @NonNull
    public final ImageView noDataImage;

    @NonNull
    public final BannerView offlineBanner;

    @NonNull
    public final ViewPager sessionsPager;

    /**
     * Same object as rootView; it is taken from the root rather than found by ID.
     */
    @NonNull
    public final RefreshLayout swipeRefreshLayout;

    private FragmentAgendaNavBinding(@NonNull RefreshLayout rootView,
            @NonNull BaseFrameLayout agendaCL, @NonNull ChipView appliedFiltersChip,
            @NonNull CalendarContainer flCalendar, @NonNull ProgressBar loadingProgressBar,
            @NonNull BannerView newContentBanner, @NonNull TextView noDataDescription,
            @NonNull ImageView noDataImage, @NonNull BannerView offlineBanner,
            @NonNull ViewPager sessionsPager, @NonNull RefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.agendaCL = agendaCL;
        this.appliedFiltersChip = appliedFiltersChip;
        this.flCalendar = flCalendar;
        this.loadingProgressBar = loadingProgressBar;
        this.newContentBanner = newContentBanner;
        this.noDataDescription = noDataDescription;
        this.noDataImage = noDataImage;
        this.offlineBanner = offlineBanner;
        this.sessionsPager = sessionsPager;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @NonNull
    public RefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAgendaNavBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attachment, the caller gets a detached root to add wherever
        // needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAgendaNavBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false keeps the return value as the layout root while a
        // non-null parent still supplies layout params; with attachToParent true the view is added
        // afterwards, and a null parent then throws NullPointerException.
        View root = inflater.inflate(2131624087, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAgendaNavBinding bind(@NonNull View rootView) {
        // Each required view's ID is recorded before lookup so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.agendaCL;
            // Each lookup casts its result to the declared type, so a view with the right ID but a
            // different class fails with ClassCastException instead of reaching the missing-view
            // message.
            BaseFrameLayout agendaCL = (BaseFrameLayout) ViewFinder.findChildView(rootView, id);
            if (agendaCL == null) {
                break missingId;
            }

            id = R.id.appliedFiltersChip;
            ChipView appliedFiltersChip = (ChipView) ViewFinder.findChildView(rootView, id);
            if (appliedFiltersChip == null) {
                break missingId;
            }

            id = R.id.flCalendar;
            CalendarContainer flCalendar = (CalendarContainer) ViewFinder.findChildView(rootView, id);
            if (flCalendar == null) {
                break missingId;
            }

            // The resource name differs from the field name here and for sessions_pager, and the
            // message reports the resource name, for example loading_progressBar rather than
            // loadingProgressBar.
            id = R.id.loading_progressBar;
            ProgressBar loadingProgressBar = (ProgressBar) ViewFinder.findChildView(rootView, id);
            if (loadingProgressBar == null) {
                break missingId;
            }

            id = R.id.newContentBanner;
            BannerView newContentBanner = (BannerView) ViewFinder.findChildView(rootView, id);
            if (newContentBanner == null) {
                break missingId;
            }

            id = R.id.noDataDescription;
            TextView noDataDescription = (TextView) ViewFinder.findChildView(rootView, id);
            if (noDataDescription == null) {
                break missingId;
            }

            id = R.id.noDataImage;
            ImageView noDataImage = (ImageView) ViewFinder.findChildView(rootView, id);
            if (noDataImage == null) {
                break missingId;
            }

            id = R.id.offlineBanner;
            BannerView offlineBanner = (BannerView) ViewFinder.findChildView(rootView, id);
            if (offlineBanner == null) {
                break missingId;
            }

            // Last child checked; if both this view and agendaCL were missing, the message names
            // agendaCL because lookups stop at the first null.
            id = R.id.sessions_pager;
            ViewPager sessionsPager = (ViewPager) ViewFinder.findChildView(rootView, id);
            if (sessionsPager == null) {
                break missingId;
            }

            // The root cast comes after all nine lookups, so a root that is not a RefreshLayout is
            // only detected once every child has been found; a missing child is reported first.
            RefreshLayout swipeRefreshLayout = (RefreshLayout) rootView;

            return new FragmentAgendaNavBinding((RefreshLayout) rootView, agendaCL,
                    appliedFiltersChip, flCalendar, loadingProgressBar, newContentBanner,
                    noDataDescription, noDataImage, offlineBanner, sessionsPager,
                    swipeRefreshLayout);
        }
        // id holds the ID of the lookup that broke out, because each lookup assigns it just before
        // searching.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
