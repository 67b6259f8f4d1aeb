/*
 * Extends MediatorConnection with an observable AnchorState flow and a suspending paging
 * initialization decision.
 */
package o

import androidx.paging.RemoteMediator
import kotlinx.coroutines.flow.StateFlow

internal interface DependencyNodeType<Key : Any, Value : Any> : MediatorConnection<Key, Value> {
    fun stateFlow(): StateFlow<AnchorState>

    suspend fun initialize(): RemoteMediator.InitializeAction
}
