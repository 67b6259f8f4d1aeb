package com.prirero.android.fragments;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;

import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.Filter;
import com.prirero.android.models.FilterSettings;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.navdoc.SearchableAndFilterableNavDoc;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.utils.RenderValues;
import com.prirero.sanofi17.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.FilterableNavListener;
import shared.TemplateRenderer;

/**
 * Adds a filter menu item to the toolbar and shows the filter fragment on click
 * <p>
 * Responsible for loading/creating a {@link FiltersDocument} and passing it to the {@link #navView}
 */
public abstract class FilterableNavFragment<ND extends SearchableAndFilterableNavDoc, V extends FilterableNavListener<?, ?>>
        extends ScrollableNavFragment<ND, V> {

    public static final String FILTERS_KEY = "com.prirero.android.fragments.FilterableNavFragment";

    protected FiltersDocument filtersDocument;

    // set once the filter menu item has been clicked
    protected boolean filterMenuClicked;
    protected MenuItem filtersMenuItem;

    @Override
    public boolean providesOptionsMenu() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        NavBackStackEntry backStackEntry = NavHostFragment.findNavController(this)
                .getCurrentBackStackEntry();

        if (backStackEntry != null) {
            SavedStateHandle savedState = backStackEntry.getSavedStateHandle();
            // Any value delivered under FILTERS_KEY replaces filtersDocument. It is cast, so only
            // a FiltersDocument, or null, may be stored under that key.
            savedState.getLiveData(FILTERS_KEY).observe(getViewLifecycleOwner(), filters -> {
                filtersDocument = (FiltersDocument) filters;
            });
        }
    }

    protected boolean shouldAddFilterMenu() {
        // A non-null id is required because the filter fragment arguments are keyed by
        // navDoc.getId().
        return(navDoc != null && navDoc.getFilterSettings() != null && navDoc.getFilterSettings().size() > 0 && navDoc.getId() != null);
    }

    protected boolean shouldDisplaySearch() {
        return(navDoc != null && navDoc.isSearchable());
    }

    /**
     * Tries to add the filters menuItem to the toolbar and associates it with the view
     *
     * @param menuItem The menu item to set us as a listener of, if not null
     */
    protected final void addFiltersMenu(MenuItem menuItem) {
        if (menuItem == null) {return;}

        // Stored even when the item ends up hidden, so loadAndBuildFiltersChoices can refresh the
        // icon later.
        filtersMenuItem = menuItem;

        if (!shouldAddFilterMenu()) {
            menuItem.setVisible(false);
            return;
        }

        // Without a document the icon is left unchanged. loadAndBuildFiltersChoices sets it once
        // the document exists.
        if (filtersDocument != null) {
            menuItem.setIcon(filtersDocument.hashSelectedFilters() ?
                    R.drawable.ic_filter_selected : R.drawable.ic_filter_unselected);
            Themer.INSTANCE.applyMenuItem(menuItem, ContrastModeColor.Primary);
        }

        menuItem.setOnMenuItemClickListener(item -> {
            filterMenuClicked = true;
            showFilterFragmentEventually();
            return true;
        });
    }

    private void showFilterFragmentEventually() {
        // filtersDocument is still null if the item is clicked before loadAndBuildFiltersChoices
        // has run.
        Bundle bundle = FilterFragment.filterArgs(navDoc.getId(), filtersDocument);
        bundle.putBoolean("fullscreen", false);
        NavHostFragment.findNavController(this).navigate(R.id.to_fragment_filter, bundle, null, null);
    }

    /**
     * Load the filter
     * @param only_filter `true` to skip applying the filters when none is selected
     * @param data the rows to collect the filter choices from, may be `null`
     */
    protected void loadAndBuildFiltersChoices(boolean only_filter, List<? extends BaseRowInfo> data) {
        // navDoc itself must be non-null here. Only the id and the settings are checked.
        if (navDoc.getId() == null || navDoc.getFilterSettings() == null) {
            return;
        }

        // The document is built only once. Later calls with new rows keep the existing choices and
        // selections rather than recomputing them.
        if (filtersDocument == null) {
            ArrayList<Filter> filters = renderedFilters(navDoc.getFilterSettings(), data);
            filtersDocument = new FiltersDocument();
            filtersDocument.setId(FiltersDocument.generateFilterId(navDoc));
            filtersDocument.setAvailableFilters(filters);
        }

        // update the filter icon
        if (filtersMenuItem != null) {
            filtersMenuItem.setIcon(filtersDocument.hashSelectedFilters() ?
                    R.drawable.ic_filter_selected :
                    R.drawable.ic_filter_unselected
            );
            Themer.INSTANCE.applyMenuItem(filtersMenuItem, ContrastModeColor.Primary);
        }

        // display filtered rows
        if (only_filter && !filtersDocument.hashSelectedFilters()) {// we don't want to filter by filters
            return;
        }

        if (navView != null) {
            if (filtersDocument.hashSelectedFilters()) {
                navView.showMessage(getTrHelper().translate("filters.applying_filters"), 0);
            }

            navView.onFilter(filtersDocument);
        }
    }

    /**
     * This method will turn the filters settings into filters to display
     * Will also provide the choice values from the rows
     */
    protected ArrayList<Filter> renderedFilters(List<FilterSettings> settings, List<? extends BaseRowInfo> data) {

        RenderValues renderValues = new RenderValues();
        ArrayList<Filter> filters = new ArrayList<>(settings.size());
        ArrayList<String> choices;

        for (FilterSettings filterSettings : settings) {
            if (filterSettings.isReset()) {
                // Skipped entries mean the result can be shorter than settings.
                continue;// reset entries are not displayed as filters
            }

            Filter filter = new Filter();
            filter.setTitle(TemplateRenderer.render(filterSettings.getTitleTemplate(), renderValues));
            filter.setCollapsed(filterSettings.isCollapsed());

            choices = new ArrayList<>();
            // getPredefinedValues() must not return null.
            if (filterSettings.getPredefinedValues().isEmpty()) {// calculate the list of filter choices from the rows
                if (data != null) {
                    List<String> rowField;
                    for (BaseRowInfo row : data) {
                        rowField = filterSettings.getRenderedFilterChoiceValuesForRow(new RenderValues(row.rawData));
                        // Drops values already collected, so each choice appears once. For
                        // example, choices [A, B] and a row giving [B, C] adds only C. This
                        // mutates the list the settings returned, and repeats inside a single
                        // row's list are not removed.
                        rowField.removeAll(choices);// avoid duplicates
                        choices.addAll(rowField);
                    }
                }
            } else {// if the filter have predefined choice, just add them to choices list
                choices.addAll(filterSettings.getPredefinedValues());
            }

            // "apple" sorts before "Banana". Entries that differ only in case keep their collected
            // order.
            Collections.sort(choices, String.CASE_INSENSITIVE_ORDER);

            filter.setChoicesName(choices);

            filters.add(filter);
        }

        return filters;
    }
}
