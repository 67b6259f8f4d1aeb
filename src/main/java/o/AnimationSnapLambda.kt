/*
 * Builds a disposable handle that, when disposed, sends any pending result held by the shared
 * callback to the optional listener as a snapshot and then clears it.
 */
package o

import kotlin.jvm.internal.Lambda

internal class AnimationSnapLambda(
    private val animatableSnapTo: BooleanCallback<AnimatableSnapTo.Result>,
    private val channel: BrandingRequest.Listener?
) : Lambda<DisposableHandle?>(1), Function1<DisposableEffects.Scope, DisposableHandle?> {
    override fun invoke(awaits: DisposableEffects.Scope): DisposableHandle {
        return object : DisposableHandle {
            override fun dispose() {
                val res = animatableSnapTo.get()
                if (res != null) {
                    val listener = channel
                    listener?.onChanged(
                        AnimatableSnapTo.Snapshot(res)
                    )
                    // The result is cleared even when there is no listener, so a repeated dispose
                    // finds null and reports nothing.
                    animatableSnapTo.set(null)
                }
            }
        }
    }
}
