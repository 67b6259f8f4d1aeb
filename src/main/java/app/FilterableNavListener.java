package app;

import android.view.View;
import android.widget.Toast;

import com.prirero.android.fragments.FilterableNavFragment;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;

import java.util.List;

import o.NavViewHolder;

/**
 * Navigation view whose content can be narrowed by a FiltersDocument passed to onFilter.
 */
public abstract class FilterableNavListener<ND extends NavDoc, F extends FilterableNavFragment>
        extends NavViewHolder<ND, F> {

    protected FilterableNavListener(F parent, ND navDoc, View fragmentView) {
        super(parent, navDoc, fragmentView);
    }

    public abstract void onFilter(FiltersDocument filters);

    /**
     * Shows a short notice over the list (e.g. "applying filters").
     *
     * @param duration a Toast duration: 0 short, 1 long
     */
    public void showMessage(String message, int duration) {
        Toast.makeText(getFragment().requireContext(), message, duration).show();
    }

    /** Runs nav events (e.g. a placeholder's) on the list's fragment. */
    protected final void triggerNavEvents(List<NavEvent> events, RenderValues values) {
        getFragment().executeEvents(events, values);
    }

}
