/*
 * Holds two separate pieces. The first is a Runnable that asks the work manager's processor to
 * start the stored work id with its runtime extras. The second is a composable function that
 * embeds a CountDownTimerView. It builds dirty bits from the changed mask and skips when no input
 * changed. Otherwise it remembers a view factory and an update lambda, both keyed on marginStart
 * and roundWindowInsets, and hands them to ComposeLayoutHelper.embedView. After the group ends, it
 * registers itself to recompose with the same arguments.
 */
package o

import android.content.Context
import androidx.work.WorkerParameters
import kotlin.jvm.internal.Intrinsics

class WorkDispatchRunnable(
    private val workManager: WorkManagerHost,
    private val workId: String,
    private val runtimeExtras: WorkerParameters.RuntimeExtras
) : Runnable {

    override fun run() {
        workManager.processor.startWork(workId, runtimeExtras)
    }

    companion object {

        @JvmStatic
        fun countDownTimer(
            modifierChain: ModifierChain,
            marginStart: Long,
            roundWindowInsets: Boolean,
            parentComposer: GroupComposer,
            changed: Int
        ) {
            val composer = parentComposer.startRestartGroup(-1943194117)
            // Each parameter owns a three-bit slot in changed. If the caller left a slot at 0, the
            // composer is asked instead: 4, 32 or 256 mean changed, and 2, 16 or 128 mean
            // unchanged. For example, changed = 0 with no input changed gives dirty = 2|16|128 =
            // 146.
            var dirty = if ((changed and 0xe) == 0) {
                (if (composer.changed(modifierChain)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.changedLong(marginStart)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.changedBoolean(roundWindowInsets)) 256 else 128)
            }
            // Nothing changed since the last composition
            if ((dirty and 0x2db) == 146 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val tracer = CompositionTracing.tracer
                if (tracer != null && tracer.isTraceInProgress()) {
                    Intrinsics.checkNotNullParameter(
                        "com.example.android.ui.livestream.compose.composables.CountDownTimer (CountDownTimer.kt:8)",
                        ""
                    )
                }

                composer.startReplaceableGroup(511388516)
                val timeChanged = composer.changed(marginStart)
                val flagChanged = composer.changed(roundWindowInsets)
                // The factory lambda is rebuilt only if an input changed or nothing is cached yet,
                // so the cached instance is reused across recompositions otherwise.
                var factory = composer.rememberedValue()
                if (timeChanged or flagChanged || factory === GroupComposer.Companion.empty()) {
                    // The factory builds a fresh view with the current time and active flag,
                    // clears any queued tick messages, then schedules an update.
                    factory = { context: Context ->
                        val view = CountDownTimerView(context)
                        view.time = marginStart
                        view.active = roundWindowInsets
                        val handler = view.tickHandler
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null)
                        }
                        view.scheduleUpdate()
                        view
                    }
                    composer.updateRememberedValue(factory)
                }
                composer.endReplaceableGroup()
                @Suppress("UNCHECKED_CAST")
                val viewFactory = factory as Function1<Context, CountDownTimerView>

                // The update lambda follows the same remember pattern and reapplies the inputs to
                // an existing view.
                composer.startReplaceableGroup(511388516)
                val updateTimeChanged = composer.changed(marginStart)
                val updateFlagChanged = composer.changed(roundWindowInsets)
                var update = composer.rememberedValue()
                if (updateTimeChanged or updateFlagChanged || update === GroupComposer.Companion.empty()) {
                    // Pending ticks are dropped so the new values take effect right away
                    update = { view: CountDownTimerView ->
                        view.time = marginStart
                        view.active = roundWindowInsets
                        val handler = view.tickHandler
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null)
                        }
                        view.scheduleUpdate()
                        Unit
                    }
                    composer.updateRememberedValue(update)
                }
                composer.endReplaceableGroup()
                @Suppress("UNCHECKED_CAST")
                val viewUpdate = update as Function1<CountDownTimerView, Unit>

                // (dirty shl 3) and 0x70 shifts the modifierChain slot (0x0e) into the second
                // slot, because modifierChain is embedView's second argument. For example, slot
                // value 4 becomes 32.
                ComposeLayoutHelper.embedView(
                    viewFactory,
                    modifierChain,
                    viewUpdate,
                    composer,
                    (dirty shl 3) and 0x70,
                    0
                )
            }
            // When a scope is returned, it gets a lambda that calls this function again with the
            // same inputs and changed or 1, which sets the lowest mask bit.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { nextComposer: GroupComposer, _: Int ->
                    countDownTimer(modifierChain, marginStart, roundWindowInsets, nextComposer, changed or 1)
                }
            }
        }
    }
}
