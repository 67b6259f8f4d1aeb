package o

class PullToRefreshState internal constructor(isRefreshingInitially: Boolean) {

    /**
     * Offset starts at 0 with a visibility threshold of 0.01.
     */
    internal val indicatorOffset = Animatable(0f, Float.VectorConverter, 0.01f)

    internal val mutex = MutatorMutex()

    internal val refreshing = mutableStateOf(isRefreshingInitially, null)

    internal val isAnimating = mutableStateOf(false, null)
}
