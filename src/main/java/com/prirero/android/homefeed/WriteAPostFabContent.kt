/*
 * Hands an icon and the theme helper's color to `ScrollableKt$awaitScrollEvent$1`.write. The icon
 * lives in the static field
 * `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesImplApi21Parcelizer. Only an
 * invocation that finds this field null builds the icon, from a 24 by 24 builder, a brush, stroke
 * settings and a list of path entries. Later invocations, from any instance, reuse the stored
 * value. As in the other content classes, a matching changed value plus
 * composer.ParcelableVolumeInfo() takes the short path through composer.ResultReceiver().
 */
package com.prirero.android.homefeed

import kotlin.jvm.internal.Intrinsics
import o.`AndroidSelectionHandles_androidKt$HandlePopup$1`
import o.`AndroidSelectionHandles_androidKt$SelectionHandle$1$1$1`
import o.`AppBarKt$AppBar$2`
import o.`IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`
import o.`IntrinsicMeasureBlocks$VerticalMinHeight$1`
import o.`MediaBrowserCompat$CustomActionResultReceiver`
import o.`PainterModifier$measure$1`
import o.`ScrollableKt$awaitScrollEvent$1`
import o.`TextFieldKeyInput$process$2$2`
import o.`TextFieldSelectionManager_androidKt$textFieldMagnifier$1$2$1$1`
import o.`TextFieldState$onValueChange$1`
import o.`TextSelectionColorsKt$LocalTextSelectionColors$1`
import o.forceLoad

internal class WriteAPostFabContent(private val fragment: HomeFeedComposeFragment) :
        Function2<`IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, Int, Unit> {
    override fun invoke(composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, changed: Int) {
        // Bit 2 is outside the mask, so changed = 0b0110 also gives 0b0010 and can take the short
        // path.
        if (changed and 0b1011 == 0b0010 && composer.ParcelableVolumeInfo()) {
            composer.ResultReceiver()
        } else {
            val tracer = `IntrinsicMeasureBlocks$VerticalMinHeight$1`.read
            if (tracer != null && tracer.AudioAttributesCompatParcelizer()) {
                Intrinsics.checkNotNullParameter("com.prirero.android.homefeed.HomeFeedComposeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeFeedComposeFragment.kt:126)", "")
            }
            // The "Filled.Add" icon is built on first use and cached afterwards
            var icon = `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesImplApi21Parcelizer
            // A null field means the icon has not been built yet. Once it is assigned at the end
            // of this block, nothing here resets it.
            if (icon == null) {
                val width = `PainterModifier$measure$1`.IconCompatParcelizer(24.0f)
                val height = `PainterModifier$measure$1`.IconCompatParcelizer(24.0f)
                val builder = `TextFieldSelectionManager_androidKt$textFieldMagnifier$1$2$1$1`.RemoteActionCompatParcelizer("Filled.Add", width, height)
                val fillType = `AppBarKt$AppBar$2`.AudioAttributesCompatParcelizer()
                val color = `TextFieldKeyInput$process$2$2`.IconCompatParcelizer()
                val brush = `TextFieldState$onValueChange$1`(color, 0.toByte())
                val strokeCap = `AndroidSelectionHandles_androidKt$HandlePopup$1`.read()
                val strokeJoin = `AndroidSelectionHandles_androidKt$SelectionHandle$1$1$1`.AudioAttributesCompatParcelizer()
                val path = forceLoad()
                // Each add appends one entry to path.IconCompatParcelizer, so the fourteen entries
                // reach the builder in exactly this order.
                path.IconCompatParcelizer.add(`TextSelectionColorsKt$LocalTextSelectionColors$1`.CustomActionResultReceiver(19.0f, 13.0f))
                path.IconCompatParcelizer.add(`TextSelectionColorsKt$LocalTextSelectionColors$1`.SearchResultReceiver(-6.0f))
                path.IconCompatParcelizer.add(`TextSelectionColorsKt$LocalTextSelectionColors$1`.ExtraBinderRequestResultReceiver(6.0f))
                path.IconCompatParcelizer.add(`TextSelectionColorsKt$LocalTextSelectionColors$1`.SearchResultReceiver(-2.0f))
                path.IconCompatParcelizer.add(`TextSelectionColorsKt$LocalTextSelectionColors$1`.ExtraBinderRequestResultReceiver(-6.0f))
                path.IconCompatParcelizer.add(`TextSelectionColorsKt$LocalTextSelectionColors$1`.write(5.0f))
                path.IconCompatParcelizer.add(`TextSelectionColorsKt$LocalTextSelectionColors$1`.ExtraBinderRequestResultReceiver(-2.0f))
                path.IconCompatParcelizer.add(`TextSelectionColorsKt$LocalTextSelectionColors$1`.SearchResultReceiver(6.0f))
                path.IconCompatParcelizer.add(`TextSelectionColorsKt$LocalTextSelectionColors$1`.QueueItem(5.0f))
                path.IconCompatParcelizer.add(`TextSelectionColorsKt$LocalTextSelectionColors$1`.SearchResultReceiver(2.0f))
                path.IconCompatParcelizer.add(`TextSelectionColorsKt$LocalTextSelectionColors$1`.ExtraBinderRequestResultReceiver(6.0f))
                path.IconCompatParcelizer.add(`TextSelectionColorsKt$LocalTextSelectionColors$1`.SearchResultReceiver(6.0f))
                path.IconCompatParcelizer.add(`TextSelectionColorsKt$LocalTextSelectionColors$1`.ExtraBinderRequestResultReceiver(2.0f))
                // The last entry is the shared
                // `TextSelectionColorsKt$LocalTextSelectionColors$1`.read.IconCompatParcelizer
                // value rather than a newly built one.
                path.IconCompatParcelizer.add(`TextSelectionColorsKt$LocalTextSelectionColors$1`.read.IconCompatParcelizer)
                // builder.read receives the finished path list together with the fill type, brush
                // and stroke settings. The trailing read() produces the icon that is cached below.
                icon = builder.read(path.IconCompatParcelizer, fillType, "", brush, 1.0f, null, 1.0f, 1.0f, strokeCap, strokeJoin,
                        1.0f, 0.0f, 1.0f, 0.0f).read()
                // Storing the icon here is what lets later invocations skip the build.
                `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesImplApi21Parcelizer = icon
            }
            // icon!! relies on the block above having produced a non-null value. The color is
            // themeHelper.color() moved into the upper 32 bits of a Long; for example, 0x80FFFFFF
            // becomes 0x80FFFFFF00000000.
            `ScrollableKt$awaitScrollEvent$1`.write(icon!!, "", null,
                    `TextFieldKeyInput$process$2$2`.read(this.fragment.themeHelper.color().toLong() shl 32), composer, 48, 4)
        }
    }

}
