/*
 * A composable lambda that returns the given modifier, extended with a slide modifier when sliding
 * is on. A stored boolean holder decides this. It is turned off when two of the transition's
 * values are the same object and its Boolean value is false, and turned on when either slide spec
 * is non-null. When the holder reads true, a deferred animation labelled "<label> slide" feeds a
 * cached slide modifier built from that animation and both specs.
 */
package o

import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

class SlideContextMenuLambda(
    private val transition: evictAll<androidx.compose.animation.EnterExitState>,
    private val slideIn: `LazyListItemPlacementAnimator$getAnimatedOffset$1`<`VideoOutput$SourceState`>,
    private val slideOut: `LazyListItemPlacementAnimator$getAnimatedOffset$1`<`VideoOutput$SourceState`>,
    private val label: String,
) : Lambda<`ContextMenu_androidKt$ContextMenuArea$1`>(3),
    Function3<`ContextMenu_androidKt$ContextMenuArea$1`, `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, Int, `ContextMenu_androidKt$ContextMenuArea$1`> {
    override fun invoke(
        modifier: `ContextMenu_androidKt$ContextMenuArea$1`,
        composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`,
        changed: Int,
    ): `ContextMenu_androidKt$ContextMenuArea$1` {
        // Starts as the input modifier and is returned unchanged while sliding stays off.
        var result: `ContextMenu_androidKt$ContextMenuArea$1` = modifier
        composer.write(905898856)
        composer.write(-3686930)
        // A flag the composer reports for the transition; when it is true, a fresh holder replaces
        // any stored one.
        val transitionChanged = composer.RemoteActionCompatParcelizer(transition)
        var stateValue: Any? = composer.`MediaSessionCompat$ResultReceiverWrapper`()
        // Without the flag, a holder is created only while the slot still holds the empty marker,
        // so an existing holder and its boolean persist across calls.
        if (!transitionChanged) {
            if (stateValue === `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()) {
                stateValue = `MediaBrowserCompat$CustomActionResultReceiver`.RemoteActionCompatParcelizer(false, null)
                composer.read(stateValue)
            }
        } else {
            stateValue = `MediaBrowserCompat$CustomActionResultReceiver`.RemoteActionCompatParcelizer(false, null)
            composer.read(stateValue)
        }
        composer.`MediaBrowserCompat$CustomActionResultReceiver`()
        // Both branches above store the same holder kind, so the cast matches what the slot holds.
        val shouldSlide = stateValue as `SizeKt$createFillHeightModifier$1`<Boolean>
        // Checked in order: same object with a false Boolean turns sliding off. Otherwise a
        // non-null slideIn or slideOut turns it on. With both specs null, the previous value
        // stays.
        if ((transition.`MediaBrowserCompat$ItemReceiver`.RemoteActionCompatParcelizer as `LazyListItemPlacementAnimator$getAnimatedOffset$1`<*>).IconCompatParcelizer() ===
            (transition.`MediaBrowserCompat$CustomActionResultReceiver` as `LazyListItemPlacementAnimator$getAnimatedOffset$1`<*>).IconCompatParcelizer() &&
            !((transition.RemoteActionCompatParcelizer_4 as `LazyListItemPlacementAnimator$getAnimatedOffset$1`<*>).IconCompatParcelizer() as Boolean)
        ) {
            shouldSlide.read(false)
        } else if (slideIn.IconCompatParcelizer() != null || slideOut.IconCompatParcelizer() != null) {
            shouldSlide.read(true)
        }
        if (shouldSlide.IconCompatParcelizer()) {
            // Converter passed to the deferred animation below along with the transition.
            val converter =
                putCount.RemoteActionCompatParcelizer(
                    `DrawModifierKt$drawWithCache$2`.write
                )
            composer.write(-3687241)
            var animationLabel: Any? = composer.`MediaSessionCompat$ResultReceiverWrapper`()
            // The label is built once and kept in the slot; for example, label "Menu" gives "Menu
            // slide".
            if (animationLabel === `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()) {
                animationLabel = "$label slide"
                composer.read(animationLabel)
            }
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            val deferredAnimation =
                createCount.AudioAttributesCompatParcelizer(transition, converter, animationLabel as String, composer)
            composer.write(-3686930)
            val transitionChangedAgain = composer.RemoteActionCompatParcelizer(transition)
            var slideModifier: Any? = composer.`MediaSessionCompat$ResultReceiverWrapper`()
            // The slide modifier is rebuilt only when the transition flag is set or the slot is
            // empty; otherwise the cached one is reused.
            if (transitionChangedAgain ||
                slideModifier === `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()
            ) {
                slideModifier = EncodeException(deferredAnimation, slideIn, slideOut)
                composer.read(slideModifier)
            }
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            // Appends the slide modifier to the incoming modifier instead of replacing it.
            result =
                result.AudioAttributesCompatParcelizer(
                    slideModifier as EncodeException
                )
        }
        // Closes the call keyed at the start. The keyed calls and closing calls match in number on
        // both paths: two each with sliding off, four each with it on.
        composer.`MediaBrowserCompat$CustomActionResultReceiver`()
        return result
    }
}
