/*
 * Shows a clapping overlay for a live stream in Compose by hosting a ClappingView at the bottom
 * end of a padded Box. ClappingBox decides visibility and bottom padding from CanvasConfig, then
 * hands off to ClappingComposeView, which creates the view and ties its work to the host
 * lifecycle. On each resume the view's previous registrations and animation job are replaced, and
 * on stop they are released and onStopped is launched on the shared scope. Whether the view joins
 * the interactions registry or the local clap handler list depends on localOnly.
 */
package o

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.launch
import common.ServiceLocator as AppComponents

/**
 * Holds only a label and a description; the composables in the companion do not read these fields.
 */
class Claps(
    val label: String,
    val description: String,
) {
    companion object {
        @Composable
        @JvmStatic
        fun ClappingBox(
            modifier: Modifier = Modifier,
            config: CanvasConfig,
            liveStreamId: String,
            localOnly: Boolean,
        ) {
            if (!config.isVisible.value) {
                return
            }

            // The large offset takes priority: if hasLargeBottomOffset and hasBottomOffset are
            // both true, the bottom padding is 72dp, not 52dp. With no offset flag set, it falls
            // back to 12dp.
            val size = if (config.hasLargeBottomOffset.value) {
                72.dp
            } else if (config.hasBottomOffset.value || config.hasAlternateBottomOffset.value) {
                52.dp
            } else {
                12.dp
            }

            Box(
                modifier = modifier.padding(end = 8.dp, bottom = size),
            ) {
                ClappingComposeView(
                    modifier = Modifier.align(Alignment.BottomEnd),
                    liveStreamId = liveStreamId,
                    localOnly = localOnly,
                    lifecycleOwner = LocalLifecycleOwner.current,
                )
            }
        }

        @Composable
        @JvmStatic
        fun ClappingComposeView(
            modifier: Modifier,
            liveStreamId: String,
            localOnly: Boolean,
            lifecycleOwner: LifecycleOwner? = null,
        ) {
            // Set by the factory when the view is created. The observer reads it when each event
            // arrives, so events that come while it is still null are ignored.
            var clappingView: ClappingView? = null
            AndroidView(
                factory = { ctx ->
                    ClappingView(ctx).apply {
                        this.liveStreamId = liveStreamId
                        this.localOnly = localOnly
                        clappingView = this
                    }
                },
                modifier = modifier.size(120.dp),
                update = ClipChildrenDisabler.instance
            )

            // Without a lifecycle owner no observer is added, so the view never registers
            // listeners or handlers and never starts animations.
            if (lifecycleOwner != null) {
                DisposableEffect(lifecycleOwner) {
                    // Registers the view's listeners while resumed and releases them once stopped.
                    val observer = LifecycleEventObserver { _, event ->
                        val accumulator = clappingView
                        when (event) {
                            Lifecycle.Event.ON_RESUME -> {
                                if (accumulator != null) {
                                    accumulator.interactionsListener?.let {
                                        // Removes any listener left from an earlier resume before
                                        // a new one is added, so repeated resumes do not stack
                                        // registrations.
                                        AppComponents.interactionsRegistry().removeListener(it)
                                    }

                                    val id = accumulator.liveStreamId
                                    if (id != null) {
                                        if (!accumulator.localOnly) {
                                            AppComponents.scope.launch {
                                                accumulator.changeToggleModel()
                                            }
                                        }

                                        // Cancels the previous job so only one runAnimations
                                        // coroutine runs per view.
                                        accumulator.animationJob?.cancel()
                                        accumulator.animationJob = AppComponents.scope.launch {
                                            accumulator.runAnimations()
                                        }

                                        if (!accumulator.localOnly) {
                                            // For id 42, the listener is keyed cv_interactions_42
                                            // and watches liveStream/42/interactions.
                                            val listener = ClappingView.InteractionsListener(
                                                accumulator,
                                                "cv_interactions_${id}",
                                                "liveStream/${id}/interactions"
                                            )
                                            accumulator.interactionsListener = listener
                                            AppComponents.interactionsRegistry().addListener(listener)
                                        }

                                        // Local-only views skip the interactions registry and
                                        // instead replace their previous LocalClapHandler with a
                                        // new one in the handler list.
                                        if (accumulator.localOnly) {
                                            accumulator.clapHandler?.let {
                                                ClapServices.handlerRegistry().handlers.remove(it)
                                            }
                                            val handler = ClappingView.LocalClapHandler(accumulator)
                                            accumulator.clapHandler = handler
                                            ClapServices.handlerRegistry().handlers.add(handler)
                                        }
                                    } else {
                                        logMessage("No live stream id set")
                                    }
                                }
                            }
                            Lifecycle.Event.ON_STOP -> {
                                if (accumulator != null) {
                                    accumulator.interactionsListener?.let {
                                        AppComponents.interactionsRegistry().removeListener(it)
                                    }
                                    accumulator.clapHandler?.let {
                                        ClapServices.handlerRegistry().handlers.remove(it)
                                    }
                                    accumulator.animationJob?.cancel()
                                    accumulator.animationJob = null
                                    // A null token makes removeCallbacksAndMessages clear every
                                    // pending callback and message on the handler. The reference
                                    // is then dropped, so a later stop skips this step.
                                    accumulator.showTitle?.removeCallbacksAndMessages(null)
                                    accumulator.showTitle = null

                                    // Launched on the shared scope after the cleanup, so onStopped
                                    // runs apart from this observer callback.
                                    AppComponents.scope.launch {
                                        accumulator.onStopped()
                                    }
                                }
                            }
                            else -> {}
                        }
                    }
                    lifecycleOwner.lifecycle.addObserver(observer)
                    // Returned as the effect result, so the observer is removed when
                    // lifecycleOwner changes or the composable leaves composition.
                    LifecycleObserverHandle(lifecycleOwner, observer)
                }
            }
        }
    }
}
