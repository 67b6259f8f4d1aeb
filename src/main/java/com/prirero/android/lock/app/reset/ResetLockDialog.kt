package com.prirero.android.lock.app.reset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.prirero.android.lock.app.show.ShowLockFragment
import com.prirero.sanofi17.R
import common.ServiceLocator

/**
 * Asks whether to send the app lock's reset code by e-mail (the unlock screen's "forgotten
 * password" item); OK makes the unlock screen send it, Cancel only closes.
 */
class ResetLockDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val translator = ServiceLocator.getTranslator()
        val root = inflater.inflate(R.layout.reset_app_lock_dialog, container, false)
        root.findViewById<TextView>(R.id.app_lock_message)!!.text =
            translator.translate("app_lock.forgot_password.message")
        root.findViewById<Button>(R.id.ok)!!.apply {
            text = translator.translate("general.ok")
            setOnClickListener {
                (parentFragment as? ShowLockFragment)?.sendResetEmailTap()
                dismiss()
            }
        }
        root.findViewById<Button>(R.id.cancel)!!.apply {
            text = translator.translate("general.cancel")
            setOnClickListener { dismiss() }
        }
        return root
    }

    companion object {
        @JvmStatic
        fun newInstance(): ResetLockDialog = ResetLockDialog()
    }
}
