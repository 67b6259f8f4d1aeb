/*
 * Emits the offline home screen as column content that a composer drives. invoke opens an outer
 * column node and fills it with a header image, a card node, and a lazy list. The card node nests
 * a row node with the icon and title, then holds the message text and a retry button. Every node
 * is built with the same sequence: open the groups, check the applier, create or reuse the node,
 * run the property setters, materialize the modifier, and open the content groups. Its closing
 * calls must mirror that sequence in reverse. Colors switch on isWide, texts come from the
 * translation source, the button calls retry on the fragment's view model, and the list items come
 * from the list handler.
 */
package com.prirero.android.offline

import android.content.Context
import android.content.res.Configuration
import androidx.compose.ui.unit.LayoutDirection
import coil.request.CachePolicy
import coil.size.Scale
import shared.Alignments
import shared.AndroidLocals
import shared.Arrangements
import shared.Backgrounds
import shared.ButtonContent
import shared.ButtonRowScope
import shared.ButtonStyle
import shared.ColumnContentScope
import shared.ColumnLayout
import shared.ComposeHelpers
import shared.ContentFit
import shared.DerivedStates
import shared.Dimensions
import shared.FontWeights
import shared.IconContent
import shared.ImageContent
import shared.ImageLoadRequest
import shared.ImageLoaderProvider
import shared.ImagePainter
import shared.ImagePainters
import shared.ImageSize
import shared.ListContent
import shared.ListContentScope
import shared.ModifierMaterializer
import shared.NodeApplier
import shared.NodeUpdater
import shared.OfflineConfig
import shared.OfflineListHandler
import shared.Paddings
import shared.RowLayout
import shared.ScreenDensity
import shared.Shapes
import shared.SizeModifiers
import shared.SkippableNodeUpdater
import shared.TextContent
import shared.TextSize
import shared.TranslationSource
import shared.UiColor
import shared.UiComposer
import shared.UiLocals
import shared.UiModifier
import shared.UiNode
import shared.ViewSettings

/**
 * Column content of the offline home page: the cached header image, a card with the
 * offline notice and a button, and a list below them.
 */
