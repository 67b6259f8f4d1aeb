/*
 * Turns an error into either an offline-sync hand-off or an error code on the activation view
 * model, working inside a coroutine launched in the scope that ImageFactory.scopeOf gives for that
 * view model. An UnknownHostException first tries to find a stored event, store it and post an
 * OfflineSync carrying the current nav doc. Every other error, and the offline attempt when it
 * finds nothing, falls through to a back-end error code or the fallback code 1105.
 */
package o

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.fragments.sync.data.OfflineSync
import java.net.UnknownHostException
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch

internal class ErrorHandler(private val viewModel: ActivationViewModel,
                            private val notifyUser: Boolean) : Lambda<Unit>(2), Function2<Throwable, Int?, Unit> {
    override fun invoke(p1: Throwable, p2: Int?) {
        ImageFactory.scopeOf(viewModel).launch {
            // Stays false unless an OfflineSync event gets posted, and only that skips the error
            // code step below.
            var authorized = false
            // Without a reachable host, a stored event may still be opened through offline sync
            if (p1 is UnknownHostException) {
                val repository = ActivationViewModel.repositoryOf(viewModel)
                val found = DatabaseTransactions.execute(repository.database, EventQueryBlock(repository, null))
                // A null first result ends the offline attempt; the event that is stored comes
                // from a second run of the same query.
                if (found != null) {
                    val eventRepository = ActivationViewModel.repositoryOf(viewModel)
                    val event: PrireRoEvent? = DatabaseTransactions.execute(eventRepository.database,
                            EventQueryBlock(eventRepository, null))

                    if (event != null) {
                        val storage = EventStorageProvider.get()
                        storage.store(event)
                        ActivationViewModel.currentNavDoc()?.let { doc ->
                            val token = if (ActivationViewModel.syncStateOf(viewModel).isOfflineReady()) doc else null
                            token?.let { authorized = true }
                            token?.let { auth ->
                                viewModel.postSyncEvent(OfflineSync(auth))
                            }
                        }
                    }
                }
            }

            // The second argument and notifyUser go unchanged to backEndErrorOf.
            if (!authorized) {
                val backEndError = ActivationViewModel.backEndErrorOf(viewModel, p1,
                        p2, notifyUser)
                if (backEndError != null) {
                    viewModel.setErrorCode(backEndError.code)
                } else {
                    // When no back-end error is found, the fixed code 1105 is both set and
                    // reported under the activation assistance key.
                    viewModel.setErrorCode(1105)
                    ActivationViewModel.reportError(viewModel, 1105,
                            "instantiation.activation_assistance",
                            notifyUser)
                }
            }
        }
    }
}
