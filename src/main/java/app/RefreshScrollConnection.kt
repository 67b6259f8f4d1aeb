/*
 * Turns scroll input into a pull offset on the shared state object and calls onDone on release
 * once that offset reaches threshold. Both scroll callbacks do nothing unless enabled is true and
 * the Boolean from state.RemoteActionCompatParcelizer is false. Otherwise one handles negative and
 * the other positive deltas, both through offsetFor. offsetFor sets a flag in state and launches
 * the offset update on scope. The one-argument RemoteActionCompatParcelizer checks threshold and
 * then clears that flag.
 */
package app

import androidx.compose.foundation.MutatePriority
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs
import o.`ComposableSingletons$TabRowKt$lambda_1$1`
import o.`ComposableSingletons$TabRowKt$lambda_2$1`
import o.`EnterExitTransitionKt$TransformOriginVectorConverter$2$1`
import o.`FocusChangedModifierKt$onFocusChanged$$inlined$debugInspectorInfo$1`
import o.`LazyListItemPlacementAnimator$getAnimatedOffset$1`
import o.`MaxLinesHeightModifierKt$maxLinesHeight$$inlined$debugInspectorInfo$1`
import o.ensureViewSet
import o.`ensureViewSet$2`

class RefreshScrollConnection(
    @JvmField val state: ensureViewSet,
    private val scope: CoroutineScope,
    private val onDone: () -> Unit,
) : `ComposableSingletons$TabRowKt$lambda_1$1` {

    /**
     * Starts false, so until a caller sets it, both scroll callbacks return the default value
     * without reading or changing state.
     */
    var enabled =  false
    /**
     * Compared with the current offset at release; with the default 0, any non-negative offset
     * triggers onDone.
     */
    var threshold = 0f

    /**
     * Acts only on a negative Float from scrollDelta and a source that passes the lambda_2 check;
     * every other case returns the default value.
     */
    override fun AudioAttributesCompatParcelizer(scrollDelta: Long, source: Int) =
        if(!enabled){
            `MaxLinesHeightModifierKt$maxLinesHeight$$inlined$debugInspectorInfo$1`.IconCompatParcelizer()
        }else if((state.RemoteActionCompatParcelizer as `LazyListItemPlacementAnimator$getAnimatedOffset$1`<*>)
                .IconCompatParcelizer() as Boolean) {
            // on refresh we do not want to change the refresh indicator offset
            `MaxLinesHeightModifierKt$maxLinesHeight$$inlined$debugInspectorInfo$1`.IconCompatParcelizer()
        }
        else {
            // Dragging upwards
            if (`ComposableSingletons$TabRowKt$lambda_2$1`.AudioAttributesCompatParcelizer(source,
                    `ComposableSingletons$TabRowKt$lambda_2$1`.AudioAttributesCompatParcelizer())
                && `MaxLinesHeightModifierKt$maxLinesHeight$$inlined$debugInspectorInfo$1`.AudioAttributesImplApi21Parcelizer(scrollDelta) < 0f) {
                offsetFor(scrollDelta)
            } else {
                `MaxLinesHeightModifierKt$maxLinesHeight$$inlined$debugInspectorInfo$1`.IconCompatParcelizer()
            }
        }

    /**
     * Mirrors the method above, but reads scrollAvailable instead of scrollDelta and acts only
     * when its Float is positive.
     */
    override fun read(
        scrollDelta: Long,
        scrollAvailable: Long,
        source: Int,
    ) =
        if(!enabled){
            `MaxLinesHeightModifierKt$maxLinesHeight$$inlined$debugInspectorInfo$1`.IconCompatParcelizer()
        }else if((state.RemoteActionCompatParcelizer as `LazyListItemPlacementAnimator$getAnimatedOffset$1`<*>)
                .IconCompatParcelizer() as Boolean) {
            // on refresh we do not want to change the refresh indicator offset
            `MaxLinesHeightModifierKt$maxLinesHeight$$inlined$debugInspectorInfo$1`.IconCompatParcelizer()
        } else {
            // Dragging downwards with scroll left over
            if (`ComposableSingletons$TabRowKt$lambda_2$1`.AudioAttributesCompatParcelizer(source,
                    `ComposableSingletons$TabRowKt$lambda_2$1`.AudioAttributesCompatParcelizer())
                && `MaxLinesHeightModifierKt$maxLinesHeight$$inlined$debugInspectorInfo$1`.AudioAttributesImplApi21Parcelizer(scrollAvailable) > 0f) {
                offsetFor(scrollAvailable)
            } else {
                `MaxLinesHeightModifierKt$maxLinesHeight$$inlined$debugInspectorInfo$1`.IconCompatParcelizer()
            }
        }

    @Suppress("UNCHECKED_CAST")
    private fun offsetFor(scrollAvailable: Long): Long {
        // Set to true on every handled drag, even when the change later proves smaller than 0.5.
        state.IconCompatParcelizer.read(true)
        // Half of the drag distance moves the indicator; the offset never goes below zero
        val dragOffset = (`MaxLinesHeightModifierKt$maxLinesHeight$$inlined$debugInspectorInfo$1`.AudioAttributesImplApi21Parcelizer(scrollAvailable) * 0.5f
                + ((state.read.write.write as `LazyListItemPlacementAnimator$getAnimatedOffset$1`<*>).IconCompatParcelizer() as Number).toFloat())
            .coerceAtLeast(0f)
        val consumed = dragOffset -
                ((state.read.write.write as `LazyListItemPlacementAnimator$getAnimatedOffset$1`<*>).IconCompatParcelizer() as Number).toFloat()
        // A change smaller than 0.5 in either direction launches nothing and returns the default
        // value, so tiny drags leave the offset as it is.
        return if (abs(consumed) >= 0.5f) {
            // launch returns at once, so the packed value is reported before the update runs; a
            // following call may still read the old offset.
            scope.launch {
                coroutineScope(
                    `EnterExitTransitionKt$TransformOriginVectorConverter$2$1`(
                        MutatePriority.UserInput,
                        state.write,
                        `ensureViewSet$2`(state, consumed, null) as suspend () -> Unit,
                        null,
                    ) as suspend CoroutineScope.() -> Unit
                )
            }
            // Consumed amount packed with x = 0 and y = consumed / 0.5
            val high = 0f.toBits().toLong()
            `MaxLinesHeightModifierKt$maxLinesHeight$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                ((consumed / 0.5f).toBits().toLong() and 0xffffffffL) or (high shl 32)
            )
        } else {
            `MaxLinesHeightModifierKt$maxLinesHeight$$inlined$debugInspectorInfo$1`.IconCompatParcelizer()
        }
    }

    /**
     * Checks the release condition first, then clears the flag set by offsetFor whatever the
     * outcome.
     */
    override suspend fun RemoteActionCompatParcelizer(velocity: Long): `FocusChangedModifierKt$onFocusChanged$$inlined$debugInspectorInfo$1` {
        // Run the callback if released while not refreshing and the offset has reached the threshold.
        if (!((state.RemoteActionCompatParcelizer as `LazyListItemPlacementAnimator$getAnimatedOffset$1`<*>).IconCompatParcelizer() as Boolean)
            && ((state.read.write.write as `LazyListItemPlacementAnimator$getAnimatedOffset$1`<*>).IconCompatParcelizer() as Number).toFloat() >= threshold) {
            // Runs before the flag is cleared, and is skipped while the refresh Boolean is true.
            onDone()
        }
        state.IconCompatParcelizer.read(false)
        return `FocusChangedModifierKt$onFocusChanged$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
            `FocusChangedModifierKt$onFocusChanged$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer()
        )
    }

    /**
     * Changes no state and returns the same value as the overload above.
     */
    override suspend fun RemoteActionCompatParcelizer(
        velocity: Long,
        preFling: Long,
    ): `FocusChangedModifierKt$onFocusChanged$$inlined$debugInspectorInfo$1` {
        return `FocusChangedModifierKt$onFocusChanged$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
            `FocusChangedModifierKt$onFocusChanged$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer()
        )
    }
}
