/*
 * Backs the event list screen. It exposes the active event, the accounts and the stored events
 * from the database as LiveData, and it builds `eventRows` from two flows joined with `combine`.
 * The first flow maps stored events to rows and drops the selected one. The second fetches each
 * account's invitations through `loadInvitation`. Collectors running off the main thread report
 * one-shot results through `actions` and `errors` with `postValue`, while the selection and
 * removal handlers set `actions.value` directly.
 */
package com.prirero.android.eventlist

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.domain.db.dto.DBAccount.Type
import com.prirero.android.eventlist.data.EventListActionType
import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.result.NetworkResult
import common.ServiceLocator as AppSession
import common.EventListAction
import common.EventListError
import app.EventRepository
import common.EventRowsUpdate
import androidx.lifecycle.SavedStateHandle as PresenterContext
import androidx.lifecycle.AbstractSavedStateViewModelFactory as PresenterFactoryBase
import androidx.savedstate.SavedStateRegistryOwner as SavedStateOwner
import androidx.lifecycle.ViewModel as ViewModelBase
import androidx.lifecycle.MediatorLiveData as ForwardingLiveData
import common.SingleLiveEvent as LiveEvent
import android.os.Handler
import shared.logException
import androidx.room.withTransaction as runTransaction
import androidx.lifecycle.asLiveData as toLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The repository defaults to the session's, and the dispatcher defaults to IO. The dispatcher is
 * used only for the `flowOn` of the two upstream flows of `eventRows`.
 */
