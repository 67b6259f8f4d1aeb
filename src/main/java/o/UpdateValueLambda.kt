/*
 * A suspend callable that animates the indicator offset to value and returns the animation result.
 */
package o

internal class UpdateValueLambda(private val state: PullToRefreshState, private val value: Float) :
    suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return state.indicatorOffset.animateTo(value)
    }
}
