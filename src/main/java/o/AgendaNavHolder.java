package o;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.node.NullNode;
import com.prirero.android.fragments.agenda.AgendaNavFragment;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.navdoc.AgendaNavDoc;
import com.prirero.sanofi17.R;

public final class AgendaNavHolder extends BaseNavHolder<AgendaNavDoc, AgendaNavFragment> {
  public Views views;

  public AgendaNavHolder(AgendaNavFragment fragment, AgendaNavDoc page, View view) {
    super(fragment, page, view);
    views = new Views(view);
    // This must run after views is assigned, because bind reads it.
    bind();
  }

  @Override
  protected final void bind() {
    super.bind();
    prepareViews();
    Themer.applyBackgroundColor(views.agendaLayout,
        NullNode.instance,
        ContrastModeColor.Background4);
    // The 4 dp value is converted to pixels for the current display density.
    ViewIdProvider.applyDimension(views.calendarContainer, DisplayUtils.dpToPx(4.0F));
  }

  @Override
  public final void release() {
    super.release();
    // The listener and adapter are cleared before the fields are nulled, so the chip and pager
    // drop them.
    views.appliedFiltersChip.setOnClickListener(null);
    views.sessionsPager.setAdapter(null);
    views.sessionsPager = null;
    views.calendarContainer = null;
    views.noDataImage = null;
    views.noDataDescription = null;
    views.appliedFiltersChip = null;
    // After release, getViews returns null, so the holder must not be bound again.
    views = null;
  }

  @Override
  public final BaseNavHolder.Views getViews() {
    return views;
  }

  public static final class Views extends BaseNavHolder.Views {
    public TextView noDataDescription;
    public CalendarContainer calendarContainer;
    public BannerView newContentBanner;
    public BannerView offlineBanner;
    public ViewPager sessionsPager;
    public onViewPositionChanged swipeRefresh;
    public BaseFrameLayout agendaLayout;
    public ImageView noDataImage;
    public shouldMeasureTwice appliedFiltersChip;

    public Views(View view) {
      super(view);

      // findViewById returns null for an id missing from the layout.
      agendaLayout = view.findViewById(R.id.agendaCL);
      swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
      sessionsPager = view.findViewById(R.id.sessions_pager);
      offlineBanner = view.findViewById(R.id.offlineBanner);
      newContentBanner = view.findViewById(R.id.newContentBanner);
      calendarContainer = view.findViewById(R.id.flCalendar);

      noDataImage = view.findViewById(R.id.noDataImage);
      noDataDescription = view.findViewById(R.id.noDataDescription);
      appliedFiltersChip = view.findViewById(R.id.appliedFiltersChip);
      // The layout must contain appliedFiltersChip, or this throws. The accent color is read once,
      // so later changes to it are not applied.
      appliedFiltersChip.setChipBackgroundColor(ColorStateList.valueOf(Themer.getAccentColor()));
    }
  }

}
