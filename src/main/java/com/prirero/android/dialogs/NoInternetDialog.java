/*
 * Warns that there is no internet connection and offers shortcuts to the system Wi-Fi and mobile
 * data screens. Each shortcut button is added only if the device has an activity that can handle
 * the intent. Cancelling by back press or an outside touch is reported to an optional listener.
 */
package com.prirero.android.dialogs;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;

import com.prirero.sanofi17.R;

import androidx.appcompat.app.AlertDialog;

import common.ServiceLocator;
import o.TranslationSource;

public class NoInternetDialog extends DialogFragment {

    /**
     * This listener is held only in memory, set through the setter, and is null until then.
     */
    private NoInternetListener noInternetDialogListener;

    public void setNoInternetDialogListener(NoInternetListener listener) {
        noInternetDialogListener = listener;
    }

    // Dialog for no internet connection
    public NoInternetDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // use the Builder class for convenient dialog construction
        TranslationSource trHelper = ServiceLocator.translationHelper();
        // The cancel button is always present. The Wi-Fi and mobile data buttons below are added
        // only when their settings screen resolves.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(trHelper.translate("instantiation.internet_connection_missed"))
                .setMessage(trHelper.translate("instantiation.turn_on_internet_connection"))
                .setNegativeButton(trHelper.translate("general.cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                }).setIcon(R.drawable.alert);

        // build intent for turn on WiFi
        final Intent wifiIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // The positive button is added only when some activity handles the Wi-Fi settings action,
        // so tapping it cannot fail to find a target.
        if (wifiIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            builder.setPositiveButton(trHelper.translate("instantiation.turn_on_wifi"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    startActivityForResult(wifiIntent, 27083);
                }
            });
        }

        // build intent for turn on roaming (mobile networks)
        final Intent roamingIntent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
        // If no activity answers the roaming action, the intent is pointed explicitly at the phone
        // app's settings screen. The second check then decides whether the neutral button appears
        // at all.
        if (roamingIntent.resolveActivity(getActivity().getPackageManager()) == null) {
            roamingIntent.setComponent(
                    new ComponentName("com.android.phone",
                            "com.android.phone.Settings"));
        }

        if (roamingIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            builder.setNeutralButton(trHelper.translate("instantiation.turn_on_networking_internet"),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            startActivityForResult(roamingIntent, 27083);
                        }
                    });
        }

        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (noInternetDialogListener != null) {
            noInternetDialogListener.onCancelled();
        }
    }

    @Override
    public void onDestroyView() {
        // Keeps a retained fragment alive when its view is destroyed, as in the annotation dialog.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    public interface NoInternetListener {
        void onCancelled();
    }
}
