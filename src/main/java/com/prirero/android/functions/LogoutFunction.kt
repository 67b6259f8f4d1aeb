/*
 * Logs the user out of the active event: the repository syncs the event and loads its accounts,
 * then the server revokes each account's invitation token, then activation is cleared and the app
 * returns to the event list. All work runs in coroutines on the injected scope. Revoke results
 * come back through callbacks, so a shared atomic counter makes sure the final clean-up runs once.
 * That happens after the last token's callback, or straight away when no account has a token.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.EventListFragment
import com.prirero.sanofi17.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger
import common.ServiceLocator as AppContainer
import app.EventRepository
import o.UserInfoProvider
import o.UserInfoSerializer
import o.logError as traceError
import common.ApiConfig

class LogoutFunction(
    private val repository: EventRepository = AppContainer.repository(),
    private val scope: CoroutineScope = AppContainer.scope
) : PrireRoFunction() {

    override fun execute(fragment: Fragment) {
        // When no active event is initialized, nothing runs and the fragment stays where it is.
        if (repository.isActiveEventInitialized) {
            scope.launch {
                val event = getActiveEvent()
                repository.syncEvent(event)
                // The invitations path under the server's base URL is hidden; the base URL is what
                // this function has.
                val invitationsUrl = ApiConfig.baseUrl()
                // The loaded accounts decide the path: revoke tokens first, or go straight to
                // clearing activation.
                repository.loadAccounts(event.actCode, invitationsUrl).let { accounts ->
                    if (accounts.any { account -> !account.token.isNullOrEmpty() }) {
                        // Each account with a token calls back on its own; activation is
                        // cleared and the event list shown once, after the last callback.
                        val pending = AtomicInteger(accounts.count { account -> !account.token.isNullOrEmpty() })
                        revokeInvitationToken(accounts, UserInfoProvider(fragment.viewLifecycleOwner), object : UserInfoSerializer.RevokeCallback {
                            override fun onRevokeSuccess() {
                                // With two token holders the counter starts at 2; the first
                                // callback leaves 1 and the second reaches 0 and ends the logout.
                                if (pending.decrementAndGet() == 0) revokeActivation(fragment, event)
                            }

                            override fun onRevokeError(errorCode: Int?) {
                                traceError("Revoke invitation token error: $errorCode")
                                // A failed revoke still counts down, so one error does not stop
                                // the logout.
                                if (pending.decrementAndGet() == 0) revokeActivation(fragment, event)
                            }
                        })
                    } else {
                        revokeActivation(fragment, event)
                    }
                }
            }
        }
    }

    private fun revokeActivation(fragment: Fragment, activeEvent: PrireRoEvent) {
        // Both the launched block and the revoke callbacks call this, and it always starts its own
        // coroutine on the scope.
        scope.launch {
            repository.sessionToken.set("")
            repository.clearActivation(activeEvent)
            showEventList(fragment)
        }
    }

    /**
     * Skips the same token-less accounts that the pending count leaves out, so the two numbers
     * match.
     */
    fun revokeInvitationToken(accounts: List<DBAccount>, revoker: UserInfoSerializer.TokenRevoker, callback: UserInfoSerializer.RevokeCallback) =
        accounts.forEach { if (!it.token.isNullOrEmpty()) revoker.revoke(it, callback) }

    fun getAccounts(): Flow<List<DBAccount>> {
        // Emits only when the account list actually changes.
        return repository.database.eventDao().getAccounts().distinctUntilChanged()
    }

    fun getActiveEvent(): PrireRoEvent {
        return AppContainer.repository().activeEvent
    }

    fun showEventList(fragment: Fragment) {
        // The directions build a new bundle on every read, so it is read once here.
        val directions = EventListFragment.navDirection(false)
        fragment.findNavController().navigate(
            directions.actionId,
            directions.arguments.apply {
                // The arguments keep their original contents when parameters is null.
                parameters?.let { putSerializable("params", LinkedHashMap(it)) }
            },
            // Pops everything up to and including the navigation graph root
            NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build())
    }

}
