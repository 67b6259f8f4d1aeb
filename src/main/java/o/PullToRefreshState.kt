/*
 * Holds pull-to-refresh state: an animatable indicator offset, a mutex for its mutations, and
 * observable refreshing and animating flags, with refreshing seeded from the constructor.
 */
package o

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.mutableStateOf

class PullToRefreshState internal constructor(isRefreshingInitially: Boolean) {

    internal val indicatorOffset = Animatable(0f, Float.VectorConverter, 0.01f)

    internal val mutex = MutatorMutex()

    internal val refreshing = mutableStateOf(isRefreshingInitially)

    internal val isAnimating = mutableStateOf(false)
}
