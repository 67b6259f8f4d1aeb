/*
 * Holds the views of an agenda navigation page and ties them to a fragment and its page document
 * through the base holder. The constructor looks up every child view into a Views bundle and then
 * calls bind. bind runs the base binding and prepareViews, themes the agenda layout's background
 * and raises the calendar container. release reverses this: it detaches the filter chip's listener
 * and the pager's adapter, clears the stored view references and finally drops the bundle itself.
 */
package o;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.node.NullNode;
import com.google.android.material.chip.Chip;
import com.prirero.android.fragments.agenda.AgendaNavFragment;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.navdoc.AgendaNavDoc;
import com.prirero.sanofi17.R;

import common.ServiceLocator;

public final class AgendaNavHolder extends BaseNavHolder<AgendaNavDoc, AgendaNavFragment> {
  public Views views;

  public AgendaNavHolder(AgendaNavFragment fragment, AgendaNavDoc page, View view) {
    super(fragment, page, view);
    // views must be assigned before bind runs, because bind reads views.agendaLayout and
    // views.calendarContainer.
    views = new Views(view);
    bind();
  }

  @Override
  protected final void bind() {
    super.bind();
    prepareViews();
    Themer.INSTANCE.applyView(views.agendaLayout,
        NullNode.instance,
        ContrastModeColor.Background4);
    // Elevation is set through ViewCompat with a 4 dp value converted to pixels.
    ViewCompat.setElevation(views.calendarContainer, DeviceUtils.dpToPx(4.0F));
  }

  @Override
  public final void release() {
    // The base release runs first, and only then are the agenda-specific references cleared.
    super.release();
    views.appliedFiltersChip.setOnClickListener(null);
    views.sessionsPager.setAdapter(null);
    views.sessionsPager = null;
    views.calendarContainer = null;
    views.noDataImage = null;
    views.noDataDescription = null;
    views.appliedFiltersChip = null;
    // Once this runs, getViews returns null, so the holder must not be bound or released again.
    views = null;
  }

  @Override
  public final BaseNavHolder.Views getViews() {
    return views;
  }

  public static final class Views extends BaseNavHolder.Views {
    public TextView noDataDescription;
    public FrameLayout calendarContainer;
    public NoOpAdvancedRumMonitor dayPicker;
    public ComposeView composeView;
    public ComposeView newContentBanner;
    public ComposeView offlineBanner;
    public ViewPager sessionsPager;
    public SwipeRefreshLayout swipeRefresh;
    public View agendaLayout;
    public ImageView noDataImage;
    public Chip appliedFiltersChip;

    public Views(View view) {
      super(view);

      agendaLayout = view.findViewById(R.id.agendaCL);
      swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
      sessionsPager = view.findViewById(R.id.sessions_pager);
      offlineBanner = view.findViewById(R.id.offlineBanner);
      newContentBanner = view.findViewById(R.id.newContentBanner);
      calendarContainer = view.findViewById(R.id.flCalendar);
      dayPicker = view.findViewById(R.id.dayPicker);
      composeView = view.findViewById(R.id.composeView);

      noDataImage = view.findViewById(R.id.noDataImage);
      noDataDescription = view.findViewById(R.id.noDataDescription);
      appliedFiltersChip = view.findViewById(R.id.appliedFiltersChip);
      // The chip background is the contrast-mode Primary colour, resolved against the theme's
      // navigation bar background. ColorStateList.valueOf applies that one colour to every chip
      // state.
      appliedFiltersChip.setChipBackgroundColor(ColorStateList.valueOf(ServiceLocator.contrastModeHelper().getColor(
          ContrastModeColor.Primary, ThemeHelper.getInstance().getNavigationBarBackground())));
    }
  }

}
