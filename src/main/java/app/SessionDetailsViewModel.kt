/*
 * Builds the fixed state of the offline session details screen. Factory reads a SessionDetails
 * from a fragment's arguments, and the view model maps it once into a UiState that a read-only
 * StateFlow exposes. Nothing shown changes the state after construction. Missing details give a
 * UiState with every field null.
 */
package app

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.prirero.android.offline.sessiondetails.SessionDetails
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The offline session details screen's state, read from the SessionDetails the agenda put in the
 * fragment's arguments under ARGS_SESSION_DETAILS.
 */
class SessionDetailsViewModel(sessionDetails: SessionDetails?) : ViewModel() {

    data class UiState(
        val id: String? = null,
        val title: String? = null,
        val date: String? = null,
        val time: String? = null,
        val subtitle: String? = null,
        val isRegistered: Boolean? = null,
        val description: String? = null,
        val speakers: List<String>? = null,
        val tags: List<String>? = null
    )

    private val _uiState = MutableStateFlow(
        sessionDetails?.let {
            /**
             * The location becomes subtitle and the hours become time. Tags whose label is null
             * are dropped, so two tags with one null label give a one-item list.
             */
            UiState(
                id = it.id,
                title = it.title,
                date = it.date,
                time = it.hours,
                subtitle = it.location,
                isRegistered = it.isUserRegistered,
                description = it.description,
                speakers = it.speakers,
                tags = it.tags.mapNotNull { tag -> tag.label }
            )
        } ?: UiState()
    )
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    class Factory(private val fragment: Fragment, private val arguments: Bundle?) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Explicitly passed arguments win over the fragment's own. If both are null, the
            // details are null and the state is empty.
            val args = arguments ?: fragment.arguments
            // The loader is set before reading so the Bundle can unparcel SessionDetails.
            args?.classLoader = SessionDetails::class.java.classLoader
            // The cast is unchecked, so this view model is returned whatever class is requested.
            return SessionDetailsViewModel(args?.getParcelable<SessionDetails>(ARGS_SESSION_DETAILS)) as T
        }
    }

    companion object {
        // Same key as SessionDetailsFragment.ARGS_SESSION_DETAILS and the agenda's row click.
        const val ARGS_SESSION_DETAILS = "ARGS_SESSION_DETAILS"
    }
}
