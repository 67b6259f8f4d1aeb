package app

import kotlin.Pair
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull

/**
 * Object that stored the state of type [T].
 * @param initialValue initial value for the holder.
 */
class StateHolder<T : Any> private constructor(initialValue: T?) {

    /**
     * With no initial value, flow emits nothing until update is first called.
     */
    constructor() : this(null)

    private val state: MutableStateFlow<Pair<Int, T?>> =
        MutableStateFlow(Int.MIN_VALUE  to initialValue)

    /**
     * Flow of not null state values of [T].
     */
    // emit only if the value is not null
    val flow: Flow<T> = state.mapNotNull { it.second }

    /**
     * Update the value of the state with the uniq check counter.
     * @param value new sate value
     */
    fun update(value: T) {
        // MutableStateFlow drops values equal to the current one; the incremented counter makes
        // each update distinct, so repeated equal values still emit.
        state.value = (state.value.first + 1) to value
    }
}
