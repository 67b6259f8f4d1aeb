/*
 * Asks the user to confirm, then blocks the author with the given pid within the current event and
 * opens the blocked-user screen. The block request is launched on the repository's scope and not
 * awaited, so navigation starts as soon as the request is launched.
 */
package com.prirero.android.functions

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.prirero.sanofi17.R

import kotlinx.coroutines.launch

import common.ServiceLocator as AppContainer
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import app.EventRepository

/**
 * Asks for confirmation and blocks the author with the given pid.
 */
class BlockUserFunction(
    private val repository: EventRepository = AppContainer.eventRepository()
) : PrireRoFunction() {

    override fun execute(root: Fragment) {
        val pid = parameters["pid"] as? String
        // A missing, non-string or empty pid ends the call without showing a dialog.
        if (pid.isNullOrEmpty()) return

        // A fragment with no activity shows no dialog.
        root.activity?.let { activity ->
            val stringProvider = AppContainer.stringProvider()
            DialogBuilder(activity).apply {
                setTitle(stringProvider.translate("block_user.block_modal.title"))
                setTitle(stringProvider.translate("block_user.block_modal.title"))
                setMessage(stringProvider.translate("block_user.block_modal.message"))
                setPositiveButton(stringProvider.translate("block_user.block_modal.button_confirm")) { _, _ ->
                    blockUser(pid, root)
                }
                // Cancel only dismisses the dialog.
                setNegativeButton(stringProvider.translate("block_user.block_modal.button_cancel")) { _, _ ->
                }
            }.create().show()
        }
    }

    private fun blockUser(pid: String, fragment: Fragment) {
        val event = repository.event
        val eidPid = event.appEIDPID

        // When offline, or when either id is blank, confirming does nothing: no request is sent
        // and no navigation happens.
        if (repository.connection.isOnline() && eidPid.isNotBlank() && pid.isNotBlank()) {
            repository.scope.launch {
                repository.blockUserRequest(
                    appEidPid = eidPid,
                    blockedPID = pid
                )
            }

            val args = Bundle().apply { putString("ARGS_AUTHOR_ID", pid) }
            // The current destination is popped first, so the blocked-user screen opens from the
            // previous destination.
            fragment.findNavController().navigateUp()
            fragment.findNavController().navigate(R.id.to_fragment_blocked_user, args, null, null)
        }
    }
}
