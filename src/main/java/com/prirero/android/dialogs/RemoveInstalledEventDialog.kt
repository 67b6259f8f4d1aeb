package com.prirero.android.dialogs

import common.ServiceLocator



import android.app.Dialog
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.EventListViewModel
import com.prirero.sanofi17.R

import androidx.appcompat.app.AlertDialog

/**
 * OK removes the event through the view model; cancel has no listener and only closes the dialog.
 * The event is kept in the arguments; recreated by the fragment manager, the dialog has no view model
 * and takes the event list's one from the fragment, else the activity, that shows it.
 */
class RemoveInstalledEventDialog(
    private val viewModel: EventListViewModel? = null,
    event: PrireRoEvent? = null
) : DialogFragment() {

    init {
        if (event != null) arguments = bundleOf("event" to event)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val trHelper = ServiceLocator.translationHelper()
        val owner = parentFragment ?: requireActivity()

        // All texts come from translation keys, so wording changes live in the translations.
        return AlertDialog.Builder(requireActivity())
            .setCancelable(true)
            .setPositiveButton(trHelper.translate("general.ok")) { _, _ ->
                (viewModel ?: ViewModelProvider(owner, EventListViewModel.Factory(owner, null))[EventListViewModel::class.java])
                    .removeEvent(requireArguments().getSerializable("event") as PrireRoEvent)
            }
            .setNegativeButton(trHelper.translate("general.cancel"), null)
            .setTitle(trHelper.translate("eventslist.alertdeletion.title"))
            .setMessage(trHelper.translate("eventslist.alertdeletion.message"))
            .setIcon(R.drawable.alert)
            .create()
    }
}
