/*
 * Vibrates the device for 1000 milliseconds through the application-wide Vibrator service; any
 * exception raised while getting or using the service is caught and logged as a warning.
 */
package com.prirero.android.functions;

import common.PrireRoApplication;

import android.content.Context;
import android.os.Vibrator;

import androidx.fragment.app.Fragment;

import shared.Logger;
/**
 * Function vibrates device/phone
 *
 */
class VibrateFunction extends PrireRoFunction {
    protected static final String TAG = VibrateFunction.class.getSimpleName();


    @Override
    public void execute(Fragment fragment) {
        try {
            Vibrator vibrator = (Vibrator) PrireRoApplication.instance.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(1000);
        } catch (Exception e) {
            Logger.warn(TAG, "Unable to perform action!", e);
        }
    }
}
