/*
 * Serves as the view of a ChangeLockPresenter built with LockManager and this preference. The
 * feature-enabled and PIN-input callbacks only set flags in the dialog's arguments. The clear,
 * error and hide callbacks call the dialog directly.
 */
package com.prirero.android.lock.event.edit

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.Toast
import androidx.preference.DialogPreference
import com.prirero.android.lock.data.LockFieldType
import o.ChangeLockContract
import o.ChangeLockPresenter
import o.LockManager

/** The settings entry that changes the event's lock code in [EditLockCodeDialog] through [presenter]. */
class EditLockCodePreference(context: Context, attrs: AttributeSet?) : DialogPreference(context, attrs),
    ChangeLockContract.View {

    /**
     * Created on first use with an arguments bundle holding the preference key, so the
     * requireArguments calls below always find a bundle. Every call reaches this one instance.
     */
    val dialog: EditLockCodeDialog by lazy {
        EditLockCodeDialog().apply { arguments = Bundle().apply { putString(EditLockCodeDialog.KEY_ARG, key) } }
    }

    @JvmField
    val presenter: ChangeLockContract.Presenter = ChangeLockPresenter(LockManager, this)

    override fun onFeatureEnabled() {
        dialog.requireArguments().putBoolean(EditLockCodeDialog.SHOW_APP_LOCK_ALERT_ARG, true)
    }

    override fun showPinInput() {
        dialog.requireArguments().putBoolean(EditLockCodeDialog.SHOW_DIGIT_KEYBOARD_ARG, true)
    }

    override fun clearErrors() = dialog.clearErrors()

    override fun showError(lockFieldType: LockFieldType, errorMsg: String?) = dialog.showError(lockFieldType, errorMsg)

    override fun hideView() = dialog.dismiss()

    override fun showToastMessage(message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
