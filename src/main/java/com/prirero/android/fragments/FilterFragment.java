/*
 * Shows the available filters of a FiltersDocument as an expandable list, lets the user pick
 * choices per group, and hands the updated document back to the previous navigation destination.
 * filterArgs builds the arguments that getFiltersDoc and getFilteringFragmentId read back.
 * onCreateView builds the adapter from the document's filters and current choices. The child click
 * listener then edits the adapter's selectedChoices map, keyed by group position, in place. The
 * Done and Clear all menu items both end in saveFiltersAndPopBack, which copies that map into the
 * document, stores the document on the previous back stack entry's saved state, and navigates
 * back.
 */
package com.prirero.android.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.prirero.android.R;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.Filter;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.patched.ArrayMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import shared.Logger;
import app.FilterExpandableAdapter;
import o.FilterView;

public class FilterFragment extends CoreFragment {
    private static final String TAG = "FilterFragment";
    FilterView view;

    private FilterExpandableAdapter filtersAdapter;
    private FiltersDocument filtersDoc;
    /**
     * The document is stored only when non-null; for a missing key getSerializable returns null,
     * and the fragment then starts with an empty filter list and an empty choice map.
     */
    public static Bundle filterArgs(String fragToFilter, FiltersDocument filtersDoc) {
        Bundle args = new Bundle();
        args.putString("nav_fragment_under_filtering_id", fragToFilter);
        if (filtersDoc != null) {
            args.putSerializable("doc_of_filters_with_choices", filtersDoc);
        }
        return args;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasToolbar = true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        clearMenu();
        super.onCreateOptionsMenu(menu, inflater);
        inflateActionBar();
    }

    /** @inheritDoc */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflateFragmentView(inflater, container, R.layout.fragment_filter);
        setHasOptionsMenu(true);
        view = new FilterView(root);
        // Only a contrast appearance other than Default repaints the container and the list with
        // the Background3 contrast colour; the Default appearance keeps the layout's own
        // backgrounds.
        if (view.contrastHelper.appearance != ContrastModeHelper.Appearance.Default) {
            view.binding.root.findViewById(R.id.filtersCL).setBackgroundColor(view.contrastHelper.getColor(ContrastModeColor.Background3, Color.BLACK));
            view.binding.root.findViewById(R.id.filters_list)
                    .setBackgroundColor(view.contrastHelper.getColor(ContrastModeColor.Background3, Color.BLACK));
        }

        filtersDoc = getFiltersDoc();
        // pass an empty array instead of null to adapter in the case when no filters are available
        filtersAdapter = new FilterExpandableAdapter(requireActivity(),
                filtersDoc != null && filtersDoc.getAvailableFilters() != null ?
                        filtersDoc.getAvailableFilters() : new ArrayList<>(),
                filtersDoc != null && filtersDoc.getSelectedFilterChoices() != null ?
                        filtersDoc.getSelectedFilterChoices() : new ArrayMap<>());

