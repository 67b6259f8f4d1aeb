/*
 * Builds the offline banner state for the current event, shown in one state flow. On creation the
 * view model reads the repository's event once in a coroutine and, if it is loaded, fills in the
 * banner URL and the tab bar rows followed by the accepted item rows. The factory wires in the
 * shared event repository, the offline-availability row filter and a refresh hook that selects the
 * stored event again.
 */
package o

import o.OfflineBannerState as ConnectivityState
import android.os.Bundle
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.EventRepository as EventState
import common.ServiceLocator
import androidx.lifecycle.ViewModel as ViewModelBase
import androidx.lifecycle.SavedStateHandle as PresenterContext
import androidx.lifecycle.AbstractSavedStateViewModelFactory as PresenterFactoryBase
import androidx.savedstate.SavedStateRegistryOwner

class BannerViewModel(
    private val eventState: EventState,
    private val rowFilter: RowFilter,
    internal val itemSource: ItemSource,
    context: PresenterContext
) : ViewModelBase() {
    /**
     * Starts hidden with no URL and no rows; only the init block and outside callers replace it.
     */
    val state = MutableStateFlow(ConnectivityState(visible = false, bannerUrl = "", rows = emptyList()))

    init {
        viewModelScope.launch {
            // The event is set late and may not be loaded yet
            val loadedEvent: PrireRoEvent? = try {
                eventState.event
            } catch (e: UninitializedPropertyAccessException) {
                // With no event yet, nothing is emitted and the state keeps its hidden, empty
                // default.
                null
            }
            loadedEvent?.let { event ->
                val itemRows = EventRows.itemRows(eventState)?.filterIsInstance<ItemRow>()
                    ?.filter { rowFilter.accepts(it) } ?: emptyList()
                // Tab rows skip the row filter; a null result from EventRows becomes an empty
                // list.
                val tabRows = EventRows.tabRows(eventState)?.filterIsInstance<TabBarItemRow>() ?: emptyList()
                // Tab bar rows come before the item rows
                val allRows = tabRows + itemRows
                // Copying keeps the current visibility, so loading an event never shows the banner
                // by itself.
                state.value = state.value.copy(bannerUrl = event.offlineBannerUrl, rows = allRows)
            }
        }
    }

    class Factory(
        savedStateRegistryOwner: SavedStateRegistryOwner, defaultArgs: Bundle?) :
        PresenterFactoryBase(savedStateRegistryOwner, defaultArgs) {
        override fun <T : ViewModelBase> create(
            key: String,
            modelClass: Class<T>,
            handle: PresenterContext): T =
            BannerViewModel(
                eventState = ServiceLocator.eventRepository(),
                rowFilter = RowFilter.AVAILABLE_OFFLINE,
                // Refresh selects the stored active event again, which announces it as loaded.
                itemSource = object : ItemSource {
                    override suspend fun refresh() {
                        val repository = ServiceLocator.eventRepository()
                        // When no selected event is stored, the refresh does nothing.
                        repository.querySelectedEvent()?.let { repository.selectEvent(it) }
                    }
                },
                context = handle
            ) as T
    }
}
