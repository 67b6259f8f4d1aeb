/*
 * Drives a sessions screen made of a paged list, a title indicator and a no-data placeholder. The
 * constructor binds the views and themes them. Outside code then assigns a pager adapter, and
 * setupPager wires it in. Search text and filters are passed to that adapter, and page selections
 * are read from it. The indicator forwards page changes back here, so the selected page's title
 * becomes the indicator's content description. When nothing is found, showNoData fills the
 * placeholder from the nav document or from translated defaults, and the button runs the
 * placeholder's nav events on click.
 */
package app;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.adapters.pagers.SessionsViewPagerAdapter;
import com.prirero.android.fragments.SessionsNavFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.NoDataPlaceholder;
import com.prirero.android.models.navdoc.SessionsNavDoc;
import com.viewpagerindicator.TitlePageIndicator;
import com.prirero.android.utils.RenderValues;

import o.NavViewHolder;
import shared.Logger;

public final class SessionsNavListener extends FilterableNavListener<SessionsNavDoc, SessionsNavFragment>
        implements ViewPager.OnPageChangeListener {

    private static String TAG = "SessionsFragmentView";
    private SessionsNavDoc navDoc;
    /**
     * Must be assigned before setupPager, onSearch, onFilter or any page selection, since each of
     * those dereferences it.
     */
    public SessionsViewPagerAdapter pagerAdapter;
    public SessionViews views;

    public final class SessionViews
            extends NavViewHolder.Holder {
        public final Button noDataButton;
        public final TextView noDataDescription;
        public final TextView noDataTitle;
        public final TitlePageIndicator indicator;
        public final ViewPager viewPager;

        /**
         * Each lookup expects its id in the given view. A missing id leaves that field null.
         */
        public SessionViews(View view) {
            super(view);
            viewPager = view.findViewById(com.prirero.sanofi17.R.id.sessions_pager);
            indicator = view.findViewById(com.prirero.sanofi17.R.id.indicator);
            noDataTitle = view.findViewById(com.prirero.sanofi17.R.id.no_data_title);
            noDataDescription = view.findViewById(com.prirero.sanofi17.R.id.no_data_description);
            noDataButton = view.findViewById(com.prirero.sanofi17.R.id.no_data_button);
        }
    }

    public SessionsNavListener(SessionsNavFragment fragment, SessionsNavDoc navDoc, View view) {
        super(fragment, navDoc, view);
        this.navDoc = navDoc;
        this.views = new SessionViews(view);
        // Runs after views is assigned because applyTheme reads views.indicator.
        this.applyTheme();
    }

    @Override
    public final NavViewHolder.Holder getHolder() {
        return this.views;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        // path() never returns null, so a missing theme key below yields empty text instead of an
        // exception.
        JsonNode theme = ThemeHelper.getInstance().loadTheme().getNav(this.doc.getId());
        applyToolbarTheme();
        Themer.INSTANCE.applyBackground("tool_bar", this.views.indicator, theme, null);
        // Color 0 is fully transparent, which hides the footer line. The -1 fallback below is
        // opaque white.
        this.views.indicator.setFooterColor(0);
        this.views.indicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.None);
        this.views.indicator.setSelectedColor(ThemeHelper.getInstance().colorOrDefault(theme.path("navigation_bar").path("title").path("font_color").asText(), -1));
    }

    @Override
    public final void release() {
        super.release();
    }

    public final void setupPager() {
        this.views.viewPager.setAdapter(this.pagerAdapter);
        // With saving off, the pager does not restore its own state, such as the current page,
        // after recreation.
        this.views.viewPager.setSaveEnabled(false);
        // The adapter is set first because the indicator reads it when it is bound to the pager.
        this.views.indicator.setViewPager(this.views.viewPager);
        this.views.indicator.setTitlePadding(5.0f);
        // -16777216 is 0xFF000000, which is opaque black.
        this.views.indicator.setTextColor(-16777216);
        if(this.views.indicator != null) {
            // The listener goes on the indicator, which passes the pager's page events on to this
            // class.
            this.views.indicator.setOnPageChangeListener(this);
        }
    }

    public final void refreshPager() {
        if (this.views.viewPager.getAdapter() != null) {
            this.views.viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    public final void onSearch(String query) {
        Logger.log(TAG, "Searching for: " + query);
        this.pagerAdapter.search(query);
    }

    @Override
    public void onFilter(FiltersDocument filters) {
        Logger.log(TAG, "Filtering : " + filters);
        pagerAdapter.filter(filters);
    }

    public final void showNoData() {
        String title = translate("list_nav.nocontents.title");
        String message = translate("list_nav.nocontents.subtitle");
        String button = translate("list_nav.nocontents.button");
        NoDataPlaceholder placeholder = this.navDoc.getNothingFoundPlaceholder();
        // Each text starts as a translated default and is replaced only by a non-null placeholder
        // value. For example, a placeholder with only a title keeps the translated description and
        // button caption.
        if(placeholder != null && placeholder.getTitle() != null) {
            title = placeholder.getTitle();
        }

        this.views.noDataTitle.setText(title);
        if(placeholder != null && placeholder.getDescription() != null) {
            message = placeholder.getDescription();
        }

        this.views.noDataDescription.setText(message);
        if(placeholder != null && placeholder.getButtonCaption() != null) {
            button = placeholder.getButtonCaption();
        }

        this.views.noDataButton.setText(button);
        // A placeholder with no nav events gives the button no click listener, and the button is
        // hidden below.
        if(placeholder != null && !placeholder.getNavEventSpecs().isEmpty()) {
            this.views.noDataButton.setOnClickListener(new NoDataButtonClickListener(this, placeholder));
        }

        this.views.noDataTitle.setVisibility(View.VISIBLE);
        this.views.noDataDescription.setVisibility(View.VISIBLE);
        placeholder = this.navDoc.getNothingFoundPlaceholder();
        if(placeholder != null && !placeholder.getNavEventSpecs().isEmpty()) {
            this.views.noDataButton.setVisibility(View.VISIBLE);
            return;
        }

        // INVISIBLE rather than GONE keeps the button's space in the layout.
        this.views.noDataButton.setVisibility(View.INVISIBLE);
    }

    final void onNoDataButtonClicked(NoDataPlaceholder placeholder) {
        // The events get a new RenderValues and are executed by the fragment.
        triggerNavEvents(placeholder.getNavEventSpecs(), new RenderValues());
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updatePageDescription(position);
    }

    public final void updatePageDescription(int position) {
        // Ignores positions past the end of the page list. For example, with 3 pages, position 3
        // is ignored.
        if(pagerAdapter.getSessionPages().size() > position) {
            String description = ((SessionsNavFragment.SessionPage) pagerAdapter.getSessionPages().get(position)).title;
            views.indicator.setContentDescription(description);
        }
    }

}
