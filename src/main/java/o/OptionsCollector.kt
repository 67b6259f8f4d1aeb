/*
 * Takes each emitted options map and forwards only the OptionsState stored under key, sending an
 * empty state when that key is absent.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class OptionsCollector<T : Map<String, OptionsState>> constructor(
    private val collector: FlowCollector<OptionsState>,
    private val key: String
) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(value[key] ?: OptionsState(emptyMap()))
    }
}
