package com.prirero.android.fragments.agenda

import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.AgendaNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.catch
import shared.AgendaToolbarViewModel
import shared.EventRepositoryProvider
import shared.TabsHost

class AgendaNavFragment :
    NavFragment<AgendaNavDoc, AgendaToolbarViewModel>(),
    TabsHost.FragmentWithTabsLayout,
    AgendaProvider {

    private fun loadCalendarFromDs(force: Boolean = false) {
        navDoc?.let {
            sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                if (isInOfflineMode) {
                    // Offline: read the calendar from the event's bundled agenda
                    runCatching {
                        // When no event is initialized, the coroutine ends here without updating
                        // calendarInfo or calling onCalendarInfoLoaded.
                        val event = EventRepositoryProvider.get()
                            .takeIf { repository -> repository.isEventInitialized }
                            ?.event ?: return@launchWhenStarted
                        // A missing "agendaCalendar" key falls back to an empty string; any
                        // conversion failure is absorbed by runCatching, leaving calendarInfo
                        // unchanged.
                        calendarInfo = ObjectMapperFactory.getObjectMapper().convertValue(
                            event.offlineAgenda.getOrDefault("agendaCalendar", ""),
                            object : TypeReference<CalendarInfo>() {}
                        )
                        onCalendarInfoLoaded(true, force)
                    }
                    return@launchWhenStarted
                }
                // Errors from the loader are swallowed, so a failed load emits nothing.
                SourceLoader.forDataSource(it.calendarDs, it.id)
                    .load<CalendarInfo>(isHome, !force)
                    .catch { }
                    .asLiveData()
                    .observe(viewLifecycleOwner) { info ->
                        if (info.days != null && info.days.isNotEmpty()) {
                            // Results with null or empty days are ignored, so the previous
                            // calendar stays in place.
                            calendarInfo = info
                            onCalendarInfoLoaded(true, force)
                        }
                    }
            }
        }
    }

    companion object {
    }

}
