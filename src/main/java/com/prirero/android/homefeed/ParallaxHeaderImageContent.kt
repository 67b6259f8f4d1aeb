/*
 * Shows a header image loaded from a URL, with a height that follows the image's proportions. It
 * builds an image request from the URL and loads it into a state object. It then remembers a
 * ParallaxMaxHeightProvider keyed on that state and on the screen width. The provider's value, or
 * 45 when it gives null, becomes the drawn height next to a fixed 45.
 */
package com.prirero.android.homefeed

import android.content.Context
import android.content.res.Configuration
import androidx.preference.PreferenceGroup
import coil.request.CachePolicy
import coil.size.Scale
import kotlin.jvm.internal.Lambda
import o.`ContextMenu_androidKt$ContextMenuArea$1`
import o.`CrossfadeKt$Crossfade$4$1$1$1`
import o.`ElevationOverlayKt$LocalAbsoluteElevation$1`
import o.FullLifecycleObserverAdapter
import o.`IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`
import o.`IntrinsicMeasureBlocks$VerticalMinWidth$1$1`
import o.`LazyDslKt$LazyColumn$1`
import o.NdkCrashHandler
import o.`PainterModifier$measure$1`
import o.`SwipeableState$animateInternalToOffset$2`
import o.`TextFieldSelectionManager_androidKt$textFieldMagnifier$1`
import o.`VectorConvertersKt$IntOffsetToVector$1`
import o.resetOriginalExceptionHandler
import o.startWakefulService
import o.supportFinishAfterTransition

internal class ParallaxHeaderImageContent(
    private val imageUrl: String
) : Lambda<Unit>(3), Function3<PreferenceGroup.read, `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, Int, Unit> {

    override fun invoke(scope: PreferenceGroup.read, composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, flags: Int) {
        // Nothing changed since the last composition: skip this group
        if ((flags and 0x51) == 16 && composer.ParcelableVolumeInfo()) {
            composer.ResultReceiver()
            return
        }
        // This one flag from the URL sets two builder fields below.
        val isPlaceholder = NdkCrashHandler.read(imageUrl, resetOriginalExceptionHandler.ResultReceiver(), false)
        // The request is built on the Context read from the composer, sets CachePolicy.WRITE_ONLY
        // on write, and scales with Scale.FIT.
        val request = startWakefulService.IconCompatParcelizer(composer.read(`SwipeableState$animateInternalToOffset$2`.IconCompatParcelizer() as `IntrinsicMeasureBlocks$VerticalMinWidth$1$1`) as Context).apply {
            write = CachePolicy.WRITE_ONLY
            read = isPlaceholder
            IconCompatParcelizer = isPlaceholder
        }.read(FullLifecycleObserverAdapter.read_4).apply {
            RatingCompat = Scale.FIT
        }.RemoteActionCompatParcelizer()
        // This state object is a key for the remembered provider, and it is later cast and drawn.
        val state = supportFinishAfterTransition.RemoteActionCompatParcelizer(
            request,
            resetOriginalExceptionHandler.getOnBackPressedDispatcher(),
            null,
            null,
            null,
            0,
            composer,
            72,
            60
        )
        // The screen width from this configuration both keys the provider and limits the height
        // the provider computes.
        val configuration = (composer.read(`SwipeableState$animateInternalToOffset$2`.write() as `IntrinsicMeasureBlocks$VerticalMinWidth$1$1`) as Configuration)
        // Reuse the remembered height provider unless the painter or the screen width changed
        composer.write(511388516)
        // Both change checks are taken before the condition, so each one runs every time, even
        // when the first already reports a change.
        val stateChanged = composer.RemoteActionCompatParcelizer(state)
        val widthChanged = composer.RemoteActionCompatParcelizer(configuration.screenWidthDp as Any)
        var rememberHeight = composer.`MediaSessionCompat$ResultReceiverWrapper`()
        // A new provider is built when the state or the width changed. It is also built when the
        // stored value is identical to the companion's AudioAttributesCompatParcelizer() result.
        if ((stateChanged or widthChanged) || rememberHeight === `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()) {
            rememberHeight = ParallaxMaxHeightProvider(state, configuration.screenWidthDp)
            // Stores the new provider, so later compositions with the same state and width reuse
            // it.
            composer.read(rememberHeight)
        }
        composer.`MediaBrowserCompat$CustomActionResultReceiver`()
        // The provider is passed as a plain Function0, and the result's IconCompatParcelizer() is
        // read as a Float? below.
        val modifier = `LazyDslKt$LazyColumn$1`.AudioAttributesCompatParcelizer(rememberHeight as Function0<*>)
        val painter = `ElevationOverlayKt$LocalAbsoluteElevation$1`.read.write()
        // The height is truncated to an Int, so a provider value of 167.44 gives 167 and null
        // gives 45.
        val size = `VectorConvertersKt$IntOffsetToVector$1`.write(
            `VectorConvertersKt$IntOffsetToVector$1`.IconCompatParcelizer(`ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer as `ContextMenu_androidKt$ContextMenuArea$1`),
            `PainterModifier$measure$1`.IconCompatParcelizer(45f),
            `PainterModifier$measure$1`.IconCompatParcelizer(((modifier.IconCompatParcelizer() as Float?)?.toInt() ?: 45).toFloat())
        )
        // The state is cast before it is drawn with the painter and size computed above.
        `CrossfadeKt$Crossfade$4$1$1$1`.RemoteActionCompatParcelizer(
            state as `TextFieldSelectionManager_androidKt$textFieldMagnifier$1`,
            null,
            size,
            null,
            painter,
            0f,
            null,
            composer,
            24624,
            104
        )
    }
}
