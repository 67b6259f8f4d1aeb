/*
 * Combines a camera capture-session listener with Compose animation helpers and a screenshot
 * helper. SessionRefresher holds a CaptureSession, supplied by the secondary constructor or set
 * before the first onUpdate. The companion helpers build on each other: rememberInfiniteTransition
 * keeps one InfiniteTransition per call site. animateValue remembers one animation state on it,
 * restarts that state when its bounds change, and keeps it registered while it stays in the
 * composition. animateFloatTo narrows this to floats starting at zero. takeScreenshot captures the
 * activity's root view through its drawing cache and scales the result.
 */
package common

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import androidx.camera.camera2.internal.CaptureSession

class SessionRefresher() : SessionUpdates.Listener {
    /**
     * The no-argument constructor leaves this unset, and reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var captureSession: CaptureSession

    constructor(captureSession: CaptureSession) : this() {
        this.captureSession = captureSession
    }

    // Removes the animation from its transition when the effect leaves the composition.
    class DisposeAnimation(
        private val transition: InfiniteTransition,
        private val animationState: InfiniteTransition.TransitionAnimationState<*, *>,
    ) : DisposableEffectResult {
        override fun dispose() {
            val animations = transition.animations
            // indexOf returns -1 when the state is already gone, so a repeated dispose removes
            // nothing.
            val index = animations.indexOf(animationState)
            if (index >= 0) {
                animations.removeAt(index)
            }
        }
    }

    // Re-issues the session's repeating requests while it is open.
    override fun onUpdate() {
        val session = captureSession
        // The state check and the call run under the same lock, so no other holder of that lock
        // can change the state between them.
        synchronized(session.write) {
            if (session.RemoteActionCompatParcelizer == CaptureSession.State.OPENED) {
                session.IconCompatParcelizer(session.IconCompatParcelizer)
            }
        }
    }

    companion object {
        @JvmStatic
        fun rememberInfiniteTransition(composer: Composer): InfiniteTransition {
            composer.startReplaceableGroup(353815743)
            composer.startReplaceableGroup(-3687241)
            // The empty sentinel appears only on first composition, so the transition is created
            // once and the same instance is returned afterwards.
            var remembered = composer.rememberedValue()
            if (remembered === Composer.Companion.empty()) {
                remembered = InfiniteTransition()
                composer.updateRememberedValue(remembered)
            }
            composer.endReplaceableGroup()
            val transition = remembered as InfiniteTransition
            // run is invoked on every call, not only when the transition is created.
            transition.run(composer, 8)
            composer.endReplaceableGroup()
            return transition
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T, V : AnimationVector> animateValue(
            transition: InfiniteTransition,
            initialValue: T,
            targetValue: T,
            typeConverter: TwoWayConverter<T, V>,
            animationSpec: AnimationSpec<T>,
            composer: Composer,
        ): State<T> {
            composer.startReplaceableGroup(1847699412)
            composer.startReplaceableGroup(-3687241)
            var remembered = composer.rememberedValue()
            if (remembered === Composer.Companion.empty()) {
                // animationSpec must be an InfiniteRepeatableSpec; any other spec makes this cast
                // throw ClassCastException.
                remembered = transition.TransitionAnimationState(
                    initialValue,
                    targetValue,
                    typeConverter,
                    animationSpec as InfiniteRepeatableSpec<T>
                )
                composer.updateRememberedValue(remembered)
            }
            composer.endReplaceableGroup()
            val animationState = remembered as InfiniteTransition.TransitionAnimationState<T, V>
            // Restarts the animation whenever the initial or target value changes.
            Effects.sideEffect({
                // For example, if the target changes from 1f to 0.5f, the state gets a new
                // animation from the initial value to 0.5f, is marked unfinished and starts on the
                // next frame. Equal values leave it untouched.
                if (initialValue != animationState.initialValue || targetValue != animationState.targetValue) {
                    val spec = animationSpec as InfiniteRepeatableSpec<T>
                    animationState.initialValue = initialValue
                    animationState.targetValue = targetValue
                    animationState.animationSpec = spec
                    animationState.animation = TargetBasedAnimation(spec, animationState.typeConverter, initialValue, targetValue)
                    // Flags the owning transition so it refreshes its child animations.
                    animationState.`this$0`.refreshChildNeeded = true
                    animationState.isFinished = false
                    animationState.startOnTheNextFrame = true
                }
            }, composer)
            // Keyed on animationState, so the state is added once and marks the transition
            // running. DisposeAnimation removes it when it leaves the composition.
            Effects.disposableEffect(animationState, { _ ->
                transition.animations.add(animationState)
                transition.isRunning.value = true
                DisposeAnimation(transition, animationState)
            }, composer, 6)
            composer.endReplaceableGroup()
            return animationState
        }

        @JvmStatic
        fun animateFloatTo(
            transition: InfiniteTransition,
            targetValue: Float,
            animationSpec: AnimationSpec<Float>,
            composer: Composer,
        ): State<Float> {
            composer.startReplaceableGroup(1399864148)
            // The start value is always 0f, so a targetValue of 1f animates from 0f to 1f.
            val state = animateValue(
                transition,
                0.0f,
                targetValue,
                VectorConverters.getVectorConverter(Float.Companion),
                animationSpec,
                composer
            )
            composer.endReplaceableGroup()
            return state
        }

        @JvmStatic
        fun takeScreenshot(
            activity: Activity,
            width: Int,
            height: Int,
            isDownscaled: Boolean,
        ): Bitmap? {
            val rootView = activity.findViewById<View>(android.R.id.content).rootView
            // The earlier cache setting is kept so it can be restored after capture.
            val wasCacheEnabled = rootView.isDrawingCacheEnabled
            val bitmap = rootView.run {
                isDrawingCacheEnabled = true
                buildDrawingCache(true)
                // A null drawing cache, or one with zero width or height, makes the result null.
                drawingCache
            }?.takeIf { it.width > 0 && it.height > 0 }?.run {
                // When downscaled, width and height divide the captured size.
                val (targetWidth, targetHeight) = when {
                    // For example, a 1080x1920 capture with width 2 and height 2 gives 540x960. A
                    // divisor larger than the captured size gives 0 and leads to null.
                    isDownscaled -> (this.width / width) to (this.height / height)
                    else -> width to height
                }
                if (targetWidth <= 0 || targetHeight <= 0) null else try {
                    // The false argument turns off filtering during scaling.
                    Bitmap.createScaledBitmap(
                        this,
                        targetWidth,
                        targetHeight,
                        false
                    )
                } catch (e: OutOfMemoryError) {
                    // Running out of memory while scaling is reported and turns into a null result
                    // instead of an error.
                    OutOfMemoryReporter.report()
                    null
                }

            }
            // The cache is switched back off only when it was off before the capture.
            if (!wasCacheEnabled) {
                rootView.isDrawingCacheEnabled = false
            }
            return bitmap
        }
    }
}
