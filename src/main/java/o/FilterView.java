package o;

import android.view.View;
import android.widget.ExpandableListView;

import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.sanofi17.R;

import common.ServiceLocator;

/**
 * The views of the filter screen (fragment_filter): the expandable list of filter sections and
 * their choices, and the contrast-mode colours it is drawn with.
 */
public final class FilterView {

    /** The views of fragment_filter. */
    public static final class Binding {
        public View root;
        public ExpandableListView filtersList;

        Binding(View root) {
            this.root = root;
            this.filtersList = root.findViewById(R.id.filters_list);
        }
    }

    public Binding binding;
    public final ContrastModeHelper contrastHelper = ServiceLocator.contrastModeHelper();

    public FilterView(View root) {
        binding = new Binding(root);
    }

    /** Lets go of the views once the screen closes. */
    public void release() {
        binding.filtersList.setAdapter((android.widget.ExpandableListAdapter) null);
    }
}
