/*
 * Turns user actions and resource results from the diagnostics screen into one-off UI events on a
 * shared flow. handle dispatches by subtype. Errors and resources are first checked against the
 * timing source, and a mismatch always yields "Unknown error". Otherwise a known key maps to a
 * fixed message, and any other key produces nothing. Clicks map to navigation, a reload event, a
 * loading sequence or "Operation not supported".
 */
package o

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prirero.android.ui.diagnostics.Destination
import com.prirero.android.ui.diagnostics.DiagnosticsKey
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ResourceEventViewModel(
    private val timing:ResourceTimingSource = DefaultTimingSource()
) : ViewModel() {
    /**
     * With no replay and a one-slot buffer, events emitted while nobody collects are lost. tryEmit
     * can also drop an event when the slot is already full.
     */
    private val _events = MutableSharedFlow<ResourceEvent>(
        replay = 0,
        extraBufferCapacity = 1
    )
    val events:SharedFlow<ResourceEvent> = _events.asSharedFlow()
    val waitingResources:StateFlow<List<WaitForResourceTiming>> = timing.waitingResources()

    /**
     * The timing source is started as soon as the view model is created, before any handle call.
     */
    init {
        timing.start()
    }

    /**
     * Any other subtype falls through with no event.
     */
    fun handle(duration:ResourceDuration) {
        when (duration) {
            is ErrorProvider -> handleError(duration)
            is ElementClickedIntent -> handleElementClicked(duration)
            is ResourceProvider -> handleResource(duration)
        }
    }

    private fun handleError(provider:ErrorProvider) {
        when {
            // A match is checked first, so a known key with a wrong timing id still reports
            // "Unknown error".
            !timing.matches(provider.key, provider.timingId) -> {
                _events.tryEmit(ResourceMessage("Unknown error"))
            }
            messageFor(provider.key) != null -> {
                _events.tryEmit(ResourceMessage(messageFor(provider.key)!!))
            }
        }
    }

    private fun handleElementClicked(e:ElementClickedIntent) {
        when (e.key) {
            DiagnosticsKey.ReloadNotifications -> {
                _events.tryEmit(SendError.reloadNotifications)
            }
            DiagnosticsKey.AppSettings -> {
                _events.tryEmit(NavigateEvent(Destination.Settings))
            }
            DiagnosticsKey.CreateDeviceStatusDoc -> {
                // Suspending emit waits for buffer space, so Started and the message are both
                // delivered, in that order.
                viewModelScope.launch {
                    _events.emit(LoadingType.Started)
                    messageFor(e.key)?.let {
                        _events.emit(ResourceMessage(it))
                    }
                }
            }
            else -> _events.tryEmit(ResourceMessage("Operation not supported"))
        }
    }

    private fun handleResource(provider:ResourceProvider) {
        when {
            !timing.matches(provider.key, provider.timingId) -> {
                _events.tryEmit(ResourceMessage("Unknown error"))
            }
            messageFor(provider.key) != null -> {
                _events.tryEmit(ResourceMessage(messageFor(provider.key)!!))
            }
        }
    }

    companion object {
        /**
         * Only these three keys have messages; a null result makes the result handlers emit
         * nothing.
         */
        private fun messageFor(key:DiagnosticsKey):String? {
            return when (key) {
                DiagnosticsKey.CreateDeviceStatusDoc -> "Creating new DeviceStatus document..."
                DiagnosticsKey.DisableAppLock -> "Please close the app to apply the changes"
                DiagnosticsKey.EnableDebugging -> "Restart the app to see the changes"
                else -> null
            }
        }
    }
}
