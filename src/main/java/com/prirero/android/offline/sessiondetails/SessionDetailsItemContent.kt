/*
 * Renders one entry of a lazy list. For the item at the given index, it builds an avatar bitmap
 * and a 76 dp size modifier once per composer slot. It then emits a column node that holds that
 * image followed by the item's text at 14 sp. The changed flags are checked first and can skip the
 * whole body. Each write(key) opening is balanced by a closing call on the composer, and the
 * node's environment values are read before the node is created and set on it afterwards, so the
 * order of composer calls must be kept.
 */
package com.prirero.android.offline.sessiondetails

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.compose.ui.unit.LayoutDirection
import androidx.preference.PreferenceGroup
import o.AvatarDrawables
import o.`BasicTextKt$selectionIdSaver$2`
import o.`BoxScopeInstance$align$$inlined$debugInspectorInfo$1`
import o.`ContextMenu_androidKt$ContextMenuArea$1`
import o.`CrossfadeKt$Crossfade$4$1$1$1`
import o.`FocusChangedModifierKt$onFocusChanged$2`
import o.`IntrinsicMeasureBlocks$HorizontalMinWidth$1$2`
import o.`IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`
import o.`LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`
import o.`MediaBrowserCompat$CustomActionResultReceiver`
import o.`MenuKt$DropdownMenuContent$alpha$2`
import o.MutatePriority
import o.`PainterModifier$measure$1`
import o.`ScaffoldKt$LocalFabPlacement$1`
import o.`SizeKt$sizeIn_qDBjuR0$$inlined$debugInspectorInfo$1`
import o.`SuspendAnimationKt$animate$3`
import o.`TabKt$Tab$2`
import o.`TextController$createSemanticsModifierFor$1$1`
import o.`TextFieldImplKt$CommonDecorationBox$3$decoratedTrailing$1$1`
import o.`TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2$1`
import o.`VectorConvertersKt$FloatToVector$2`
import o.`VectorConvertersKt$IntOffsetToVector$1`
import o.`ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1`

/**
 * List item: a generated avatar image above the item's text.
 */
