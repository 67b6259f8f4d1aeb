/*
 * Pops the back stack of the given fragment's NavController, then runs the "on" event specs from
 * the parameters through CoreFragment.executeEvents. It uses the Success type when nothing throws
 * and the Fail type when something does. The specs run only when the fragment is a CoreFragment.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;

import java.util.List;

import com.prirero.android.fragments.CoreFragment;
import shared.Logger;

public class CloseFullScreenNavFunction extends PrireRoFunction {
    protected static final String TAG = CloseFullScreenNavFunction.class.getSimpleName();

    @Override
    public void execute(Fragment parentFragment) {
        // Parameters are bound to CloseParams; a null result leaves the spec list null.
        CloseParams closeParams = getParameters(CloseParams.class);
        List<NavEvent> navEventSpecs = null;
        if (closeParams != null) {
            navEventSpecs = closeParams.getNavEventSpecs();
        }
        RenderValues renderValues = new RenderValues();
        try {
            NavHostFragment.findNavController(parentFragment).popBackStack();
            if (parentFragment instanceof CoreFragment) ((CoreFragment) parentFragment).executeEvents(navEventSpecs, NavEvent.NavEventType.Success, renderValues);
        } catch (Exception e) {
            Logger.error(TAG, "Unable to pop backstack!", e);
            if (parentFragment instanceof CoreFragment) ((CoreFragment) parentFragment).executeEvents(navEventSpecs, NavEvent.NavEventType.Fail, renderValues);
        }
    }

    public static class CloseParams {
        /**
         * Maps the JSON field "on" to the event spec list.
         */
        @JsonProperty("on")
        List<NavEvent> mNavEventSpecs;

        public List<NavEvent> getNavEventSpecs() {
            return mNavEventSpecs;
        }
    }
}
