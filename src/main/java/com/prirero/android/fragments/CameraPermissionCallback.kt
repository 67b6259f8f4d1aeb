/*
 * Handles the result of a camera and microphone permission request for the blocks fragment. If any
 * requested permission is denied, it shows a dialog. The dialog's text is in German or English
 * depending on the current language. Its positive button goes to a settings click listener and its
 * negative button only dismisses it. When nothing is denied, it runs the fragment's pending camera
 * callback instead. The companion helper opens the app's system settings page for the fragment's
 * activity.
 */
package com.prirero.android.fragments

import com.prirero.android.R
import androidx.activity.result.ActivityResultCallback
import o.PermissionUtils
import shared.CameraSettingsClickListener
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import o.LocaleUtils as LocaleHelper
import common.AppInfo

class CameraPermissionCallback internal constructor(
    private val fragment: BlocksNavFragment) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        // The result is cast to a map from permission name to granted flag, and a non-map result
        // throws here.
        result as Map<String, Boolean>

        // An empty map counts as nothing denied and falls through to the callback. For example,
        // {CAMERA=true, RECORD_AUDIO=false} shows the dialog.
        if (result.isNotEmpty() && result.any { (_, granted) -> !granted }) {
            DialogBuilder(fragment.requireContext(), R.style.CustomDialogTheme)
                .apply {
                    // The language check ignores case. Any language string containing "de" selects
                    // German.
                    setTitle(if (LocaleHelper.currentLanguage().contains("de", true)) {
                        "Kamera- und Mikrofonberechtigungen gewähren"
                    } else {
                        "Grant Camera and Microphone Permissions"
                    })
                    setPositiveButton(if (LocaleHelper.currentLanguage().contains("de", true)) {
                        "Geräteeinstellungen"
                    } else {
                        "Settings"
                    }, CameraSettingsClickListener(fragment))
                    setNegativeButton(fragment.trHelper.translate("general.cancel"), null)
                    setMessage(if (LocaleHelper.currentLanguage().contains("de", true)) {
                        "Sie müssen Berechtigungen erteilen, um ein Foto oder Video aufnehmen zu können.\n" +
                                "Sie können dies jederzeit unter Geräteeinstellungen -> Apps -> ${AppInfo.appName()} " +
                                "-> Berechtigungen -> Kamera/Mikrofon widerrufen."
                    } else {
                        "You have to grant permissions in order to take a photo or video\n" +
                                "You can revoke it at any time from Device Settings -> Apps -> ${AppInfo.appName()}" +
                                " -> Permissions -> Camera/Microphone"
                    })
                    create().show()
                }
            // Returning here keeps the camera callback from running while a permission is denied.
            return
        }

        // When no camera callback is set, a full grant does nothing.
        fragment.cameraCallback?.invoke()
    }

    companion object {
        @JvmStatic
        fun notifyActivity(fragment: BlocksNavFragment) {
            // requireActivity throws if the fragment is not attached to an activity.
            val activity = fragment.requireActivity()
            PermissionUtils.openAppSettings(activity)
        }
    }
}
