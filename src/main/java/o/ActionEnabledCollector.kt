package o

import kotlinx.coroutines.flow.FlowCollector

public class ActionEnabledCollector<T>(
    private val collector: FlowCollector<T>,
    private val action: RumRawEvent.StartAction
) : FlowCollector<T> {

    // Values are only passed on once the event has been set.
    override suspend fun emit(value: T) {
        // Values that arrive before the event is set are dropped, not held back for later.
        if (try { action.stateOf().event; true } catch (e: UninitializedPropertyAccessException) { false }) {
            collector.emit(value)
        }
    }
}
