/*
 * A suspend function that, when invoked in any coroutine scope, passes its stored float to
 * state.read.
 */
package o

import kotlinx.coroutines.CoroutineScope

internal class SetFloatValueSuspendLambda(
    private val value: Float,
    private val state: `SizeKt$createFillHeightModifier$1`<Float>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        this.state.read(value)
    }
}
