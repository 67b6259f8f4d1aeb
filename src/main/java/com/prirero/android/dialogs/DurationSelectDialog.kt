/*
 * Shows a cancelable list dialog of meeting durations from an adapter the caller supplies, and
 * reports the tapped entry to a listener before dismissing. Both the adapter and the listener must
 * be set through their setters before the dialog is created, because their non-null getters throw
 * on null and onDestroyView clears them.
 */
package com.prirero.android.dialogs

import common.ServiceLocator



import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.ArrayAdapter

import androidx.fragment.app.DialogFragment

import com.prirero.android.helpers.CouchTyper
import com.prirero.android.modules.meeting.NewMeetingNavUi

import o.TranslationSource as TranslationHelper
import androidx.appcompat.app.AlertDialog

class DurationSelectDialog(
    val trHelper: TranslationHelper = ServiceLocator.translationHelper()
) : DialogFragment() {

    private var _durationsAdapter: ArrayAdapter<NewMeetingNavUi.DurationItem>? = null
    private val durationsAdapter: ArrayAdapter<NewMeetingNavUi.DurationItem>
        get() = _durationsAdapter!!

    private var _durationSelectDialogListener: DurationSelectDialogListener? = null
    private val durationSelectDialogListener: DurationSelectDialogListener
        get() = _durationSelectDialogListener!!

    fun setDurationSelectDialogListener(listener: DurationSelectDialogListener?) {
        this._durationSelectDialogListener = listener
    }

    fun setDurationsAdapter(durationsAdapter: ArrayAdapter<NewMeetingNavUi.DurationItem>) {
        this._durationsAdapter = durationsAdapter
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached when the dialog is built.
        val builder = this.activity!!.let {
            AlertDialog.Builder(it).setTitle(
                trHelper.translate("newmeeting_nav.select_duration")
            )
        }

        return builder
            .setCancelable(true)
            .setAdapter(durationsAdapter) { dialogInterface: DialogInterface, i: Int ->
                val option = durationsAdapter.getItem(i)!!
                // The duration is the "duration" value converted with CouchTyper.toIntOrNull and
                // may be null; a missing "title" becomes an empty string.
                durationSelectDialogListener.onDurationSelected(
                    CouchTyper.toIntOrNull(option.values["duration"]),
                    option.values["title"]?.toString() ?: ""
                )
                dismiss()
            }
            .create()
    }

    /**
     * Because both references are cleared after the view goes, a recreated dialog needs the
     * setters called again.
     */
    override fun onDestroyView() {
        _durationsAdapter = null
        _durationSelectDialogListener = null
        super.onDestroyView()
    }

    interface DurationSelectDialogListener {
        fun onDurationSelected(duration: Int?, durationText: String)
    }
}