class EventListViewModel(
    savedState: PresenterContext,
    internal val repository: EventRepository = AppSession.repository(),
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModelBase() {

    /**
     * `create` passes only the saved-state handle, so every instance built here uses the default
     * repository and dispatcher.
     */
    class Factory(
        assistedPresenterHelper: SavedStateOwner,
        defaultArgs: Bundle?
    ) : PresenterFactoryBase(assistedPresenterHelper, defaultArgs) {

        override fun <T : ViewModelBase> create(
            key: String,
            modelClass: Class<T>,
            handle: PresenterContext
        ): T {
            // `modelClass` is ignored, so the cast holds only when this factory is asked for an
            // `EventListViewModel`.
            @Suppress("UNCHECKED_CAST")
            return EventListViewModel(handle) as T
        }

    }

    companion object {
        @JvmStatic
        fun clearBackStack(fragmentManager: FragmentManager) {
            // A null name with `POP_BACK_STACK_INCLUSIVE` pops every entry on this manager's back
            // stack.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }

        /**
         * Returns the selected event; throws if no event has been selected yet.
         */
        @JvmStatic
        fun currentSelectedEvent(): PrireRoEvent {
            return AppSession.repository().selectedEvent
        }
    }

    /**
     * Set with `value` from `viewModelScope` coroutines, which run on the main thread, and with
     * `postValue` from `InvitationCollector`, which runs on the flow dispatcher.
     */
    val actions = LiveEvent<EventListAction>()
    /**
     * Filled only by `handleInvitationError`, through `postValue`, because it runs inside
     * invitation collection.
     */
    val errors = LiveEvent<EventListError>()

    // Whether the list was opened right after an activation.
    internal val fromActivation = savedState.get<Boolean>("EventListFragment#fromActivation")
        ?: false

    /**
     * The mediator re-publishes every value of the DAO's active-event LiveData unchanged.
     */
    val currentEvent: LiveData<PrireRoEvent> = ForwardingLiveData<PrireRoEvent>().apply {
        addSource(repository.database.dao().getActiveEventLiveData()) { value = it }
    }

    /**
     * `distinctUntilChanged` drops a list equal to the previous one, so a database re-emission
     * with the same content does not notify observers again.
     */
    val accounts: LiveData<List<DBAccount>> = repository.database.dao().getAccounts().distinctUntilChanged().toLiveData()
    val events: LiveData<List<PrireRoEvent>> = repository.database.dao().getEventsFlow().distinctUntilChanged().toLiveData()

    // Rows of the stored events without the selected one, joined with the rows and categories
    // of the invitations of all accounts.
    val eventRows: LiveData<EventRowsUpdate?> = SelectedEventFlow(
        EventRowsFlow(repository.database.dao().getEventsFlow().distinctUntilChanged()),
        this@EventListViewModel)
        .flowOn(dispatcher)
        .combine(InvitationFlow(repository.database.dao().getAccounts().distinctUntilChanged(),
            this@EventListViewModel)
            .flowOn(dispatcher)) { a, b ->

                val rows = ArrayList<EventRowInfo>()
                // `combine` emits only after both sides have emitted once, and then emits again on
                // each new value from either side.
                val categories = ArrayList<InvitationResponse.Category>()
                // Only both sides null gives null. For example, three event rows with a null
                // invitation side give an update with those three rows and no categories.
                if (a != null || b != null) {
                    rows.addAll(a?.rows ?: emptyList())
                    categories.addAll(a?.categories ?: emptyList())
                    rows.addAll(b?.rows ?: emptyList())
                    categories.addAll(b?.categories ?: emptyList())
                    EventRowsUpdate(rows, categories)
                } else null
            }

        .toLiveData()

    /**
     * Reads the selected event inside a Room transaction; both `onBackPressed` and
     * `SelectedEventCollector` use it.
     */
    internal suspend fun loadSelectedEvent(): PrireRoEvent? {
        return repository.database.runTransaction {
            repository.querySelectedEvent()
        }
    }

    internal suspend fun loadInvitation(account: DBAccount): InvitationResponse? {
        // Email and AccountLogin accounts share the email path. Any other type yields null, so
        // that account adds no rows.
        return when (account.type) {
            Type.Email, Type.AccountLogin -> {
                loadEmailInvitation(account)
            }

            Type.ThirdPartyClient -> {
                loadTplInvitation(account)
            }

            else -> null
        }
    }

    private suspend fun loadEmailInvitation(dbAccount: DBAccount): InvitationResponse? {
        val sessionRepository = AppSession.repository()
        // A null identifier is sent as an empty string.
        val email = dbAccount.identifier ?: ""
        // The network call runs on the repository's IO dispatcher, whatever dispatcher the caller
        // is on.
        val result = withContext(sessionRepository.ioDispatcher) {
            sessionRepository.fetchEmailInvitation(email)
        }
        return toInvitation(dbAccount, result)
    }

    private suspend fun loadTplInvitation(dbAccount: DBAccount): InvitationResponse? {
        val sessionRepository = AppSession.repository()
        val email = dbAccount.identifier ?: ""
        val token = dbAccount.metaData
        val result = withContext(sessionRepository.ioDispatcher) {
            sessionRepository.fetchTplInvitation(email, token)
        }
        return toInvitation(dbAccount, result)
    }

    private fun toInvitation(dbAccount: DBAccount, result: NetworkResult<*>): InvitationResponse? {
        // A `Success` payload is converted into `InvitationResponse` by the shared object mapper.
        // A result that is neither `Success` nor `Error` gives null and posts no error.
        return if (result is NetworkResult.Success<*>) {
            com.prirero.android.utils.ObjectMapperFactory.getObjectMapper().convertValue(result.data, InvitationResponse::class.java)
        } else if (result is NetworkResult.Error) {
            // A missing HTTP code becomes 0 and falls into the generic failure branch.
            handleInvitationError(dbAccount, result.httpCode?.toInt() ?: 0)
            logException(result.exception)
            null
        } else null
    }

    private fun handleInvitationError(dbAccount: DBAccount, httpCode: Int) {
        when (httpCode) {
            // An unauthorized account is removed.
            401 -> {
                // The account removal is launched, not awaited, so the caller continues before the
                // account is gone.
                errors.postValue(EventListError(1700, "account.tpl.unauthorized"))
                viewModelScope.launch {
                    repository.removeAccount(dbAccount)
                }
            }
            else -> {
                // Every non-401 code, including 0, gets error 1703.
                errors.postValue(EventListError(1703, "account.tpl.invitations_failed"))
            }
        }

    }

    /**
     * Closes the activity when no event is selected, otherwise navigates up.
     */
    fun onBackPressed(fragment: EventListFragment) {
        // Runs in `viewModelScope` because `loadSelectedEvent` suspends; the branch depends on
        // whether an event is stored as selected.
        viewModelScope.launch {

            val navController = NavHostFragment.findNavController(fragment)
            // A fragment without arguments counts as not opened from the event lock.
            val openFromEventLock = fragment.arguments
                ?.getBoolean("openEventListFromEventLock", false) ?: false
            when (loadSelectedEvent()) {
                null -> {
                    fragment.requireActivity().finishAfterTransition()
                }
                else -> {
                    // When opened from the event lock, the parent manager's whole back stack is
                    // cleared before navigating up.
                    if (openFromEventLock) {
                        val mgr = fragment.parentFragmentManager
                        clearBackStack(mgr)
                    }

                    navController.navigateUp()
                }
            }
        }
    }

    /**
     * Runnable that hands a message to [MessageDispatcher] when run.
     */
    class PendingMessage(
        @JvmField var target: Handler?,
        @JvmField var what: Int,
        @JvmField var payload: Any?
    ) : Runnable {

        /**
         * An instance built this way has a null target, so `run` sends nothing.
         */
        private constructor() : this(null, 0, null)

        override fun run() {
            // `obtainMessage` binds the message to `target`, and `sendToTarget` queues it on that
            // handler.
            target?.obtainMessage(what, payload)?.sendToTarget()
        }
    }

    /**
     * Status of an event at a given point in time.
     */
    enum class EventTimeStatus(private val statusString: String) {
        /**
         * Each status string equals its entry's name.
         */
        SELECTED("SELECTED"),
        TESTING("TESTING"),
        CURRENT("CURRENT"),
        UPCOMING("UPCOMING"),
        PAST("PAST"),
        UNKNOWN("UNKNOWN");

        companion object {
            /**
             * Case-insensitive lookup; unknown strings map to [PAST].
             */
            fun fromString(value: String?): EventTimeStatus {
                // A null value matches no entry and so gives PAST; "upcoming" gives UPCOMING.
                return values().find {
                    it.statusString.equals(value, true)
                } ?: PAST
            }
        }
    }

    fun selectEvent(event: PrireRoEvent, closeOnHighlighted: Boolean = false) {
        // The already-selected event pops the fragment unless `closeOnHighlighted` is true. Every
        // other case switches to the event.
        if (isSelected(event) && !closeOnHighlighted) {
            actions.value = EventListAction(EventListActionType.POP_FRAGMENT, event)
        } else {
            actions.value = EventListAction(EventListActionType.SWITCH_EVENT, event)
        }
    }

    /**
     * Returns whether the event given is already currently selected.
     */
    private fun isSelected(eventRow: PrireRoEvent): Boolean {
        // `isEventSelected` is checked first, so `selectedEvent` is read only when a selection
        // exists. The comparison uses `PrireRoEvent` equality.
        return AppSession.repository().isEventSelected &&
            AppSession.repository().selectedEvent == eventRow
    }

    /**
     * Same behaviour as `removeEventClicked`.
     */
    fun removeEvent(event: PrireRoEvent) = removeEventClicked(event)

    fun removeEventClicked(event: PrireRoEvent) {
        val undoScope = viewModelScope
        undoScope.launch {
            // The toolbar action is set only after the removal suspends to completion.
            repository.removeSelected(event)
            actions.value = EventListAction(EventListActionType.CLEAR_TOOLBAR_NAVIGATION, null)
        }
    }
}
