/*
 * A suspend callable that moves the indicator offset by delta instantly, without animating.
 */
package o

internal class IncrementValueLambda(private val state: PullToRefreshState, private val delta: Float) :
    suspend () -> Unit {
    override suspend fun invoke() {
        state.indicatorOffset.snapTo(state.indicatorOffset.value + delta)
    }
}