        view.binding.filtersList.setAdapter(filtersAdapter);
        view.binding.filtersList.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            // update the selected choices according to the adapter's choice mode
            final int choiceMode = filtersAdapter.choiceMode;
            // With no choice mode, any click wipes the choices of every group.
            if (choiceMode == AbsListView.CHOICE_MODE_NONE) {
                filtersAdapter.selectedChoices.clear();
            } else if (choiceMode == AbsListView.CHOICE_MODE_SINGLE) {
                // Single mode keeps at most one child per group. If group 2 holds {1}, a click on
                // child 3 leaves {3}, while a click on child 1 changes nothing, so a choice cannot
                // be unselected by clicking it again.
                HashSet<Integer> choices = filtersAdapter.selectedChoices.get(groupPosition);
                if (choices == null) {
                    HashSet<Integer> newChoices = new HashSet<>();
                    newChoices.add(childPosition);
                    filtersAdapter.selectedChoices.put(groupPosition, newChoices);
                } else if (!choices.contains(childPosition)) {
                    choices.clear();
                    choices.add(childPosition);
                }
            } else if (choiceMode == AbsListView.CHOICE_MODE_MULTIPLE) {
                // Multiple mode toggles. If group 2 holds {1}, clicking child 3 gives {1, 3} and
                // clicking child 1 then gives {3}; a group emptied this way keeps its empty set in
                // the map.
                HashSet<Integer> choices = filtersAdapter.selectedChoices.get(groupPosition);
                if (choices == null) {
                    HashSet<Integer> newChoices = new HashSet<>();
                    newChoices.add(childPosition);
                    filtersAdapter.selectedChoices.put(groupPosition, newChoices);
                } else if (choices.contains(childPosition)) {
                    choices.remove(childPosition);
                } else {
                    choices.add(childPosition);
                }
            } else if (choiceMode == AbsListView.CHOICE_MODE_MULTIPLE_MODAL) {
                throw new RuntimeException("The choice mode CHOICE_MODE_MULTIPLE_MODAL has not implemented yet");
            } else if (choiceMode == 10001) {
                // a single choice across all groups
                filtersAdapter.selectedChoices.clear();
                HashSet<Integer> newChoices = new HashSet<>();
                newChoices.add(childPosition);
                filtersAdapter.selectedChoices.put(groupPosition, newChoices);
            }
            // The map edited above belongs to the adapter, so a redraw is enough to show the new
            // check state.
            filtersAdapter.notifyDataSetChanged();
            Logger.d(TAG, "List position updated: " + filtersAdapter.selectedChoices);
            isAFilterModified = true; // mark that any filter is modified
            return false; // don't consume click event
        });

        view.binding.filtersList.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            Logger.d(TAG, groupPosition + " : " + groupPosition + " ids: " +
                    Arrays.toString(view.binding.filtersList.getCheckedItemIds()) + "\n id: " + id);
            return false;

        });
        // expand the groups that are not collapsed
        for (int i = 0; i < filtersAdapter.getGroupCount(); i++) {
            // Group i is read from entry i of the document's available-filter list, the same list
            // the adapter was given above; groups whose filter is not collapsed start expanded.
            if (!((Filter) filtersDoc.getAvailableFilters().get(i)).isCollapsed()) {
                view.binding.filtersList.expandGroup(i);
            }
        }

        return root;
    }

    private boolean isAFilterModified;

    private void inflateActionBar() {
        final Menu menu = inflateMenu(R.menu.filters_menu);
        // When inflateMenu returns null, no titles, listeners or theming are applied.
        if (menu == null) {
            return;
        }

        final MenuItem doneItem = menu.findItem(R.id.menu_done);
        doneItem.setTitle(getTrHelper().translate("general.done"));
        doneItem.setOnMenuItemClickListener(menuItem -> {
            saveFiltersAndPopBack();
            return true;
        });

        final MenuItem clearAllMenuItem = menu.findItem(R.id.menu_clear_all);
        clearAllMenuItem.setTitle(getTrHelper().translate("filters.clear_all"));
        clearAllMenuItem.setOnMenuItemClickListener(menuItem -> {
            // Every group's choices are cleared and saved at once, so the launching fragment
            // receives the document with an empty choice map.
            filtersAdapter.selectedChoices.clear();
            filtersAdapter.notifyDataSetChanged();
            saveFiltersAndPopBack();
            return true;
        });

        Themer.INSTANCE.applyMenu(menu, ContrastModeColor.Primary);
    }

    private void saveFiltersAndPopBack() {
        view.release();

        final NavController navCtrl = NavHostFragment.findNavController(this);

        // With no document there is nothing to return, and the fragment only navigates back.
        if (filtersDoc != null) {
            // sends back the filters to the fragment that launched this fragment
            filtersDoc.setSelectedFilterChoices(filtersAdapter.selectedChoices);
            // The result travels through the previous entry's SavedStateHandle under this fixed
            // key, so the launching fragment must read the same key to receive it.
            navCtrl.getPreviousBackStackEntry()
                    .getSavedStateHandle()
                    .set("com.prirero.android.fragments.FilterableNavFragment", filtersDoc);
        }
        // navigates back
        navCtrl.popBackStack();
    }

    /**
     * Get the args of this fragment and retrieve the filters document from it.
     * @return The filters document
     */
    protected FiltersDocument getFiltersDoc() {
        // Returns null when filterArgs was given a null document; the arguments bundle itself must
        // have been set, as filterArgs is meant to provide.
        return (FiltersDocument) getArguments().getSerializable(
                "doc_of_filters_with_choices");
    }

    /**
     * Get the args of this fragment to find out the ID of the fragment whose content is filtered here.
     * @return The fragment unique ID to be filtered by this one.
     */

    protected String getFilteringFragmentId() {
        // Reads the key written by filterArgs; within this fragment the value is reached only
        // through this getter.
        return getArguments().getString("nav_fragment_under_filtering_id");
    }
}
