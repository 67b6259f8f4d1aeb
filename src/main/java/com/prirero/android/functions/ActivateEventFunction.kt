/*
 * Opens the sync screen to activate an event, using either an activation code passed in directly
 * or one looked up from the user's invitations. An actcode parameter is used at once. An eid and
 * pid pair instead starts a background fetch of invitations for every email or login account, then
 * activates the invitation that matches both ids. Each path hides the activity's loading indicator
 * before it navigates.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.models.Invitation
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.result.NetworkResult

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import common.ServiceLocator as AppContainer
import common.ApiConfig
class ActivateEventFunction : PrireRoFunction() {

    override fun execute(root: Fragment) {
        // A value that is missing or not a String counts as absent, and eid and pid below are read
        // the same way.
        val actCode = parameters["actcode"] as? String
        if (actCode != null) {
            hideLoading(root)
            activateEvent(root, actCode)
        }

        val eid = parameters["eid"] as? String
        val pid = parameters["pid"] as? String
        if (!eid.isNullOrEmpty() && !pid.isNullOrEmpty()) {
            // The lookup runs in the application-wide scope, so this call returns before any
            // invitations are fetched.
            AppContainer.appScope.launch { loadAndActivate(root, eid, pid) }
        }
    }

    private suspend fun loadAndActivate(root: Fragment, eid: String, pid: String) {
        val eventRepository = AppContainer.eventRepository()

        val accountTypeToQuery = arrayOf(DBAccount.Type.Email, DBAccount.Type.AccountLogin)
        val invitationList = ArrayList<Invitation>()
        // Only the first emitted snapshot of accounts is used, and later changes to the account
        // list are not observed.
        val accounts = eventRepository.database.eventDao().getAccounts().distinctUntilChanged().first()
        for (account in accounts) {
            // Only Email and AccountLogin accounts are queried, and other account types are
            // skipped.
            if (account.type in accountTypeToQuery) {
                // Invitations for events and their sub events
                val authToken = account.token ?: ""

                // The invitations path under the server's base URL is hidden; the base URL is
                // what this function has.
                val invitationsUrl = ApiConfig.baseUrl()
                // The request runs on the repository's dispatcher, and an account without a token
                // sends an empty string.
                val invitationResult = withContext(eventRepository.dispatcher) {
                    eventRepository.strategy.getInvitations(invitationsUrl, authToken)
                }

                // if the request fails, try the next account
                if (invitationResult is NetworkResult.Success<InvitationResponse>) {
                    invitationResult.data.run {
                        // Top-level invitations and their nested sub-invitations are both
                        // collected, so a match can come from either level; a null nested list
                        // adds nothing.
                        val allInvitations = invitations.flatMap { it.invitations ?: emptyList() }

                        invitationList.addAll(invitations)
                        invitationList.addAll(allInvitations)
                    }
                }
            }
        }

        hideLoading(root)

        // The first invitation that matches both eid and pid is used. If none matches, loading is
        // hidden but no navigation happens.
        invitationList.find { it.eid == eid && it.pid == pid }?.let {
            activateEvent(root, it.actcode)
        }
    }

    private fun hideLoading(root: Fragment) {
        val activity = root.activity
        if (activity is PrireRoActivity) {
            activity.setLoading(false)
        }
    }

    private fun activateEvent(root: Fragment, actCode: String) {
        // The directions carry the code and mark the sync as an invitation, and the other
        // arguments are null.
        val directions = SyncFragment.syncFragmentDirections(
            actCode,
            null,
            null,
            SyncParams.isAnInvitation(true),
            null
        )
        root.findNavController().navigate(directions)
    }
}
