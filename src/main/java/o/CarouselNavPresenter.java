/*
 * Shows a NavDoc as a swipeable carousel in which each entry of the adapter's pages list becomes a
 * CarouselPageFragment. Each page's texts and image are rendered from the doc's Mustache
 * templates. The constructor wires the ViewPager, its adapter and a circle indicator, then calls
 * onBind to apply the theme directives for the doc's id. On a page change, the indicator's
 * listener calls selectPage, which records the position in the host fragment, hides data on every
 * cached page fragment and shows it on the selected one. The adapter's fragments map is the shared
 * state that lets selectPage reach live pages.
 */
package o;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.fragments.CarouselNavFragment;
import com.prirero.android.fragments.CarouselPageFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.utils.RenderValues;
import com.prirero.sanofi17.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import shared.TemplateRenderer;
public final class CarouselNavPresenter extends NavViewHolder<NavDoc, CarouselNavFragment> {

    /**
     * Looks up the pager and circle indicator by id in the root view; the layout must contain both
     * ids, because the presenter uses them without null checks.
     */
    public final class ViewHolder extends NavViewHolder.Holder {
    protected final ViewPager pager;
    protected final CirclePageIndicator indicator;

    public ViewHolder(View root) {
        super(root);
        pager = (ViewPager) root.findViewById(R.id.pager);
        root.findViewById(R.id.toolbar);
        root.findViewById(R.id.button_container);
        indicator = (CirclePageIndicator) root.findViewById(R.id.circles_indicator);
    }
}
    /**
     * Builds one page fragment per entry in pages and keeps a position-to-fragment map of the
     * pages alive now, so selectPage can reach them.
     */
    public final class CarouselPagerAdapter extends FragmentStatePagerAdapter {
    CarouselNavPresenter presenter;
    /**
     * Filled from outside; its size is the page count, so an empty list gives a carousel with no
     * pages.
     */
    public List<Map<String, Object>> pages = new ArrayList<>();
    /**
     * Entries are added in getItem and removed in destroyItem, so a position missing here has no
     * live fragment.
     */
    Map<Integer, CarouselPageFragment> fragments = new HashMap<>();

    public CarouselPagerAdapter(FragmentManager fm) {
        super(fm);
        presenter = CarouselNavPresenter.this;
    }

    @Override
    public final Fragment getItem(int position) {
        Bundle args = new Bundle();
        Map<String, Object> pane = pages.get(position);
        // All five templates come from the doc and are filled from this one page map, so the doc
        // defines the layout once and each page only supplies its own values.
        RenderValues rv = new RenderValues(pane);
        args.putString("title", TemplateRenderer.render(presenter.doc.getMustacheTemplate("title"), rv));
        args.putString("caption_top", TemplateRenderer.render(presenter.doc.getMustacheTemplate("caption_top"), rv));
        args.putString("caption_golden", TemplateRenderer.render(presenter.doc.getMustacheTemplate("caption_golden"), rv));
        args.putString("caption_bottom", TemplateRenderer.render(presenter.doc.getMustacheTemplate("caption_bottom"), rv));
        args.putString("img", TemplateRenderer.render(presenter.doc.getMustacheTemplate("img"), rv));
        CarouselPageFragment page = new CarouselPageFragment();
        page.setArguments(args);
        // Uses the theme entry for the doc's id, the same entry onBind uses to style the pager.
        page.setDirectives(ThemeHelper.getInstance().loadTheme().getNav(presenter.doc.getId()));
        // Recorded so selectPage can hide or show this page while it is alive.
        fragments.put(position, page);
        return page;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Dropped before the superclass destroys the fragment, so selectPage does not reach a page
        // that is being removed.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public final int getCount() {
        return pages.size();
    }
}

    private ViewHolder viewHolder;
    public CarouselPagerAdapter adapter;

    public CarouselNavPresenter(CarouselNavFragment nf, NavDoc doc, View view) {
        super(nf, doc, view);
        viewHolder = new ViewHolder(view);
        adapter = new CarouselPagerAdapter(nf.getChildFragmentManager());
        // State saving is off, so the pager does not restore its own current page when it is
        // recreated.
        viewHolder.pager.setSaveEnabled(false);
        // Together with setClipChildren(false) below, this lets neighbouring pages show inside the
        // padding at the pager's edges.
        viewHolder.pager.setClipToPadding(false);
        viewHolder.pager.setAdapter(adapter);
        // This 15 px margin is replaced by the 20 dp margin that onBind sets at the end of this
        // constructor.
        viewHolder.pager.setPageMargin(15);
        viewHolder.pager.setClipChildren(false);
        viewHolder.indicator.setViewPager(viewHolder.pager);
        viewHolder.indicator.setRadius(DeviceUtils.dpToPx(5));
        final CarouselNavPresenter presenter = this;
        // After setViewPager, the indicator receives the pager's page-change callbacks, so the
        // listener is set on the indicator rather than on the pager.
        viewHolder.indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int data) {
                presenter.selectPage(data);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // nothing to do
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // nothing to do
            }
        });
        // Called last, so the theme rules run after the defaults set above and can override them.
        onBind();
    }

    /**
     * Stores i in the host fragment and moves the pager. It then hides data on every cached page
     * before showing it on page i, so only the selected page shows its data.
     */
    public final void selectPage(int i) {
        getFragment().setPosition(i);
        viewHolder.pager.setCurrentItem(i);
        CarouselPagerAdapter adapter = ((CarouselPagerAdapter) viewHolder.pager.getAdapter());
        for (Map.Entry<Integer, CarouselPageFragment> entry : adapter.fragments.entrySet()) {
            // A failure on one fragment is logged, so the remaining fragments are still hidden.
            try {
                entry.getValue().hideData();
            } catch (Exception ex) {
                shared.LogExtensionsKt.logError(ex);
            }
        }
        // The selected page may have no fragment yet, in which case nothing is shown.
        if (adapter.fragments != null && adapter.fragments.get(i) != null) {
            adapter.fragments.get(i).showData();
            // Only the last page gets the tap action; with 4 pages, it is added when i is 3.
            if (i + 1 == adapter.presenter.adapter.getCount()) {
                adapter.fragments.get(i).addOnTapAction(adapter.presenter.getFragment(), adapter.presenter.doc);
            }
        }
    }

    @Override
    protected final void onBind() {
        super.onBind();
        // These directives drive the background, image width and page indicator styling below.
        JsonNode dir = ThemeHelper.getInstance().loadTheme().getNav(doc.getId());
        applyToolbarTheme();
        Themer.INSTANCE.applyBackground("view", getRootView(), dir, null);
        // note that after Themer markup, overriding logic is applied
        viewHolder.pager.setPageMargin((int) DeviceUtils.dpToPx(20));
        // Pages are sized from the full screen width in pixels.
        int width = DeviceUtils.getScreenWidth(getFragment().getActivity());
        Themer.INSTANCE.applyImageWidth("image_view", viewHolder.pager, dir, width);
        Themer.INSTANCE.applyPageIndicator("page_control", viewHolder.indicator, dir);
    }

    @Override
    public final NavViewHolder.Holder getHolder() {
        return viewHolder;
    }

}
