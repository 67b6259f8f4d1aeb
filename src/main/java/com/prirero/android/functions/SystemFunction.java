package com.prirero.android.functions;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import common.AppLog;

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
            AppLog.info(TAG, "No external system app registered for URL: " + getUri().url);
        }
    }

}
