package com.prirero.android.lock.app.reset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.prirero.android.databinding.ResetAppLockDialogBinding
import com.prirero.android.lock.app.show.ShowLockFragment
import common.ServiceLocator

/**
 * Asks whether to send the app lock's reset code by e-mail (the unlock screen's "forgotten
 * password" item); OK makes the unlock screen send it, Cancel only closes.
 */
class ResetLockDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val translator = ServiceLocator.getTranslator()
        val binding = ResetAppLockDialogBinding.inflate(inflater, container, false)
        binding.appLockMessage.text = translator.translate("app_lock.forgot_password.message")
        binding.ok.apply {
            text = translator.translate("general.ok")
            setOnClickListener {
                (parentFragment as? ShowLockFragment)?.sendResetEmailTap()
                dismiss()
            }
        }
        binding.cancel.apply {
            text = translator.translate("general.cancel")
            setOnClickListener { dismiss() }
        }
        return binding.root
    }

    companion object {
        @JvmStatic
        fun newInstance(): ResetLockDialog = ResetLockDialog()
    }
}