class OfflineHomeFragmentContent(
    private val connectivity: OfflineConfig,
    private val isWide: Boolean,
    private val resource: TranslationSource,
    private val offlineTextColor: Long,
    private val offlineIconColor: Long,
    private val fragment: OfflineHomeFragment,
    private val readState: OfflineListHandler,
) : Function3<ColumnContentScope, UiComposer, Int, Unit> {

    /**
     * Runs as the column's content: scope is never read, composer receives every group and node,
     * and num carries the flags tested at the top. The unchecked casts cover the untyped
     * remembered value and the wrapped label lambda.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(
        scope: ColumnContentScope,
        composer: UiComposer,
        num: Int,
    ) {
        // The body is skipped only when the masked bits of num equal 16 and the composer also
        // reports that it may skip. Otherwise every node below is emitted again.
        if ((num and 0x51) == 16 && composer.isSkipping()) {
            composer.skipGroup()
        } else {
            // Outer column layout node
            composer.startGroup(-483455358)
            // The outer column is given the bare modifier, so it adds no size, padding or
            // background of its own.
            val columnModifier: UiModifier = UiModifier
            val columnPolicy = ColumnLayout.measurePolicy(Arrangements.top(), Alignments.start(), composer, 0)
            composer.startGroup(-1323940314)
            // Density, layout direction and view settings are read from the composition locals at
            // this position and pushed onto the node by the setters below.
            val density = composer.consume(UiLocals.density()) as ScreenDensity
            val layoutDirection = composer.consume(UiLocals.layoutDirection()) as LayoutDirection
            val viewSettings = composer.consume(UiLocals.viewConfiguration()) as ViewSettings
            val nodeFactory = UiNode.nodeFactory()
            val materializer = ModifierMaterializer.materialize(columnModifier)
            // Nodes can only be emitted through a NodeApplier; any other applier ends composition
            // with an IllegalStateException before a node is started.
            if (composer.getApplier() !is NodeApplier<*>) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            // On first composition the node is created from the factory; on recomposition the
            // existing node at this position is reused and only its properties are set again.
            if (composer.isInserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            NodeUpdater.set(composer, columnPolicy, UiNode.measurePolicySetter())
            NodeUpdater.set(composer, density, UiNode.densitySetter())
            NodeUpdater.set(composer, layoutDirection, UiNode.layoutDirectionSetter())
            NodeUpdater.set(composer, viewSettings, UiNode.viewConfigurationSetter())
            composer.enableReusing()
            materializer.invoke(SkippableNodeUpdater(composer), composer, 0)
            composer.startGroup(2058660585)
            composer.startGroup(-1163856341)

            // Header image, served from the disk cache only
            val context = composer.consume(AndroidLocals.context()) as Context
            // The request uses the image URL as both its data and its cache key. It skips the
            // memory cache, reads the disk cache without writing to it, and asks for the original
            // size scaled to fit.
            val requestBuilder = ImageLoadRequest.Builder(context)
            requestBuilder.data = connectivity.imageUrl
            requestBuilder.memoryCachePolicy = CachePolicy.DISABLED
            requestBuilder.cacheKey = connectivity.imageUrl
            requestBuilder.diskCachePolicy = CachePolicy.READ_ONLY
            val sizedBuilder = requestBuilder.size(ImageSize.ORIGINAL)
            sizedBuilder.scale = Scale.FIT
            val imageRequest = sizedBuilder.build()
            // The painter's state is read twice below to decide whether the image takes any height
            // at all.
            val imagePainter = ImagePainters.rememberPainter(
                imageRequest,
                ImageLoaderProvider.imageLoader(), null, null, null, 0, composer, 72, 60
            )
            val screenWidthDp = (composer.consume(AndroidLocals.configuration()) as Configuration).screenWidthDp

            // The height lambda is rebuilt only when the painter or screenWidthDp changed, or when
            // nothing is remembered yet (emptyValue). Otherwise the stored lambda is reused, so
            // the derived state keeps the same calculation across recompositions.
            composer.startGroup(511388516)
            val painterChanged = composer.changed(imagePainter)
            val widthChanged = composer.changed(screenWidthDp)
            var maxHeightCalculation = composer.rememberedValue()
            if ((painterChanged or widthChanged) || maxHeightCalculation === UiComposer.emptyValue()) {
                maxHeightCalculation = { imagePainter.heightForWidth(screenWidthDp) }
                composer.updateRememberedValue(maxHeightCalculation)
            }
            composer.endGroup()
            // rememberedValue returns an untyped value, hence the unchecked cast back to a lambda
            // returning a nullable Float.
            val maxHeight = DerivedStates.derived(maxHeightCalculation as () -> Float?)

            val contentFit = ContentFit.fit()
            val fullWidth = SizeModifiers.fillWidth(UiModifier)
            // The image takes no room while its state is an error
            val minImageHeight =
                if (imagePainter.painterState.currentValue() is ImagePainter.State.Error) Dimensions.dp(0.0f)
                else Dimensions.dp(45.0f)
            // Example: if heightForWidth gives 212.7, the maximum becomes 212dp; if it gives null,
            // the maximum falls back to 45dp. In the error state both bounds are 0dp, so the image
            // collapses to nothing.
            val maxImageHeight: Float
            if (imagePainter.painterState.currentValue() is ImagePainter.State.Error) {
                maxImageHeight = Dimensions.dp(0.0f)
            } else {
                val height = maxHeight.currentValue() as Float?
                maxImageHeight = Dimensions.dp((height?.toInt() ?: 45).toFloat())
            }
            // The image fills the width, and its height is bounded by the two values above.
            val imageModifier = SizeModifiers.heightRange(fullWidth, minImageHeight, maxImageHeight)
            ImageContent.image(imagePainter, null, imageModifier, null, contentFit, 0.0f, null, composer, 24624, 104)

            // Card holding the offline notice and the button
            val cardPadding = Paddings.paddingSides(UiModifier, 0.0f, Dimensions.dp(12.0f), 0.0f, 0.0f, 13)
            // In the wide case the color is a 32-bit value shifted into the upper half of the
            // 64-bit color bits; the same construction is used for the other tints and text colors
            // below.
            val cardColor = if (isWide) {
                UiColor.fromBits((4280624679L.toULong() and 0xffffffffUL) shl 32)
            } else {
                UiColor.white()
            }
            // Chain order: the 12dp side padding, then the background with a rounded shape, then
            // 16dp padding on all sides.
            val cardModifier = Paddings.paddingAll(
                Backgrounds.background(cardPadding, cardColor, Shapes.rounded()),
                Dimensions.dp(16.0f)
            )
            // The card node follows the outer column's emission sequence and is closed by the five
            // calls after the button.
            composer.startGroup(-483455358)
            val cardPolicy = ColumnLayout.measurePolicy(Arrangements.top(), Alignments.start(), composer, 0)
            composer.startGroup(-1323940314)
            val cardDensity = composer.consume(UiLocals.density()) as ScreenDensity
            val cardLayoutDirection = composer.consume(UiLocals.layoutDirection()) as LayoutDirection
            val cardViewSettings = composer.consume(UiLocals.viewConfiguration()) as ViewSettings
            val cardNodeFactory = UiNode.nodeFactory()
            val cardMaterializer = ModifierMaterializer.materialize(cardModifier)
            if (composer.getApplier() !is NodeApplier<*>) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(cardNodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            NodeUpdater.set(composer, cardPolicy, UiNode.measurePolicySetter())
            NodeUpdater.set(composer, cardDensity, UiNode.densitySetter())
            NodeUpdater.set(composer, cardLayoutDirection, UiNode.layoutDirectionSetter())
            NodeUpdater.set(composer, cardViewSettings, UiNode.viewConfigurationSetter())
            composer.enableReusing()
            cardMaterializer.invoke(SkippableNodeUpdater(composer), composer, 0)
            composer.startGroup(2058660585)
            composer.startGroup(-1163856341)

            // Row with the offline icon and the title
            val rowAlignment = Alignments.centerVertically()
            val rowModifier = Paddings.paddingSides(UiModifier, 0.0f, 0.0f, 0.0f, Dimensions.dp(12.0f), 7)
            // The row node uses the same sequence with a row measure policy and the centered
            // vertical alignment above; it is closed right after the title.
            composer.startGroup(693286680)
            val rowPolicy = RowLayout.measurePolicy(Arrangements.start(), rowAlignment, composer, 48)
            composer.startGroup(-1323940314)
            val rowDensity = composer.consume(UiLocals.density()) as ScreenDensity
            val rowLayoutDirection = composer.consume(UiLocals.layoutDirection()) as LayoutDirection
            val rowViewSettings = composer.consume(UiLocals.viewConfiguration()) as ViewSettings
            val rowNodeFactory = UiNode.nodeFactory()
            val rowMaterializer = ModifierMaterializer.materialize(rowModifier)
            if (composer.getApplier() !is NodeApplier<*>) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(rowNodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            NodeUpdater.set(composer, rowPolicy, UiNode.measurePolicySetter())
            NodeUpdater.set(composer, rowDensity, UiNode.densitySetter())
            NodeUpdater.set(composer, rowLayoutDirection, UiNode.layoutDirectionSetter())
            NodeUpdater.set(composer, rowViewSettings, UiNode.viewConfigurationSetter())
            composer.enableReusing()
            rowMaterializer.invoke(SkippableNodeUpdater(composer), composer, 0)
            composer.startGroup(2058660585)
            composer.startGroup(-678309503)

            // The icon comes from a drawable resource and is sized 36dp after a 12dp side padding,
            // with a tint chosen by isWide.
            val offlineIcon = ComposeHelpers.painter(com.prirero.sanofi17.R.drawable.ic_offline, composer)
            val iconTint = if (isWide) {
                UiColor.fromBits((4293191403L.toULong() and 0xffffffffUL) shl 32)
            } else {
                UiColor.fromBits((4290691009L.toULong() and 0xffffffffUL) shl 32)
            }
            IconContent.icon(
                offlineIcon, null,
                SizeModifiers.size(
                    Paddings.paddingSides(UiModifier, 0.0f, 0.0f, Dimensions.dp(12.0f), 0.0f, 11),
                    Dimensions.dp(36.0f)
                ),
                iconTint, composer, 440, 0
            )

            // The title and the message are looked up by fixed keys in the translation source each
            // time this content is composed.
            val title = resource.translate("offline.notification.title")
            // The size packs the raw bits of 17f into the low 32 bits and sets bit 32 above them;
            // the message size packs 14f the same way.
            val titleSize = TextSize.of((17.0f.toBits().toLong() and 0xffffffffL) or 0x100000000L)
            val titleColor = if (isWide) {
                UiColor.fromBits((4293191403L.toULong() and 0xffffffffUL) shl 32)
            } else {
                UiColor.fromBits((4279835162L.toULong() and 0xffffffffUL) shl 32)
            }
            TextContent.text(
                title, null, titleColor, titleSize, null, FontWeights.bold(), null, 0L, null, null, 0L, 0, false, 0,
                null, null, composer, 199680, 0, 65490
            )
            // These five calls close the row in reverse order of opening: its two content groups,
            // the node, the node group and the outer row group. Dropping or reordering one would
            // unbalance the composer's group stack for everything after it.
            composer.endGroup()
            composer.endGroup()
            composer.endNode()
            composer.endGroup()
            composer.endGroup()

            val message = resource.translate("offline.home.message")
            val messageColor = if (isWide) {
                UiColor.fromBits((4289835960L.toULong() and 0xffffffffUL) shl 32)
            } else {
                UiColor.fromBits((4283124814L.toULong() and 0xffffffffUL) shl 32)
            }
            val messageSize = TextSize.of((14.0f.toBits().toLong() and 0xffffffffL) or 0x100000000L)
            TextContent.text(
                message,
                Paddings.paddingSides(UiModifier, 0.0f, 0.0f, 0.0f, Dimensions.dp(12.0f), 7),
                messageColor, messageSize, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                composer, 3120, 0, 65520
            )

            // The colors are built from both constructor colors plus transparent, with
            // offlineIconColor passed twice.
            val buttonColors = ButtonStyle.colors(
                offlineTextColor, offlineIconColor, UiColor.transparent(), offlineIconColor, composer, 33152, 0
            )
            // A bound reference, so each click calls retry on the view model the fragment held
            // when this line ran.
            val onClick = fragment.viewModel::retry
            // The label is wrapped as a composable lambda under a fixed key and has its own skip
            // check matching the outer one. It shows the translation of connectivity.buttonTitle
            // in offlineIconColor.
            val buttonLabel = ComposeHelpers.composableLambda(
                composer, 608405357,
                { _: ButtonRowScope, labelComposer: UiComposer, changed: Int ->
                    if ((changed and 0x51) == 16 && labelComposer.isSkipping()) {
                        labelComposer.skipGroup()
                    } else {
                        TextContent.text(
                            resource.translate(connectivity.buttonTitle), null, offlineIconColor, 0L, null, null,
                            null, 0L, null, null, 0L, 0, false, 0, null, null, labelComposer, 0, 0, 65530
                        )
                    }
                }
            ) as Function3<ButtonRowScope, UiComposer, Int, Unit>
            ButtonContent.button(
                onClick, UiModifier, false, null, null, null, null, buttonColors, null, buttonLabel,
                composer, 805306416, 380
            )
            // Closing the card here keeps the message and button inside it, while the list that
            // follows becomes its sibling in the outer column.
            composer.endGroup()
            composer.endGroup()
            composer.endNode()
            composer.endGroup()
            composer.endGroup()

            // The list's items are not declared here: the content lambda hands the list scope and
            // connectivity to readState.addItems whenever the list builds its content.
            ListContent.lazyColumn(
                Paddings.paddingSides(UiModifier, 0.0f, Dimensions.dp(12.0f), 0.0f, 0.0f, 13),
                null, null, false, null, null, null, false,
                { listScope: ListContentScope -> readState.addItems(listScope, connectivity) },
                composer, 6, 254
            )
            // Closes the outer column, balancing the groups and the node opened at the start of
            // the else branch.
            composer.endGroup()
            composer.endGroup()
            composer.endNode()
            composer.endGroup()
            composer.endGroup()
        }
    }
}
