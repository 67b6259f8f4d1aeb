/*
 * Turns a Dimension into a pixel count for a given Scale, and wraps optional start and end lambdas
 * as callbacks for two animation listener types, Animatable2.AnimationCallback and
 * AnimatableCompat.Callback. Each event calls its lambda when one was given.
 */
package o

import android.graphics.drawable.Animatable2
import android.graphics.drawable.Drawable
import coil.size.Scale

@Deprecated("Use FocusProperties instead")
public class HandleHolder(
    private val handle: Handle = DefaultHandle()
) {

    public companion object {
        @JvmStatic
        public fun toPixels(dimension: Dimension, scale: Scale): Int = when (dimension) {
            is Dimension.Exact -> dimension.value
            else -> when (scale) {
                // A non-exact dimension becomes a sentinel: FILL gives Int.MIN_VALUE and FIT gives
                // Int.MAX_VALUE, while Dimension.Exact(200) gives 200 under either scale.
                Scale.FILL -> Int.MIN_VALUE
                Scale.FIT -> Int.MAX_VALUE
            }
        }
    }

    /**
     * An [Animatable2.AnimationCallback] implementation that delegates to provided
     * callbacks [onStart] and [onEnd].
     */
    public class AnimationCallbackImpl(
        onStart: (() -> Unit)?,
        onEnd: (() -> Unit)?
    ) : Animatable2.AnimationCallback() {

        /**
         * A null lambda makes the matching event do nothing.
         */
        private var onStart: (() -> Unit)? = onStart
        private var onEnd: (() -> Unit)? = onEnd

        override fun onAnimationStart(drawable: Drawable) {
            onStart?.invoke()
        }

        override fun onAnimationEnd(drawable: Drawable) {
            onEnd?.invoke()
        }
    }

    /**
     * An [AnimatableCompat.Callback] implementation that delegates to provided
     * callbacks [onStart] and [onEnd].
     */
    public class DrawableCallbackImpl(
        onStart: (() -> Unit)?,
        onEnd: (() -> Unit)?
    ) : AnimatableCompat.Callback() {
        /**
         * Null lambdas are skipped the same way here.
         */
        private var onStart: (() -> Unit)? = onStart
        private var onEnd: (() -> Unit)? = onEnd

        override fun onStart(drawable: Drawable) {
            onStart?.invoke()
        }

        override fun onEnd(drawable: Drawable) {
            onEnd?.invoke()
        }
    }
}
