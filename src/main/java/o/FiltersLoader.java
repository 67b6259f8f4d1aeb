/*
 * Binds a view group that contains a filters ExpandableListView and a loading progress bar.
 * ListHolder looks both up once by id, and showLoading swaps their visibility so only the progress
 * bar is visible.
 */
package o;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.prirero.android.helpers.ContrastModeHelper;

public class FiltersLoader
{
    public final ListHolder holder;
    /**
     * Obtained once per instance when it is constructed.
     */
    public final ContrastModeHelper contrastModeHelper = HelperProvider.contrastModeHelper();

    static {
        // Forces Bootstrap to be initialised before this class is used.
        Bootstrap bootstrap = Bootstrap.instance;
    }

    public FiltersLoader(ViewGroup group)
    {
        this.holder = new ListHolder(group);
    }

    public final void showLoading() {
        this.holder.loadingProgressBar.setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE, so the hidden list takes no layout space.
        this.holder.filtersList.setVisibility(View.GONE);
    }

    public final class ListHolder extends ViewHolders.GroupHolder
    {
        public final ExpandableListView filtersList;
        protected final View loadingProgressBar;

        public ListHolder(ViewGroup group)
        {
            super(group);
            // The group must contain both ids. Otherwise these fields are null and showLoading
            // throws.
            this.filtersList = ((ExpandableListView)group.findViewById(com.prirero.sanofi17.R.id.filters_list));
            this.loadingProgressBar = group.findViewById(com.prirero.sanofi17.R.id.loading_progressBar);
        }
    }
}
