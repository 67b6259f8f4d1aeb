package app;

import android.view.View;

import com.prirero.android.fragments.FilterableNavFragment;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.navdoc.NavDoc;

/**
 * Navigation view whose content can be narrowed by a FiltersDocument passed to onFilter.
 */
public abstract class FilterableNavListener<ND extends NavDoc, F extends FilterableNavFragment>
        extends NavFragmentView<ND, F> {

    protected FilterableNavListener(F parent, ND navDoc, View fragmentView) {
        super(parent, navDoc, fragmentView);
    }

    public abstract void onFilter(FiltersDocument filters);

}
