/*
 * Navigates to the event list destination from the fragment's NavController. Any function
 * parameters are passed along under the "params" argument.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.prirero.android.eventlist.EventListFragment;

import java.util.LinkedHashMap;

import androidx.navigation.NavDirections;

public class OpenEventsListFunction extends PrireRoFunction {

    @Override
    public void execute(Fragment fragment) {
        NavDirections navDirections = EventListFragment.navDirection();
        if (getParameters() != null) {
            // The parameters are copied into a LinkedHashMap, which is Serializable and keeps the
            // key order, so the map can be stored as a Serializable argument.
            navDirections.getArguments().putSerializable("params", new LinkedHashMap(getParameters()));
        }
        NavHostFragment
                .findNavController(fragment)
                .navigate(navDirections);
    }
}
