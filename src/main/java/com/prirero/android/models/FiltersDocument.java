package com.prirero.android.models;

import com.prirero.android.patched.ArrayMap;

import com.prirero.android.models.navdoc.NavDoc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * The filter sections of a filterable nav doc and the choices selected in each. It travels in a
 * Bundle to the filter screen and back, so it is Serializable.
 */
public class FiltersDocument implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private ArrayList<Filter> availableFilters = new ArrayList<>();
    /** Section index to the indexes of the choices selected in it. */
    private ArrayMap<Integer, HashSet<Integer>> selectedFilterChoices = new ArrayMap<>();

    public static String generateFilterId(NavDoc navDoc) {
        return "filters_" + navDoc.getId();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ArrayList<Filter> getAvailableFilters() {
        return availableFilters;
    }

    public void setAvailableFilters(ArrayList<Filter> availableFilters) {
        this.availableFilters = availableFilters;
    }

    public ArrayMap<Integer, HashSet<Integer>> getSelectedFilterChoices() {
        return selectedFilterChoices;
    }

    public void setSelectedFilterChoices(ArrayMap<Integer, HashSet<Integer>> selectedFilterChoices) {
        this.selectedFilterChoices = selectedFilterChoices;
    }

    /** True when at least one choice is selected in any section. */
    public boolean hashSelectedFilters() {
        if (selectedFilterChoices == null) {
            return false;
        }
        for (HashSet<Integer> choices : selectedFilterChoices.values()) {
            if (choices != null && !choices.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public void clearSelectedFilters() {
        if (selectedFilterChoices != null) {
            selectedFilterChoices.clear();
        }
    }
}
