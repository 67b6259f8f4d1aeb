/*
 * Holds one internal state value, built once when the scope is constructed by passing a fixed
 * starting value and a null second argument to a factory. The class implements
 * getCameraUseCaseAdapter but declares no other members.
 */
package app

import androidx.compose.animation.EnterExitState
import o.`FocusChangedModifierKt$onFocusChanged$2$1$1`
import o.`MediaBrowserCompat$CustomActionResultReceiver`
import o.`SizeKt$createFillHeightModifier$1`
import o.`UnspecifiedConstraintsModifier$measure$1`
import o.evictAll
import o.getCameraUseCaseAdapter

class EnterExitScope(
    stateHandle: evictAll<EnterExitState>
) : getCameraUseCaseAdapter {

    internal val state: `SizeKt$createFillHeightModifier$1`<`FocusChangedModifierKt$onFocusChanged$2$1$1`> =
        `MediaBrowserCompat$CustomActionResultReceiver`.RemoteActionCompatParcelizer(
            `FocusChangedModifierKt$onFocusChanged$2$1$1`.read(`FocusChangedModifierKt$onFocusChanged$2$1$1`.AudioAttributesCompatParcelizer()),
            null as `UnspecifiedConstraintsModifier$measure$1`?
        )
}
