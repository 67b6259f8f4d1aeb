package com.prirero.android.dialogs

import common.ServiceLocator



import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.EventListViewModel
import com.prirero.sanofi17.R

import androidx.appcompat.app.AlertDialog

/**
 * OK removes the event through the view model; cancel has no listener and only closes the dialog.
 */
class RemoveInstalledEventDialog(
    private val viewModel: EventListViewModel,
    private val event: PrireRoEvent
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val trHelper = ServiceLocator.translationHelper()

        // All texts come from translation keys, so wording changes live in the translations.
        return AlertDialog.Builder(requireActivity())
            .setCancelable(true)
            .setPositiveButton(trHelper.translate("general.ok")) { _, _ ->
                viewModel.removeEvent(event)
            }
            .setNegativeButton(trHelper.translate("general.cancel"), null)
            .setTitle(trHelper.translate("eventslist.alertdeletion.title"))
            .setMessage(trHelper.translate("eventslist.alertdeletion.message"))
            .setIcon(R.drawable.alert)
            .create()
    }
}
