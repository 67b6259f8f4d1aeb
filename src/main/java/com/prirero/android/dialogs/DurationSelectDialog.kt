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
import o.findInterceptingOnItemTouchListener

class DurationSelectDialog(
    val trHelper: TranslationHelper = ServiceLocator.translationHelper()
) : DialogFragment() {

    /**
     * Must be set before the dialog is created; the getter throws NullPointerException while it is
     * null, including after onDestroyView.
     */
    private var _durationsAdapter: ArrayAdapter<NewMeetingNavUi.Option>? = null
    private val durationsAdapter: ArrayAdapter<NewMeetingNavUi.Option>
        get() = _durationsAdapter!!

    private var _durationSelectDialogListener: DurationSelectListener? = null
    private val durationSelectDialogListener: DurationSelectListener
        get() = _durationSelectDialogListener!!

    fun setDurationSelectDialogListener(listener: DurationSelectListener?) {
        this._durationSelectDialogListener = listener
    }

    fun setDurationsAdapter(durationsAdapter: ArrayAdapter<NewMeetingNavUi.Option>) {
        this._durationsAdapter = durationsAdapter
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = this.activity!!.let {
            findInterceptingOnItemTouchListener(it).IconCompatParcelizer(
                trHelper.translate("newmeeting_nav.select_duration")
            )
        }

        return builder
            .read(true)
            .read(durationsAdapter) { dialogInterface: DialogInterface, i: Int ->
                val option = durationsAdapter.getItem(i)!!
                durationSelectDialogListener.onDurationSelected(
                    CouchTyper.toInteger(option.data["duration"]),
                    option.data["title"]?.toString() ?: ""
                )
                // Dismisses only after the listener has the choice.
                dismiss()
            }
            .create()
    }

    /**
     * Drops adapter and listener with the view, so a recreated dialog needs both setters called
     * again.
     */
    override fun onDestroyView() {
        _durationsAdapter = null
        _durationSelectDialogListener = null
        super.onDestroyView()
    }

    interface DurationSelectListener {
        fun onDurationSelected(duration: Int?, durationText: String)
    }
}