class SessionDetailsItemContent(private val items: List<String>, private val lineOffset: Long) :
  (PreferenceGroup.read, Int, `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, Int) -> Unit {

    override fun invoke(
        scope: PreferenceGroup.read,
        index: Int,
        composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`,
        changed: Int
    ) {
        // The composer is asked about scope only when bits 0xe of changed are clear. It gives 4
        // when the composer reports a change and 2 otherwise; when those bits are already set, the
        // caller's flags are used unchanged.
        var dirty = if ((changed and 0xe) == 0) {
            (if (composer.RemoteActionCompatParcelizer(scope)) 4 else 2) or changed
        } else {
            changed
        }
        // Index works the same way in bits 0x70, giving 32 or 16. For example, changed = 0 with
        // scope and index both reported unchanged gives dirty = 2 or 16 = 18.
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.RemoteActionCompatParcelizer(index)) 32 else 16)
        }
        // The body is skipped only when the masked flags equal exactly 146 (2 + 16 + 128) and
        // ParcelableVolumeInfo() returns true. Bit 128 can only come from changed, so the example
        // value 18 still runs the body.
        if ((dirty and 0x2db) == 146 && composer.ParcelableVolumeInfo()) {
            composer.ResultReceiver()
        } else {
            // Index must be below items.size. SessionDetailsItemsBlock passes names.size as the
            // item count, and any index outside that range throws IndexOutOfBoundsException.
            val item = items[index]
            // Masking with 0xe keeps only the scope bits and clears 0x70, so the check below
            // always asks the composer about item.
            var itemDirty = dirty and 0xe
            if ((itemDirty and 0x70) == 0) {
                itemDirty = itemDirty or (if (!composer.RemoteActionCompatParcelizer(item)) 16 else 32)
            }
            if ((itemDirty and 0x2d1) == 144 && composer.ParcelableVolumeInfo()) {
                composer.ResultReceiver()
            } else {
                // Remembered avatar bitmap, 76 dp square
                composer.write(-492369756)
                var image = composer.`MediaSessionCompat$ResultReceiverWrapper`()
                // The avatar is built only when the stored slot equals this sentinel. It is then
                // stored with read(image), and later passes reuse the stored value instead of
                // drawing it again.
                if (image === `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()) {
                    // Both the text and the color come from item, so equal strings always get the
                    // same color through hashCode.
                    val avatar = AvatarDrawables.create(
                        AvatarDrawables.textOf(item),
                        AvatarDrawables.colorOf(item.hashCode())
                    ) as Drawable
                    // Width and height are 76 dp converted with the system display density and
                    // truncated to Int. For example, density 2.75 gives a 209 by 209 pixel bitmap.
                    val bitmap = `MediaBrowserCompat$CustomActionResultReceiver`.read(
                        avatar,
                        (Resources.getSystem().displayMetrics.density * 76.0f).toInt(),
                        (Resources.getSystem().displayMetrics.density * 76.0f).toInt(),
                        null,
                        4
                    )
                    image = `TextController$createSemanticsModifierFor$1$1`(bitmap)
                    composer.read(image)
                }
                // Pairs with the write(-492369756) before the slot read. The modifier slot below
                // repeats the same open, read, store and close pattern.
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                // Throws ClassCastException if the slot holds a value of any other type.
                val imageBitmap = image as `TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2$1`

                // Remembered size modifier for the avatar
                composer.write(-492369756)
                var imageModifier = composer.`MediaSessionCompat$ResultReceiverWrapper`()
                if (imageModifier === `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()) {
                    // The 76 dp here matches the 76 dp used for the bitmap's pixel size above, so
                    // the two must change together.
                    imageModifier = `VectorConvertersKt$IntOffsetToVector$1`.AudioAttributesCompatParcelizer(
                        `ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer,
                        `PainterModifier$measure$1`.IconCompatParcelizer(76.0f)
                    )
                    composer.read(imageModifier)
                }
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                val sizeModifier = imageModifier as `ContextMenu_androidKt$ContextMenuArea$1`

                // Of the four float arguments, only the third is set (12 dp). The value 11 sets
                // bits 0, 1 and 3, which are the positions of the zero arguments.
                val columnModifier = `VectorConvertersKt$FloatToVector$2`.RemoteActionCompatParcelizer(
                    `ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer,
                    0.0f,
                    0.0f,
                    `PainterModifier$measure$1`.IconCompatParcelizer(12.0f),
                    0.0f,
                    11
                )
                val alignment = `BasicTextKt$selectionIdSaver$2`.write.`MediaBrowserCompat$CustomActionResultReceiver`()

                // Column layout node
                composer.write(-483455358)
                val measurePolicy = `SuspendAnimationKt$animate$3`.RemoteActionCompatParcelizer(
                    MutatePriority.`MediaBrowserCompat$ItemReceiver`(),
                    alignment,
                    composer,
                    48
                )
                composer.write(-1323940314)
                // Density, layout direction and view configuration are read in this order, before
                // the node exists, and are written into it by the setter calls further down.
                val density = composer.read(`TabKt$Tab$2`.RemoteActionCompatParcelizer()) as `ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1`
                val layoutDirection = composer.read(`TabKt$Tab$2`.`MediaBrowserCompat$ItemReceiver`()) as LayoutDirection
                val viewConfiguration = composer.read(`TabKt$Tab$2`.MediaMetadataCompat()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedTrailing$1$1`
                val constructor = `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.read()
                val skippableContent = `MenuKt$DropdownMenuContent$alpha$2`.write(columnModifier)
                // Any applier of another type ends composition here with IllegalStateException,
                // before a node is created.
                if (composer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1$2`) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.initViewTreeOwners()
                // When MediaSessionCompat$Token() returns true, the node is made through
                // constructor; otherwise `_access$001()` is called and constructor is not used.
                if (composer.`MediaSessionCompat$Token`()) {
                    composer.AudioAttributesCompatParcelizer(constructor)
                } else {
                    composer.`_access$001`()
                }
                composer.write()
                // These four calls set measurePolicy, density, layoutDirection and
                // viewConfiguration on the node, each with its own accessor. They must run after
                // the node is started and before read().
                `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(
                    composer,
                    measurePolicy,
                    `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.IconCompatParcelizer()
                )
                `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(
                    composer,
                    density,
                    `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()
                )
                `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(
                    composer,
                    layoutDirection,
                    `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer()
                )
                `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(
                    composer,
                    viewConfiguration,
                    `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesImplApi21Parcelizer()
                )
                composer.read()
                // Runs the content built from columnModifier, so the 12 dp setting applies to the
                // column that wraps the image and the text.
                skippableContent.invoke(
                    `SizeKt$sizeIn_qDBjuR0$$inlined$debugInspectorInfo$1`<`ScaffoldKt$LocalFabPlacement$1`>(composer),
                    composer,
                    0
                )
                composer.write(2058660585)
                composer.write(-1163856341)

                // The image is emitted before the text, which is what places the avatar above the
                // text in the column.
                `CrossfadeKt$Crossfade$4$1$1$1`.write(imageBitmap, "", sizeModifier, composer, 440)
                // The text's modifier sets only the second float (12 dp), and 13 marks bits 0, 2
                // and 3 as the zero ones. The flags shift item's bits into the first slot:
                // itemDirty 32 gives (32 shr 3) and 0xe = 4, so the value is 0xc34.
                `BoxScopeInstance$align$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(
                    item,
                    `VectorConvertersKt$FloatToVector$2`.RemoteActionCompatParcelizer(
                        `ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer,
                        0.0f,
                        `PainterModifier$measure$1`.IconCompatParcelizer(12.0f),
                        0.0f,
                        0.0f,
                        13
                    ),
                    lineOffset,
                    // 14 sp, packed as a text unit value
                    `FocusChangedModifierKt$onFocusChanged$2`.IconCompatParcelizer(
                        0x100000000L or (14.0f.toBits().toLong() and 0xffffffffL)
                    ),
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    null,
                    null,
                    composer,
                    ((itemDirty shr 3) and 0xe) or 0xc30,
                    0,
                    65520
                )
                // These five calls undo the openings in reverse order: the two keys written just
                // before the image, then the node, then the -1323940314 and -483455358 groups.
                // Dropping or reordering any of them leaves the groups unbalanced.
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                composer.AudioAttributesImplApi21Parcelizer()
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            }
        }
    }
}
