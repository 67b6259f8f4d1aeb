/*
 * Shows an alert dialog whose title and message come from fragment arguments, which showSelf sets
 * before the fragment is shown. Subclasses change the buttons by overriding onBuilderConstructed,
 * which runs after the title and message are set and before the dialog is created.
 */
package com.prirero.android.dialogs

import common.ServiceLocator



import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import o.TranslationSource as TranslationHelper
import shared.logWarning
import androidx.appcompat.app.AlertDialog.Builder as findInterceptingOnItemTouchListener

open class SimpleDialog : DialogFragment() {

    @JvmField protected var trHelper: TranslationHelper = ServiceLocator.translationHelper()

    /**
     * By default adds a single OK button whose listener does nothing, so pressing it only closes
     * the dialog.
     */
    protected open fun onBuilderConstructed(builder: findInterceptingOnItemTouchListener) {
        builder.setPositiveButton(trHelper.translate("general.ok"), emptyListener)
    }

    open val emptyListener = DialogInterface.OnClickListener { _, _ -> }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = requireActivity().let { findInterceptingOnItemTouchListener(it) }
        builder
            .setTitle(getTitle())
            .setMessage(getMessage())
        onBuilderConstructed(builder)

        return builder.create()
    }

    open val dialogPrefixName: String
        get() = "simple_dialog"

    fun showSelf(fragmentManager: FragmentManager, title: String? = "", message: String? = "") {
        val bundle = Bundle().apply {
            putString("title", title)
            putString("message", message)
        }
        arguments = bundle
        // The tag joins dialogPrefixName with this instance's hashCode, so separate instances
        // usually get different tags.
        show(fragmentManager, "${dialogPrefixName}_${hashCode()}")
    }

    fun getTitle(): String? {
        // Without arguments, requireArguments throws IllegalStateException and an empty title is
        // returned; arguments that lack the key give null.
        return try {
            requireArguments().getString("title")
        } catch (e: IllegalStateException) {
            logWarning("No arguments provided for the title field in the SimpleDialog $this")
            ""
        }
    }

    fun getMessage(): String? {
        return try {
            requireArguments().getString("message")
        } catch (e: IllegalStateException) {
            logWarning("No arguments provided for the message field in the SimpleDialog $this")
            ""
        }
    }

    override fun onDestroyView() {
        // For a retained instance the dismiss message is cleared, so the dialog closing with the
        // view does not notify the fragment that it was dismissed.
        if (dialog != null && retainInstance) {
            dialog!!.setDismissMessage(null)
        }
        super.onDestroyView()
    }
}
