/*
 * Loads the reaction counts for the view's reactionId from the reactions repository and stores the
 * claps count straight into clapTotal, so the total changes without any icon animation.
 */
package o

import common.ServiceLocator



import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.withContext

class LoadReactionsLambda(private val view: ClapsView) {
    suspend operator fun invoke() {
            // Nothing is loaded without a reaction id.
            val id = view.reactionId ?: return

            val repository = ServiceLocator.reactionsRepository()
            // Runs the load on the repository's own dispatcher.
            val result = withContext(repository.dispatcher) {
                repository.loadReactions(id)
            }
            // Results other than success leave the total unchanged.
            if (result is NetworkResult.Success) {
                try {
                    view.clapTotal.set(result.data.claps)
                } catch (e: Exception) {
                    logException(e)
                }
            }
    }

}
