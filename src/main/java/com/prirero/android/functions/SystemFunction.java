/*
 * Sends a URI with a non-prirero scheme to an installed app through an ACTION_VIEW intent started
 * from the fragment's activity, and only logs when no activity resolves the intent.
 */
package com.prirero.android.functions;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import shared.Logger;
/**
 * Function which opens the uri in an external app registered for it
 *
 */
public class SystemFunction extends PrireRoFunction {

    @Override
    public void execute(Fragment fragment) {
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, getUri().url);
        if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            fragment.getActivity().startActivityForResult(intent, 27083);
        } else {
            Logger.info(TAG, "No external system app registered for URL: " + getUri().url);
        }
    }

}
