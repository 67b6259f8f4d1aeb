/*
 * Handles the result of a storage permission request for the blocks fragment. If any permission is
 * denied, it shows a dialog in German or English depending on the current language. The dialog's
 * positive button goes to a storage settings listener and its negative button only dismisses it.
 * Otherwise it launches the fragment's media picker for images and videos. The companion helper
 * opens the app's system settings page for the fragment's activity.
 */
package com.prirero.android.fragments

import com.prirero.android.R
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import o.LocaleUtils as LocaleHelper
import androidx.activity.result.ActivityResultCallback
import o.PermissionUtils
import shared.StorageSettingsClickListener
import common.AppInfo

class StoragePermissionCallback internal constructor(
    private val fragment: BlocksNavFragment) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        // The result is cast to a map from permission name to granted flag, and a non-map result
        // throws here.
        result as Map<String, Boolean>

        // An empty map is treated as granted. For example, {READ_EXTERNAL_STORAGE=false} shows the
        // dialog instead of the picker.
        if (result.isNotEmpty() && result.any { (_, granted) -> !granted }) {
            DialogBuilder(fragment.requireContext(), R.style.CustomDialogTheme)
                .apply {
                    // Each text choice ignores case, and any language string containing "de"
                    // selects German.
                    setTitle(if (LocaleHelper.currentLanguage().contains("de", true)) {
                        "Speicherberechtigungen gewähren"
                    } else {
                        "Grant Storage Permissions"
                    })
                    setPositiveButton(if (LocaleHelper.currentLanguage().contains("de", true)) {
                        "Geräteeinstellungen"
                    } else {
                        "Settings"
                    }, StorageSettingsClickListener(fragment))
                    setNegativeButton(fragment.trHelper.translate("general.cancel"), null)
                    setMessage(if (LocaleHelper.currentLanguage().contains("de", true)) {
                        "Sie müssen Zugriff auf den Speicher gewähren, um ein Foto auszuwählen.\n" +
                                "Sie können dies jederzeit unter Geräteeinstellungen -> Apps -> ${AppInfo.appName()} -> Berechtigungen widerrufen."
                    } else {
                        "You have to grant access to the storage in order to select a photo\n" +
                                "You can revoke it at any time from Device Settings -> Apps -> ${AppInfo.appName()} -> Permissions"
                    })
                    create().show()
                }
            // Returning here keeps the picker from opening while access is denied.
            return
        }

        // The picker is limited to image and video MIME types, and no launch options are passed.
        fragment.pickMediaRequest.launch(arrayOf("image/*", "video/*"), null)
    }

    companion object {
        @JvmStatic
        fun notifyActivity(fragment: BlocksNavFragment) {
            // requireActivity throws if the fragment is detached, so this must run while the
            // fragment is attached.
            val activity = fragment.requireActivity()
            PermissionUtils.openAppSettings(activity)
        }
    }
}
