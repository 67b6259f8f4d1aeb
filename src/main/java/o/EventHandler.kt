/*
 * Switches the active event: prepares the switch, sets the event, resets view state, navigation
 * and caches in that order, restarts the syncer with true, then opens the current nav doc if one
 * exists.
 */
package o

import com.prirero.android.domain.data.model.PrireRoEvent
import kotlin.jvm.internal.Lambda

internal class EventHandler(private val viewModel: ActivationViewModel) : Lambda<Unit>(1), Function1<PrireRoEvent, Unit> {
    override fun invoke(p1: PrireRoEvent) {
        ActivationViewModel.prepareEventSwitch()
        ActivationViewModel.setActiveEvent(p1)
        ActivationViewModel.resetViewState(viewModel)
        ActivationViewModel.resetNavigation()
        ActivationViewModel.resetCaches()
        ActivationViewModel.syncerOf(viewModel).start(true)
        ActivationViewModel.currentNavDoc()?.let {
            viewModel.openNavDoc(it)
        }
    }
}
