/*
 * Draws the rows of a menu list from row models: a sync row, item and tab-bar rows, a section
 * header, and a profile card with an avatar. ItemRowView, TabBarItemRowView and SyncRowView all
 * hand the visible row to SpotManItemRow, and SpotManNewProfileRow hands its picture to AvatarPic.
 * Each function takes a child composer from parentComposer.IconCompatParcelizer with its own fixed
 * key and reads style, theme and contrast helpers from MenuCompositionLocals. Every integer-keyed
 * composer.write below has a matching later MediaBrowserCompat$CustomActionResultReceiver() call
 * on the same composer, including inside if branches, so edits must keep these pairs in step.
 */
package o

import android.content.Context
import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.strictmode.FragmentStrictMode
import coil.size.Scale
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.SyncRow
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import com.prirero.sanofi17.R

class SpotManMenuRows : writeToParcel.RemoteActionCompatParcelizer {

    /**
     * Builds the result by passing the four fields of parcelizer to clampViewPositionVertical in
     * the order IconCompatParcelizer, write, RemoteActionCompatParcelizer, read. The arguments are
     * positional, so swapping two fields of the same type would still compile but would give a
     * different result.
     */
    override fun write(parcelizer: writeToParcel.IconCompatParcelizer): writeToParcel {
        return clampViewPositionVertical(
            parcelizer.IconCompatParcelizer,
            parcelizer.write,
            parcelizer.RemoteActionCompatParcelizer,
            parcelizer.read
        )
    }

    companion object {

        /**
         * Draws a sync row: a padded container tinted for the contrast mode, the shared
         * SpotManItemRow built from row.title, row.imgUrl and row.rowThemeOverride, then a second
         * box with a small last-update line. The item row always gets a null badge and isGroup
         * false, so it never shows a badge and its clicks are never suppressed. isLast is passed
         * on as SpotManItemRow's isCollapsed, so the last sync row draws no divider.
         */
        @JvmStatic
        fun SyncRowView(
            row: SyncRow,
            isLast: Boolean,
            onClick: () -> Unit,
            parentComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`,
            changed: Int
        ) {
            // The key is unique to this function. Every composer call below goes through the
            // returned composer, never through parentComposer.
            val composer = parentComposer.IconCompatParcelizer(-1864837914)
            // Read once and reused by all three colour choices below (container, date box and date
            // text), so all three switch together between Dark and any other appearance.
            val contrastModeHelper: ContrastModeHelper = composer.read(MenuCompositionLocals.localContrastModeHelper())
            // Built inside out. The base modifier goes through IconCompatParcelizer, write adds
            // the 16-unit value from PainterModifier$measure$1, and the outer write attaches the
            // contrast-mode colour together with
            // TextFieldScrollerPosition$Companion$Saver$2.read().
            val containerModifier = `AnimatedVisibilityKt$AnimatedEnterExitImpl$2`.write(
                `VectorConvertersKt$IntOffsetToVector$1`.write(
                    `VectorConvertersKt$IntOffsetToVector$1`.IconCompatParcelizer(`ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer),
                    `PainterModifier$measure$1`.IconCompatParcelizer(16.0f)
                ),
                if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark) {
                    // In Dark appearance the colour comes from the theme's Background2.
                    // Int.toLong() sign-extends, but shl 32 discards those upper bits, so only the
                    // 32 colour bits survive, now in the high half. For example, an Int of
                    // 0x7F000000 becomes 0x7F00000000000000.
                    `TextFieldKeyInput$process$2$2`.read(contrastModeHelper.getColor(ContrastModeColor.Background2).toLong() shl 32)
                } else {
                    // Any appearance other than Dark uses a fixed constant. The constant is below
                    // 2^32, so masking with 0xffffffff leaves it unchanged, and shl 32 moves it
                    // into the high half just as the Dark branch does.
                    `TextFieldKeyInput$process$2$2`.read((3656906743L and 0xffffffffL) shl 32)
                },
                `TextFieldScrollerPosition$Companion$Saver$2`.read()
            )
            // Opens the first of four integer-keyed writes for the container. They are closed by
            // the run of MediaBrowserCompat$CustomActionResultReceiver() calls that follows the
            // materializer call.
            composer.write(733328855)
            // Measure policy from the alignment RatingCompat(), with false and 0 as the other
            // arguments. The date box below repeats this call with another alignment and 6 as the
            // last argument.
            val measurePolicy = `MutatorMutex$mutate$2`.read(`BasicTextKt$selectionIdSaver$2`.write.RatingCompat(), false, composer, 0)
            composer.write(-1323940314)
            // Density, layout direction and view configuration are each read through a TabKt$Tab$2
            // key. A few steps later each is stored with its matching
            // ScaffoldKt$LocalFabPlacement$1.RemoteActionCompatParcelizer key getter.
            val density: `ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1` = composer.read(`TabKt$Tab$2`.RemoteActionCompatParcelizer())
            val layoutDirection: LayoutDirection = composer.read(`TabKt$Tab$2`.`MediaBrowserCompat$ItemReceiver`())
            val viewConfiguration: `TextFieldImplKt$CommonDecorationBox$3$decoratedTrailing$1$1` = composer.read(`TabKt$Tab$2`.MediaMetadataCompat())
            val factory = `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.read()
            // The materializer is built from containerModifier here, before the guard and the
            // factory branch, and it is invoked only after the four stores.
            val materializer = `MenuKt$DropdownMenuContent$alpha$2`.write(containerModifier)
            // Throws IllegalStateException("Invalid applier") when
            // MediaBrowserCompat$SearchResultReceiver() returns anything that is not an
            // IntrinsicMeasureBlocks$HorizontalMinWidth$1$2, including null. Nothing after this
            // point runs in that case.
            if (composer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1$2`) {
                throw IllegalStateException("Invalid applier")
            }
            composer.initViewTreeOwners()
            // Only the true branch receives factory. The false branch calls _access$001() and
            // leaves factory unused.
            if (composer.`MediaSessionCompat$Token`()) {
                composer.AudioAttributesCompatParcelizer(factory)
            } else {
                composer.`_access$001`()
            }
            composer.write()
            // Four stores in fixed pairs: measure policy, density, layout direction and view
            // configuration, each with its own key getter from
            // ScaffoldKt$LocalFabPlacement$1.RemoteActionCompatParcelizer. Pairing a value with
            // another value's getter would put it under the wrong key.
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, measurePolicy,
                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, density,
                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer())
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, layoutDirection,
                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer())
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, viewConfiguration,
                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesImplApi21Parcelizer())
            composer.read()
            // Runs the materializer with a new SizeKt$sizeIn_qDBjuR0$$inlined$debugInspectorInfo$1
            // that wraps the same composer, passing 0 as the last argument.
            materializer.invoke(`SizeKt$sizeIn_qDBjuR0$$inlined$debugInspectorInfo$1`(composer), composer, 0)
            composer.write(2058660585)
            composer.write(-2137368960)
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.AudioAttributesImplApi21Parcelizer()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            // The changed bits are remapped for SpotManItemRow. With changed 0x90, changed shl 9
            // and 0xe000 gives 0x2000, and changed shl 12 and 0x380000 gives 0x80000. So bits 4–6
            // (isLast, the second parameter) land in bits 13–15, the group of the fifth parameter
            // isCollapsed. Bits 7–9 (onClick, the third) land in bits 19–21, the group of the
            // seventh parameter onClick. 0x31030 is always added.
            SpotManItemRow(row.title, null, row.imgUrl, row.rowThemeOverride, isLast, false, onClick, composer,
                ((changed shl 9) and 0xe000) or 0x31030 or ((changed shl 12) and 0x380000), 0)
            // The second box holds the last-update line. It is placed with alignment
            // IconCompatParcelizer() and has its own modifier chain.
            val contentAlignment = `BasicTextKt$selectionIdSaver$2`.write.IconCompatParcelizer()
            // Inside out: the base modifier gets the contrast-mode colour, then
            // IntOffsetToVector's IconCompatParcelizer, then FloatToVector's IconCompatParcelizer
            // with the 16-unit value. The colour choice copies the container's, so both boxes
            // share one colour.
            val dateModifier = `VectorConvertersKt$FloatToVector$2`.IconCompatParcelizer(
                `VectorConvertersKt$IntOffsetToVector$1`.IconCompatParcelizer(
                    `AnimatedVisibilityKt$AnimatedEnterExitImpl$2`.write(
                        `ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer,
                        if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark) {
                            `TextFieldKeyInput$process$2$2`.read(contrastModeHelper.getColor(ContrastModeColor.Background2).toLong() shl 32)
                        } else {
                            `TextFieldKeyInput$process$2$2`.read((3656906743L and 0xffffffffL) shl 32)
                        },
                        `TextFieldScrollerPosition$Companion$Saver$2`.read()
                    )
                ),
                `PainterModifier$measure$1`.IconCompatParcelizer(16.0f)
            )
            composer.write(733328855)
            // Same as the container's measure policy except for the alignment and 6 instead of 0
            // as the last argument.
            val dateMeasurePolicy = `MutatorMutex$mutate$2`.read(contentAlignment, false, composer, 6)
            composer.write(-1323940314)
            val dateDensity: `ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1` = composer.read(`TabKt$Tab$2`.RemoteActionCompatParcelizer())
            val dateLayoutDirection: LayoutDirection = composer.read(`TabKt$Tab$2`.`MediaBrowserCompat$ItemReceiver`())
            val dateViewConfiguration: `TextFieldImplKt$CommonDecorationBox$3$decoratedTrailing$1$1` = composer.read(`TabKt$Tab$2`.MediaMetadataCompat())
            val dateFactory = `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.read()
            val dateMaterializer = `MenuKt$DropdownMenuContent$alpha$2`.write(dateModifier)
            // Same guard as for the container. It repeats for each nested layout because each one
            // goes through the same factory step.
            if (composer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1$2`) {
                throw IllegalStateException("Invalid applier")
            }
            composer.initViewTreeOwners()
            if (composer.`MediaSessionCompat$Token`()) {
                composer.AudioAttributesCompatParcelizer(dateFactory)
            } else {
                composer.`_access$001`()
            }
            composer.write()
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, dateMeasurePolicy,
                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, dateDensity,
                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer())
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, dateLayoutDirection,
                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer())
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, dateViewConfiguration,
                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesImplApi21Parcelizer())
            composer.read()
            dateMaterializer.invoke(`SizeKt$sizeIn_qDBjuR0$$inlined$debugInspectorInfo$1`(composer), composer, 0)
            composer.write(2058660585)
            composer.write(-2137368960)
            // The label is the translated sync.last_update text, one space, then
            // row.lastUpdateDate. The translation is looked up through localStrings on every pass,
            // not cached, so a change of strings shows on the next pass.
            val lastUpdateText = StringBuilder()
                .append(composer.read(MenuCompositionLocals.localStrings()).translate("sync.last_update"))
                .append(' ')
                .append(row.lastUpdateDate)
                .toString()
            // 12 sp
            val fontSize = `FocusChangedModifierKt$onFocusChanged$2`.IconCompatParcelizer(0x100000000L
                    or (12.0f.toBits().toLong() and 0xffffffffL))
            // fontSize packs 1 in the high word and the raw IEEE 754 bits of 12.0f (0x41400000) in
            // the low word, giving 0x141400000. The text colour follows the same Dark/other split
            // as the boxes, but with Foreground2 and a different fixed constant. 3072, 0 and 65522
            // are passed as literal integers.
            `BoxScopeInstance$align$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(lastUpdateText, null,
                if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark) {
                    `TextFieldKeyInput$process$2$2`.read(contrastModeHelper.getColor(ContrastModeColor.Foreground2).toLong() shl 32)
                } else {
                    `TextFieldKeyInput$process$2$2`.read((4285822326L and 0xffffffffL) shl 32)
                }, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 3072, 0,
                65522)
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.AudioAttributesImplApi21Parcelizer()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            // Hands over a lambda that reruns SyncRowView with the same row, isLast and onClick.
            // changed or 1 always sets bit 0: changed 0x30 becomes 0x31, and 0x31 stays 0x31. When
            // AudioAttributesImplApi26Parcelizer() returns null, no lambda is registered.
            composer.AudioAttributesImplApi26Parcelizer()?.write { nextComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, _: Int ->
                SyncRowView(row, isLast, onClick, nextComposer, changed or 1)
            }
        }

        /**
         * Shared row used by the other functions. It draws a column holding a row (title text,
         * then a box with an optional 32-unit image and an optional numeric badge) and, unless
         * isCollapsed is true, a divider. isGroup makes the column use factor 0.1 instead of 1.0
         * and turns clicks into no-ops. A null onClick must come with isGroup true or with
         * defaults bit 0x40 set, because the click path calls clickAction!!.
         */
        @JvmStatic
        fun SpotManItemRow(
            text: String,
            badge: String?,
            img: String?,
            rowThemeOverride: JsonNode,
            isCollapsed: Boolean,
            isGroup: Boolean,
            onClick: (() -> Unit)?,
            parentComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`,
            changed: Int,
            defaults: Int
        ) {
            val composer = parentComposer.IconCompatParcelizer(1633803896)
            // Bit 0x40 of defaults is bit 6, the position of onClick among the parameters (text is
            // bit 0). When it is set, the passed onClick is ignored in favour of {}. For example,
            // defaults 0x40 turns a null onClick into a no-op, so the !! below cannot fail.
            val clickAction: (() -> Unit)? = if ((defaults and 0x40) != 0) { {} } else { onClick }
            // All three helpers are read fresh on every pass. themeHelper, however, is only used
            // inside the cached getRow branch below.
            val styles: MenuStyleProvider = composer.read(MenuCompositionLocals.localStyleProvider())
            val theme: JsonNode = composer.read(MenuCompositionLocals.localTheme())
            val themeHelper: ThemeHelper = composer.read(MenuCompositionLocals.localThemeHelper())
            composer.write(-492369756)
            // The row theme is computed only when the value read back is identical to the sentinel
            // from
            // IntrinsicMeasureBlocks$VerticalMaxHeight$1$1.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer(),
            // and the result is handed to composer.read. No key is compared, so a different theme
            // or rowThemeOverride on a later pass does not re-run getRow by itself.
            var rememberedRow = composer.`MediaSessionCompat$ResultReceiverWrapper`()
            if (rememberedRow === `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()) {
                rememberedRow = themeHelper.designDoc().getRow(RowRenderType.SpotManItemRow, theme, rowThemeOverride)
                composer.read(rememberedRow)
            }
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            // Unchecked cast. A stored value that is not a JsonNode throws ClassCastException
            // here.
            val rowTheme = rememberedRow as JsonNode
            composer.write(-492369756)
            // The title style depends on rowTheme but is cached the same sentinel-only way. It
            // therefore keeps the rowTheme seen when it was first computed.
            var rememberedStyle = composer.`MediaSessionCompat$ResultReceiverWrapper`()
            if (rememberedStyle === `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()) {
                rememberedStyle = styles.textStyle("title", rowTheme, ContrastModeColor.Foreground2)
                composer.read(rememberedStyle)
            }
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            // Same unchecked-cast rule: a stored value of another type throws ClassCastException.
            val titleStyle = rememberedStyle as `ComposerImpl$insertMovableContentGuarded$1$1$2$1`
            // Resolved with Background4 as the contrast colour. The row background below calls
            // resolveColor with the same three arguments, so column and row get equal colours, and
            // both calls run on every pass.
            val columnBackground = Themer.resolveColor("", rowTheme, ContrastModeColor.Background4)
            // Disabled rows are drawn faded
            val columnModifier = `MediaBrowserCompat$CustomActionResultReceiver`.write(
                `AnimatedVisibilityKt$AnimatedEnterExitImpl$2`.write(
                    `ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer,
                    `TextFieldKeyInput$process$2$2`.read(columnBackground.toLong() shl 32),
                    `TextFieldScrollerPosition$Companion$Saver$2`.read()
                ),
                if (isGroup) 0.1f else 1.0f
            )
            // Column measure policy from MutatePriority.`MediaBrowserCompat$ItemReceiver`() and
            // the alignment `MediaBrowserCompat$MediaItem`(), with 0 as the last argument. The
            // column then goes through the same guard, factory branch and four stores as every
            // other layout here.
            composer.write(-483455358)
            val columnMeasurePolicy = `SuspendAnimationKt$animate$3`.RemoteActionCompatParcelizer(MutatePriority.`MediaBrowserCompat$ItemReceiver`(),
                `BasicTextKt$selectionIdSaver$2`.write.`MediaBrowserCompat$MediaItem`(), composer, 0)
            composer.write(-1323940314)
            val columnDensity: `ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1` = composer.read(`TabKt$Tab$2`.RemoteActionCompatParcelizer())
            val columnLayoutDirection: LayoutDirection = composer.read(`TabKt$Tab$2`.`MediaBrowserCompat$ItemReceiver`())
            val columnViewConfiguration: `TextFieldImplKt$CommonDecorationBox$3$decoratedTrailing$1$1` = composer.read(`TabKt$Tab$2`.MediaMetadataCompat())
            val columnFactory = `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.read()
            val columnMaterializer = `MenuKt$DropdownMenuContent$alpha$2`.write(columnModifier)
            if (composer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1$2`) {
                throw IllegalStateException("Invalid applier")
            }
            composer.initViewTreeOwners()
            if (composer.`MediaSessionCompat$Token`()) {
                composer.AudioAttributesCompatParcelizer(columnFactory)
            } else {
                composer.`_access$001`()
            }
            composer.write()
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, columnMeasurePolicy,
                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, columnDensity,
                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer())
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, columnLayoutDirection,
                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer())
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, columnViewConfiguration,
                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesImplApi21Parcelizer())
            composer.read()
            columnMaterializer.invoke(`SizeKt$sizeIn_qDBjuR0$$inlined$debugInspectorInfo$1`(composer), composer, 0)
            composer.write(2058660585)
            // The content inside the column starts here. The three runs of closing calls near the
            // end of this function close the box, the row and the column, each run taking four
            // closes with one AudioAttributesImplApi21Parcelizer() between them.
            composer.write(-1163856341)
            // Vertical alignment for the row below. The header row and the profile sub-rows fetch
            // the same AudioAttributesImplBaseParcelizer() alignment.
            val verticalAlignment = `BasicTextKt$selectionIdSaver$2`.write.AudioAttributesImplBaseParcelizer()
            val rowBackground = Themer.resolveColor("", rowTheme, ContrastModeColor.Background4)
            val backgroundModifier = `AnimatedVisibilityKt$AnimatedEnterExitImpl$2`.write(
                `ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer,
                `TextFieldKeyInput$process$2$2`.read(rowBackground.toLong() shl 32),
                `TextFieldScrollerPosition$Companion$Saver$2`.read()
            )
            // The click handler is keyed on isGroup and clickAction. The non-short-circuit or
            // evaluates both change checks on every pass, which || would not. The lambda is
            // rebuilt when either check reports a change or the slot holds the sentinel.
            composer.write(511388516)
            // isGroup is boxed to Any? so its change check takes the same object form as the one
            // for clickAction.
            val groupChanged = composer.RemoteActionCompatParcelizer(isGroup as Any?)
            val clickChanged = composer.RemoteActionCompatParcelizer(clickAction as Any?)
            var rememberedClick = composer.`MediaSessionCompat$ResultReceiverWrapper`()
            if ((groupChanged or clickChanged) || rememberedClick === `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()) {
                // Clicks on disabled rows are ignored
                rememberedClick = {
                    if (!isGroup) {
                        // Reaching this call with a null clickAction throws NullPointerException.
                        // onClick may be null only when isGroup is true or defaults bit 0x40 is
                        // set.
                        clickAction!!.invoke()
                    }
                }
                composer.read(rememberedClick)
            }
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            // Inside out: the background modifier, then AnimatedVisibility$5's write with the
            // remembered click and 7, then FloatToVector's RemoteActionCompatParcelizer with 16 as
            // the first and third values, 0 for the others and 10 last, then IntOffsetToVector's
            // write with 72. The click stays attached even for group rows; only the lambda body
            // ignores taps.
            @Suppress("UNCHECKED_CAST")
            val rowModifier = `VectorConvertersKt$IntOffsetToVector$1`.write(
                `VectorConvertersKt$FloatToVector$2`.RemoteActionCompatParcelizer(
                    `AnimatedVisibilityKt$AnimatedVisibility$5`.write(backgroundModifier, false, null, null, rememberedClick as () -> Unit, 7),
                    `PainterModifier$measure$1`.IconCompatParcelizer(16.0f), 0.0f,
                    `PainterModifier$measure$1`.IconCompatParcelizer(16.0f), 0.0f, 10
                ),
                `PainterModifier$measure$1`.IconCompatParcelizer(72.0f)
            )
            composer.write(693286680)
            // Row measure policy from MutatePriority.read() and the vertical alignment fetched
            // earlier, with 48 as the last argument. The header row and both profile sub-rows
            // build theirs the same way.
            val rowMeasurePolicy = `VectorConvertersKt$IntSizeToVector$2`.write(MutatePriority.read(), verticalAlignment, composer, 48)
            composer.write(-1323940314)
            val rowDensity: `ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1` = composer.read(`TabKt$Tab$2`.RemoteActionCompatParcelizer())
            val rowLayoutDirection: LayoutDirection = composer.read(`TabKt$Tab$2`.`MediaBrowserCompat$ItemReceiver`())
            val rowViewConfiguration: `TextFieldImplKt$CommonDecorationBox$3$decoratedTrailing$1$1` = composer.read(`TabKt$Tab$2`.MediaMetadataCompat())
            val rowFactory = `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.read()
            val rowMaterializer = `MenuKt$DropdownMenuContent$alpha$2`.write(rowModifier)
            if (composer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1$2`) {
                throw IllegalStateException("Invalid applier")
            }
            composer.initViewTreeOwners()
            if (composer.`MediaSessionCompat$Token`()) {
                composer.AudioAttributesCompatParcelizer(rowFactory)
            } else {
                composer.`_access$001`()
            }
            composer.write()
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, rowMeasurePolicy,
                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, rowDensity,
                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer())
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, rowLayoutDirection,
                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer())
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, rowViewConfiguration,
                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesImplApi21Parcelizer())
            composer.read()
            rowMaterializer.invoke(`SizeKt$sizeIn_qDBjuR0$$inlined$debugInspectorInfo$1`(composer), composer, 0)
            composer.write(2058660585)
            composer.write(-678309503)
            val rowScope: FragmentStrictMode.write = `VectorConvertersKt$IntOffsetToVector$2`.IconCompatParcelizer
            val overflow = `DrawModifierKt$drawBehind$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer()
            // The title gets rowScope.RemoteActionCompatParcelizer(base, 1.0f, true), the overflow
            // value and titleStyle. changed and 0xe keeps only bits 1–3, the group of text, the
            // first parameter. For example, changed 0x2E6 gives 0x6.
            `BoxScopeInstance$align$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(text,
                rowScope.RemoteActionCompatParcelizer(`ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer,
                    1.0f, true), 0L, 0L, null, null, null, 0L, null, null, 0L, overflow, false, 3, null, titleStyle, composer,
                changed and 0xe, 199728, 22524)
            composer.write(733328855)
            // The box that holds the optional image and badge. Its measure policy repeats the
            // container call of SyncRowView: RatingCompat(), false and 0.
            val boxMeasurePolicy = `MutatorMutex$mutate$2`.read(`BasicTextKt$selectionIdSaver$2`.write.RatingCompat(), false, composer, 0)
            composer.write(-1323940314)
            val boxDensity: `ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1` = composer.read(`TabKt$Tab$2`.RemoteActionCompatParcelizer())
            val boxLayoutDirection: LayoutDirection = composer.read(`TabKt$Tab$2`.`MediaBrowserCompat$ItemReceiver`())
            val boxViewConfiguration: `TextFieldImplKt$CommonDecorationBox$3$decoratedTrailing$1$1` = composer.read(`TabKt$Tab$2`.MediaMetadataCompat())
            val boxFactory = `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.read()
            // Unlike the column and row, this box's materializer is built from the plain base
            // modifier with no chain of its own.
            val boxMaterializer = `MenuKt$DropdownMenuContent$alpha$2`.write(`ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer)
            if (composer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1$2`) {
                throw IllegalStateException("Invalid applier")
            }
            composer.initViewTreeOwners()
            if (composer.`MediaSessionCompat$Token`()) {
                composer.AudioAttributesCompatParcelizer(boxFactory)
            } else {
                composer.`_access$001`()
            }
            composer.write()
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, boxMeasurePolicy,
                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, boxDensity,
                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer())
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, boxLayoutDirection,
                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer())
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, boxViewConfiguration,
                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesImplApi21Parcelizer())
            composer.read()
            boxMaterializer.invoke(`SizeKt$sizeIn_qDBjuR0$$inlined$debugInspectorInfo$1`(composer), composer, 0)
            composer.write(2058660585)
            composer.write(-2137368960)
            // boxScope is used only to align the badge inside this box.
            val boxScope: `SpringEstimationKt$estimateCriticallyDamped$fn$1` = `SpringEstimationKt$estimateOverDamped$fn$1`.read
            // A null or zero-length img means no image is drawn. Any other string goes on to
            // AssetUrls.resolve.
            val imageUrl = if (!img.isNullOrEmpty()) img else null
            // The pair opened here is closed after the if, so the same composer calls happen
            // whether or not an image is drawn. Moving them inside the branch would make the two
            // outcomes differ. The badge check and the avatar check in SpotManNewProfileRow follow
            // the same pattern.
            composer.write(-608110678)
            if (imageUrl != null) {
                // The tint is optional. Without a tint from styles.tintColor for image_view,
                // colorFilter stays null and null is passed as the image call's filter argument.
                val tint = styles.tintColor(rowTheme, "image_view")
                val colorFilter = if (tint != null) {
                    `MediaBrowserCompat$CustomActionResultReceiver`.read(tint.AudioAttributesCompatParcelizer,
                        `TextController$onRemembered$1$1`.addContentView())
                } else {
                    null
                }
                // absolute = true is passed by name. The result feeds only the painter below.
                val resolvedUrl = AssetUrls.resolve(imageUrl, absolute = true)
                composer.write(1998134191)
                // The painter is built between write(1998134191) and its close from the resolved
                // URL. A change of img gives a new URL on the next pass because nothing here is
                // cached.
                val painter = `MediaBrowserCompat$CustomActionResultReceiver`.RemoteActionCompatParcelizer(resolvedUrl, composer)
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                // The image size is the 32-unit value applied to the base modifier. 432 and 56 are
                // passed to the image call as literal integers.
                val imageModifier = `VectorConvertersKt$IntOffsetToVector$1`.AudioAttributesCompatParcelizer(`ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer,
                    `PainterModifier$measure$1`.IconCompatParcelizer(32.0f))
                `CrossfadeKt$Crossfade$4$1$1$1`.RemoteActionCompatParcelizer(painter, null, imageModifier, null, null, 0.0f,
                    colorFilter, composer, 432, 56)
            }
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            // Non-numeric or missing badges count as zero. "3" gives 3, "007" gives 7, "abc" and
            // null give 0, and "-2" gives -2.
            val badgeIntValue = badge?.toIntOrNull() ?: 0
            composer.write(-1262031212)
            // Only strictly positive counts are drawn. The text shown is badgeIntValue.toString(),
            // so "007" appears as 7, while 0 and negatives draw nothing.
            if (badgeIntValue > 0) {
                // 10 sp
                val badgeFontSize = `FocusChangedModifierKt$onFocusChanged$2`.IconCompatParcelizer(0x100000000L
                        or (10.0f.toBits().toLong() and 0xffffffffL))
                // Badge text style and background both come from the badge entry of rowTheme, with
                // ContrastModeColor.Primary passed as the colour argument. The badge font packs 1
                // with the bits of 10.0f (0x41200000), giving 0x141200000.
                val badgeStyle = styles.textStyle("badge", rowTheme, ContrastModeColor.Primary)
                // Inside out: the base is aligned in boxScope with the alignment
                // MediaBrowserCompat$SearchResultReceiver(), then gets the badge background colour
                // together with
                // FocusedBoundsKt$onFocusedBoundsChanged$2.RemoteActionCompatParcelizer(), then
                // FloatToVector's read with 4 and 0.
                val badgeModifier = `VectorConvertersKt$FloatToVector$2`.read(
                    `AnimatedVisibilityKt$AnimatedEnterExitImpl$2`.write(
                        boxScope.AudioAttributesCompatParcelizer(`ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer,
                            `BasicTextKt$selectionIdSaver$2`.write.`MediaBrowserCompat$SearchResultReceiver`()),
                        styles.backgroundColor("badge", rowTheme),
                        `FocusedBoundsKt$onFocusedBoundsChanged$2`.RemoteActionCompatParcelizer()
                    ),
                    `PainterModifier$measure$1`.IconCompatParcelizer(4.0f),
                    `PainterModifier$measure$1`.IconCompatParcelizer(0.0f)
                )
                // textAlign wraps SnapshotStateObserver$readObserver$1.write() and is passed in
                // the tenth argument position of the text call. The initials text in
                // SpotManNewProfileRow wraps the same value.
                val textAlign = `SnapshotStateObserver$readObserver$1`.AudioAttributesCompatParcelizer(`SnapshotStateObserver$readObserver$1`.write())
                `BoxScopeInstance$align$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(badgeIntValue.toString(),
                    badgeModifier, 0L, badgeFontSize, null, null, null, 0L, null, textAlign, 0L, 0, false, 0, null, badgeStyle,
                    composer, 3072, 0, 32244)
            }
            // Closes the badge pair, which was opened before the if so that both outcomes match.
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.AudioAttributesImplApi21Parcelizer()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.AudioAttributesImplApi21Parcelizer()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            // The divider is drawn only for rows not marked isCollapsed. Callers pass their isLast
            // here, so the last row of a list draws none. Its colour comes from titleStyle, so
            // divider and title colour always change together, and its modifier carries 16 on both
            // sides and the 0.1 factor.
            if (!isCollapsed) {
                val thickness = `PainterModifier$measure$1`.IconCompatParcelizer(1.0f)
                val dividerColor = titleStyle.read.`MediaBrowserCompat$SearchResultReceiver`.write()
                `DraggableKt$draggable$9$3`.write(
                    `MediaBrowserCompat$CustomActionResultReceiver`.write(
                        `VectorConvertersKt$FloatToVector$2`.RemoteActionCompatParcelizer(`ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer,
                            `PainterModifier$measure$1`.IconCompatParcelizer(16.0f), 0.0f,
                            `PainterModifier$measure$1`.IconCompatParcelizer(16.0f), 0.0f, 10),
                        0.1f
                    ),
                    dividerColor, thickness, 0.0f, composer, 390, 8)
            }
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.AudioAttributesImplApi21Parcelizer()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            // Reruns SpotManItemRow with the same arguments, including clickAction rather than
            // onClick. When defaults bit 0x40 was set, the rerun therefore receives the
            // already-replaced empty lambda, and the same defaults value replaces it once more.
            composer.AudioAttributesImplApi26Parcelizer()?.write { nextComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, _: Int ->
                SpotManItemRow(text, badge, img, rowThemeOverride, isCollapsed, isGroup, clickAction, nextComposer,
                    changed or 1, defaults)
            }
        }

        /**
         * Maps an ItemRow onto SpotManItemRow with defaults 0, so the passed onClick is always
         * used. The flags cross over: this function's isLast becomes SpotManItemRow's isCollapsed
         * (no divider), and its isCollapsed becomes isGroup (faded column and ignored clicks).
         */
        @JvmStatic
        fun ItemRowView(
            item: ItemRow,
            isLast: Boolean,
            isCollapsed: Boolean,
            onClick: () -> Unit,
            parentComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`,
            changed: Int
        ) {
            val composer = parentComposer.IconCompatParcelizer(1048221430)
            // With s = changed shl 9, bits 4–6 (isLast) land in 0xe000, bits 7–9 (isCollapsed) in
            // 0x70000 and bits 10–12 (onClick) in 0x380000. These are the groups of isCollapsed,
            // isGroup and onClick, matching the crossed arguments. For example, changed 0x400
            // gives s = 0x80000, which 0x380000 keeps. 0x1000 is always added.
            val shiftedChanged = changed shl 9
            SpotManItemRow(
                text = item.title,
                badge = item.badge,
                img = item.imgUrl,
                rowThemeOverride = item.rowThemeOverride,
                isCollapsed = isLast,
                isGroup = isCollapsed,
                onClick = onClick,
                parentComposer = composer,
                changed = (0xe000 and shiftedChanged) or 0x1000 or (0x70000 and shiftedChanged) or (shiftedChanged and 0x380000),
                defaults = 0
            )
            // Reruns with the same model and flags, with bit 0 of changed set.
            composer.AudioAttributesImplApi26Parcelizer()?.write { nextComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, _: Int ->
                ItemRowView(item, isLast, isCollapsed, onClick, nextComposer, changed or 1)
            }
        }

        /**
         * Same mapping as ItemRowView, including the crossed isLast and isCollapsed and the same
         * changed remapping, but for a TabBarItemRow. Only the composer key and the model type
         * differ, so a change to one should be copied to the other.
         */
        @JvmStatic
        fun TabBarItemRowView(
            item: TabBarItemRow,
            isLast: Boolean,
            isCollapsed: Boolean,
            onClick: () -> Unit,
            parentComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`,
            changed: Int
        ) {
            val composer = parentComposer.IconCompatParcelizer(251273748)
            val shiftedChanged = changed shl 9
            SpotManItemRow(
                text = item.title,
                badge = item.badge,
                img = item.imgUrl,
                rowThemeOverride = item.rowThemeOverride,
                isCollapsed = isLast,
                isGroup = isCollapsed,
                onClick = onClick,
                parentComposer = composer,
                changed = (0xe000 and shiftedChanged) or 0x1000 or (0x70000 and shiftedChanged) or (shiftedChanged and 0x380000),
                defaults = 0
            )
            // Reruns with the same model and flags, with bit 0 of changed set.
            composer.AudioAttributesImplApi26Parcelizer()?.write { nextComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, _: Int ->
                TabBarItemRowView(item, isLast, isCollapsed, onClick, nextComposer, changed or 1)
            }
        }

        /**
         * Draws a section header: a 40-unit row with the header background and one title with 16
         * on its first side. Unlike the item and profile rows, it takes no click and draws no
         * divider.
         */
        @JvmStatic
        fun SpotManHeaderRow(
            item: HeaderRow,
            parentComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`,
            changed: Int
        ) {
            val composer = parentComposer.IconCompatParcelizer(-312699922)
            val styles: MenuStyleProvider = composer.read(MenuCompositionLocals.localStyleProvider())
            val theme: JsonNode = composer.read(MenuCompositionLocals.localTheme())
            // Not cached: getRow runs on every pass with that pass's localTheme and
            // item.rowThemeOverride. Unlike the other rows, it goes through
            // ThemeHelper.getInstance() rather than the localThemeHelper value.
            val headerTheme = ThemeHelper.getInstance()
                .designDoc()
                .getRow(RowRenderType.SpotManSectionHeaderRow, theme, item.rowThemeOverride)
            val verticalAlignment = `BasicTextKt$selectionIdSaver$2`.write.AudioAttributesImplBaseParcelizer()
            // Inside out: IntOffsetToVector's write with 40 on the base, then
            // IconCompatParcelizer, then the background from styles.color with Background4 passed
            // as the contrast colour.
            val sizedModifier = `VectorConvertersKt$IntOffsetToVector$1`.IconCompatParcelizer(
                `VectorConvertersKt$IntOffsetToVector$1`.write(`ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer,
                    `PainterModifier$measure$1`.IconCompatParcelizer(40.0f))
            )
            val headerModifier = `AnimatedVisibilityKt$AnimatedEnterExitImpl$2`.write(sizedModifier,
                styles.color(headerTheme, "", ContrastModeColor.Background4),
                `TextFieldScrollerPosition$Companion$Saver$2`.read())
            composer.write(693286680)
            val measurePolicy = `VectorConvertersKt$IntSizeToVector$2`.write(MutatePriority.read(), verticalAlignment, composer, 48)
            composer.write(-1323940314)
            val density: `ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1` = composer.read(`TabKt$Tab$2`.RemoteActionCompatParcelizer())
            val layoutDirection: LayoutDirection = composer.read(`TabKt$Tab$2`.`MediaBrowserCompat$ItemReceiver`())
            val viewConfiguration: `TextFieldImplKt$CommonDecorationBox$3$decoratedTrailing$1$1` = composer.read(`TabKt$Tab$2`.MediaMetadataCompat())
            val factory = `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.read()
            val materializer = `MenuKt$DropdownMenuContent$alpha$2`.write(headerModifier)
            if (composer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1$2`) {
                throw IllegalStateException("Invalid applier")
            }
            composer.initViewTreeOwners()
            if (composer.`MediaSessionCompat$Token`()) {
                composer.AudioAttributesCompatParcelizer(factory)
            } else {
                composer.`_access$001`()
            }
            composer.write()
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, measurePolicy,
                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, density,
                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer())
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, layoutDirection,
                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer())
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, viewConfiguration,
                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesImplApi21Parcelizer())
            composer.read()
            materializer.invoke(`SizeKt$sizeIn_qDBjuR0$$inlined$debugInspectorInfo$1`(composer), composer, 0)
            composer.write(2058660585)
            composer.write(-678309503)
            val title = item.title
            // The title style is rebuilt on every pass from headerTheme's title entry, with
            // Foreground2 passed. The font weight comes from
            // Recomposer$runRecomposeAndApplyChanges$2$2.`MediaBrowserCompat$ItemReceiver`(),
            // whereas the profile title uses read().
            val titleStyle = styles.textStyle("title", headerTheme, ContrastModeColor.Foreground2)
            val fontWeight = `Recomposer$runRecomposeAndApplyChanges$2$2`.`MediaBrowserCompat$ItemReceiver`()
            `BoxScopeInstance$align$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(title,
                `VectorConvertersKt$FloatToVector$2`.RemoteActionCompatParcelizer(`ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer,
                    `PainterModifier$measure$1`.IconCompatParcelizer(16.0f), 0.0f, 0.0f, 0.0f, 14), 0L, 0L, null, fontWeight, null,
                0L, null, null, 0L, 0, false, 0, null, titleStyle, composer, 196656, 0, 32732)
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.AudioAttributesImplApi21Parcelizer()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            // Reruns with the same item and bit 0 of changed set.
            composer.AudioAttributesImplApi26Parcelizer()?.write { nextComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, _: Int ->
                SpotManHeaderRow(item, nextComposer, changed or 1)
            }
        }

        /**
         * Draws a profile card placed by references: a background image, a clickable title row
         * with a gear icon, a subtitle, a clickable other-events row, an optional avatar with
         * initials, and a divider. onClick is attached only to the title row and
         * onOtherEventsClick only to the events row. isLast decides whether initials are drawn and
         * is passed to AvatarPic as clickable.
         */
        @JvmStatic
        fun SpotManNewProfileRow(
            item: ProfileRow,
            isLast: Boolean,
            onClick: () -> Unit,
            onOtherEventsClick: () -> Unit,
            parentComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`,
            changed: Int
        ) {
            val composer = parentComposer.IconCompatParcelizer(-1087994160)
            val styles: MenuStyleProvider = composer.read(MenuCompositionLocals.localStyleProvider())
            val theme: JsonNode = composer.read(MenuCompositionLocals.localTheme())
            // rowTheme is cached sentinel-only from ThemeHelper.getInstance(), so a different
            // item.rowThemeOverride on a later pass does not re-run getRow here. The title and
            // subtitle styles built from it, by contrast, are rebuilt on every pass.
            composer.write(-492369756)
            var rememberedRow = composer.`MediaSessionCompat$ResultReceiverWrapper`()
            if (rememberedRow === `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()) {
                rememberedRow = ThemeHelper.getInstance().designDoc()
                    .getRow(RowRenderType.SpotManNewProfileRow, theme, item.rowThemeOverride)
                composer.read(rememberedRow)
            }
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            val rowTheme = rememberedRow as JsonNode
            val titleStyle = styles.textStyle("title", rowTheme, ContrastModeColor.Foreground2)
            val subtitleStyle = styles.textStyle("subtitle", rowTheme, ContrastModeColor.Foreground2)
            val fillModifier = `VectorConvertersKt$IntOffsetToVector$1`.IconCompatParcelizer(`ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer)
            val rowBackground = Themer.resolveColor("", rowTheme, ContrastModeColor.Background4)
            val backgroundModifier = `AnimatedVisibilityKt$AnimatedEnterExitImpl$2`.write(fillModifier,
                `TextFieldKeyInput$process$2$2`.read(rowBackground.toLong() shl 32),
                `TextFieldScrollerPosition$Companion$Saver$2`.read())
            // localContrastModeHelper is read once for the appearance test and, only in Dark
            // appearance, a second time for Background2. All of this sits between
            // write(-1867034945) and its close.
            composer.write(-1867034945)
            val contrastBackground = if (composer.read(MenuCompositionLocals.localContrastModeHelper()).appearance
                    == ContrastModeHelper.Appearance.Dark) {
                `TextFieldKeyInput$process$2$2`.read(composer.read(MenuCompositionLocals.localContrastModeHelper())
                    .getColor(ContrastModeColor.Background2).toLong() shl 32)
            } else {
                `TextFieldKeyInput$process$2$2`.read((3656906743L and 0xffffffffL) shl 32)
            }
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            // The container applies two background colours in turn: the Themer background from
            // backgroundModifier, then the contrast colour through a second write.
            val containerModifier = `AnimatedVisibilityKt$AnimatedEnterExitImpl$2`.write(backgroundModifier, contrastBackground,
                `TextFieldScrollerPosition$Companion$Saver$2`.read())
            // Three objects are kept in slots, each created only on the sentinel: measurer, scope,
            // and a holder made from false and null. All three feed the measure policy below and
            // last across passes.
            composer.write(-270267587)
            composer.write(-3687241)
            var rememberedMeasurer = composer.`MediaSessionCompat$ResultReceiverWrapper`()
            if (rememberedMeasurer === `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()) {
                rememberedMeasurer = `GraphicsLayerModifierKt$graphicsLayer_pANQ8Wg$$inlined$debugInspectorInfo$1`()
                composer.read(rememberedMeasurer)
            }
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            val measurer = rememberedMeasurer as `GraphicsLayerModifierKt$graphicsLayer_pANQ8Wg$$inlined$debugInspectorInfo$1`
            composer.write(-3687241)
            var rememberedScope = composer.`MediaSessionCompat$ResultReceiverWrapper`()
            if (rememberedScope === `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()) {
                rememberedScope = `FocusPropertiesKt$focusProperties$$inlined$debugInspectorInfo$1`()
                composer.read(rememberedScope)
            }
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            val scope = rememberedScope as `FocusPropertiesKt$focusProperties$$inlined$debugInspectorInfo$1`
            composer.write(-3687241)
            var rememberedRemeasure = composer.`MediaSessionCompat$ResultReceiverWrapper`()
            if (rememberedRemeasure === `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()) {
                rememberedRemeasure = `MediaBrowserCompat$CustomActionResultReceiver`.RemoteActionCompatParcelizer(false as Any?,
                    null as `UnspecifiedConstraintsModifier$measure$1`?)
                composer.read(rememberedRemeasure)
            }
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            // Returns a pair. The first part is the measure policy passed to the outer call. The
            // second, onHelpersChanged, is called by the content lambda when scope.read ends a
            // pass at a different value than it started with.
            val (layoutMeasurePolicy, onHelpersChanged) = `FocusRequesterModifierKt$ModifierLocalFocusRequester$1`.write(scope,
                rememberedRemeasure as `SizeKt$createFillHeightModifier$1`, measurer, composer)
            // The container gets a semantics lambda that links the semantics receiver to measurer.
            // The content lambda is wrapped under key -819894182, and 48 and 0 are the last
            // literal arguments.
            `MenuKt$DropdownMenuContent$alpha$2`.read(
                `TouchTargetKt$minimumTouchTargetSize$2`.read(containerModifier, false) { semantics: `Ripple$rememberUpdatedInstance$1` ->
                    `SimpleGraphicsLayerModifier$layerBlock$1`.IconCompatParcelizer(semantics, measurer)
                },
                `MediaBrowserCompat$CustomActionResultReceiver`.write(composer, -819894182) { innerComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, innerChanged: Int ->
                    if (((innerChanged and 0xb) xor 2) == 0 && innerComposer.ParcelableVolumeInfo()) {
                        innerComposer.ResultReceiver()
                    } else {
                        // Saved before scope.AudioAttributesCompatParcelizer() runs, so the
                        // comparison at the end of the lambda can tell whether this pass left
                        // scope.read at a different value.
                        val previousHelpersHashCode = scope.read
                        scope.AudioAttributesCompatParcelizer()
                        // Filled from IconCompatParcelizer() only while still null, so a value
                        // already present is kept across passes.
                        if (scope.RemoteActionCompatParcelizer == null) {
                            scope.RemoteActionCompatParcelizer = scope.IconCompatParcelizer()
                        }
                        // Seven references come from seven consecutive scope.read() calls. Each
                        // later modifier ties one element to one of them, and the initials, avatar
                        // and background image all refer to backgroundRef.
                        val backgroundRef = scope.read()
                        val titleRef = scope.read()
                        val subtitleRef = scope.read()
                        val avatarRef = scope.read()
                        val eventsRef = scope.read()
                        val dividerRef = scope.read()
                        val initialsRef = scope.read()
                        // End barrier over the background image and the avatar
                        val baseScope: `FocusRequester$requestFocus$2` = scope
                        // Both refs go into the barrier. Their hash codes feed the running value
                        // below, so replacing or reordering them changes scope.read and leads to
                        // onHelpersChanged.
                        val barrierRefs = arrayOf(backgroundRef, avatarRef)
                        val barrierMargin = `PainterModifier$measure$1`.IconCompatParcelizer(0.0f)
                        // The barrier takes the current counter as its id, and the counter is
                        // bumped so the next helper gets a new id. For example, with write at 3,
                        // this barrier gets id 3 and write becomes 4.
                        val barrierId = baseScope.write
                        baseScope.write = barrierId + 1
                        baseScope.AudioAttributesCompatParcelizer.add(`FocusRequester$requestFocus$2$1`(barrierId, barrierMargin, barrierRefs))
                        // Running hash: each step is value*1009 plus the input, modulo 1000000007.
                        // From 0, the input 15 gives 15, and a ref hash h then gives 15135 + h.
                        // The second ref and the margin hash follow, and the final value is what
                        // the check at the end compares.
                        baseScope.read = (baseScope.read * 1009 + 15) % 1000000007
                        // The bound is fixed at 2, the size of barrierRefs. Adding a ref to the
                        // array also needs this bound raised, or the extra ref would not affect
                        // the hash.
                        for (index in 0 until 2) {
                            val hashCode = barrierRefs[index].hashCode()
                            baseScope.read = (baseScope.read * 1009 + hashCode) % 1000000007
                        }
                        val marginHash = `PainterModifier$measure$1`.write(barrierMargin)
                        baseScope.read = (baseScope.read * 1009 + marginHash) % 1000000007
                        // Barrier handle built from the new id and 0. The title constraints below
                        // are keyed on it.
                        val barrier = `FocusRequester$requestFocus$2`.IconCompatParcelizer(barrierId, 0)
                        val backgroundUrl = AssetUrls.resolve(item.backgroundUrl)
                        innerComposer.write(309201794)
                        // Context from the composition, used only to start the image request.
                        val context: Context = innerComposer.read(`SwipeableState$animateInternalToOffset$2`.IconCompatParcelizer())
                        val backgroundRequest = startWakefulService.IconCompatParcelizer(context)
                        backgroundRequest.IconCompatParcelizer = backgroundUrl
                        // Coil's Scale.FILL scales the image so that both of its dimensions are at
                        // least those of the target. Other request settings stay as
                        // startWakefulService.IconCompatParcelizer leaves them.
                        backgroundRequest.RatingCompat = Scale.FILL
                        val backgroundPainter = `MediaBrowserCompat$CustomActionResultReceiver`.RemoteActionCompatParcelizer(backgroundRequest.RemoteActionCompatParcelizer(),
                            innerComposer)
                        innerComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                        val contentScale = `ElevationOverlayKt$LocalAbsoluteElevation$1`.read.write()
                        // Inside out: the base filled through IntOffsetToVector's
                        // AudioAttributesCompatParcelizer, tied to backgroundRef with
                        // BackgroundImageConstraints, then IntOffsetToVector's write with 0, the
                        // 45-unit value and 1.
                        val backgroundImageModifier = `VectorConvertersKt$IntOffsetToVector$1`.write(
                            `FocusPropertiesKt$focusProperties$$inlined$debugInspectorInfo$1`.IconCompatParcelizer(
                                `VectorConvertersKt$IntOffsetToVector$1`.AudioAttributesCompatParcelizer(`ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer),
                                backgroundRef, BackgroundImageConstraints),
                            0.0f, `PainterModifier$measure$1`.IconCompatParcelizer(45.0f), 1)
                        // The contentScale from ElevationOverlayKt$LocalAbsoluteElevation$1 is
                        // passed here. 24624 and 104 are literal integers.
                        `CrossfadeKt$Crossfade$4$1$1$1`.RemoteActionCompatParcelizer(backgroundPainter, null, backgroundImageModifier, null,
                            contentScale, 0.0f, null, innerComposer, 24624, 104)
                        val titleAlignment = `BasicTextKt$selectionIdSaver$2`.write.AudioAttributesImplBaseParcelizer()
                        innerComposer.write(1157296644)
                        val profileClickChanged = innerComposer.RemoteActionCompatParcelizer(onClick as Any?)
                        var rememberedProfileClick = innerComposer.`MediaSessionCompat$ResultReceiverWrapper`()
                        if (profileClickChanged || rememberedProfileClick === `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()) {
                            // onClick is wrapped rather than passed directly. The wrapper is
                            // rebuilt only when onClick's check reports a change or the slot holds
                            // the sentinel; otherwise the stored lambda is reused.
                            rememberedProfileClick = { onClick() }
                            innerComposer.read(rememberedProfileClick)
                        }
                        innerComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                        // Inside out: the remembered click on the base with 7, then two 48-unit
                        // values, then IconCompatParcelizer with 16, 4, 16 and 4, in the order the
                        // local names give as start, top, end and bottom.
                        @Suppress("UNCHECKED_CAST")
                        val titleRowModifier = `VectorConvertersKt$IntOffsetToVector$1`.AudioAttributesCompatParcelizer(
                            `AnimatedVisibilityKt$AnimatedVisibility$5`.write(`ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer,
                                false, null, null, rememberedProfileClick as () -> Unit, 7),
                            `PainterModifier$measure$1`.IconCompatParcelizer(48.0f),
                            `PainterModifier$measure$1`.IconCompatParcelizer(48.0f))
                        val titleStartPadding = `PainterModifier$measure$1`.IconCompatParcelizer(16.0f)
                        val titleEndPadding = `PainterModifier$measure$1`.IconCompatParcelizer(16.0f)
                        val titleBottomPadding = `PainterModifier$measure$1`.IconCompatParcelizer(4.0f)
                        val paddedTitleRow = `VectorConvertersKt$FloatToVector$2`.IconCompatParcelizer(titleRowModifier,
                            titleStartPadding, `PainterModifier$measure$1`.IconCompatParcelizer(4.0f), titleEndPadding, titleBottomPadding)
                        innerComposer.write(1157296644)
                        // The title constraints depend only on barrier. TitleRowConstraints is
                        // rebuilt when barrier's change check reports true or the slot holds the
                        // sentinel.
                        val barrierChanged = innerComposer.RemoteActionCompatParcelizer(barrier)
                        var rememberedTitleConstraints = innerComposer.`MediaSessionCompat$ResultReceiverWrapper`()
                        if (barrierChanged || rememberedTitleConstraints === `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()) {
                            rememberedTitleConstraints = TitleRowConstraints(barrier)
                            innerComposer.read(rememberedTitleConstraints)
                        }
                        innerComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                        @Suppress("UNCHECKED_CAST")
                        val constrainedTitleRow = `FocusPropertiesKt$focusProperties$$inlined$debugInspectorInfo$1`.IconCompatParcelizer(paddedTitleRow,
                            titleRef, rememberedTitleConstraints as Function1<Any?, Unit>)
                        innerComposer.write(693286680)
                        val titleRowMeasurePolicy = `VectorConvertersKt$IntSizeToVector$2`.write(MutatePriority.read(),
                            titleAlignment, innerComposer, 48)
                        innerComposer.write(-1323940314)
                        val titleRowDensity: `ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1` = innerComposer.read(`TabKt$Tab$2`.RemoteActionCompatParcelizer())
                        val titleRowLayoutDirection: LayoutDirection = innerComposer.read(`TabKt$Tab$2`.`MediaBrowserCompat$ItemReceiver`())
                        val titleRowViewConfiguration: `TextFieldImplKt$CommonDecorationBox$3$decoratedTrailing$1$1` = innerComposer.read(`TabKt$Tab$2`.MediaMetadataCompat())
                        val titleRowFactory = `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.read()
                        val titleRowMaterializer = `MenuKt$DropdownMenuContent$alpha$2`.write(constrainedTitleRow)
                        if (innerComposer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1$2`) {
                            throw IllegalStateException("Invalid applier")
                        }
                        innerComposer.initViewTreeOwners()
                        if (innerComposer.`MediaSessionCompat$Token`()) {
                            innerComposer.AudioAttributesCompatParcelizer(titleRowFactory)
                        } else {
                            innerComposer.`_access$001`()
                        }
                        innerComposer.write()
                        `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(innerComposer, titleRowMeasurePolicy,
                            `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
                        `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(innerComposer, titleRowDensity,
                            `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer())
                        `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(innerComposer,
                            titleRowLayoutDirection,
                            `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer())
                        `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(innerComposer, titleRowViewConfiguration,
                            `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesImplApi21Parcelizer())
                        innerComposer.read()
                        titleRowMaterializer.invoke(`SizeKt$sizeIn_qDBjuR0$$inlined$debugInspectorInfo$1`(innerComposer), innerComposer, 0)
                        innerComposer.write(2058660585)
                        innerComposer.write(-678309503)
                        val titleFontWeight = `Recomposer$runRecomposeAndApplyChanges$2$2`.read()
                        // The title carries a value of 8 in its fourth position and the font
                        // weight from Recomposer$runRecomposeAndApplyChanges$2$2.read(). It shares
                        // its row with the gear icon.
                        `BoxScopeInstance$align$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(item.title,
                            `VectorConvertersKt$FloatToVector$2`.RemoteActionCompatParcelizer(`ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer,
                                0.0f, 0.0f, `PainterModifier$measure$1`.IconCompatParcelizer(8.0f), 0.0f, 11), 0L, 0L, null,
                            titleFontWeight, null, 0L, null, null, 0L, 0, false, 0, null, titleStyle,
                            innerComposer, 196656, 0, 32732)
                        // The gear icon takes titleStyle's colour, so icon and title always match.
                        // 56 and 4 are literal integers.
                        `ScrollableKt$awaitScrollEvent$1`.read(`MediaBrowserCompat$CustomActionResultReceiver`.RemoteActionCompatParcelizer(R.drawable.ic_gear,
                            innerComposer), null, null,
                            titleStyle.read.`MediaBrowserCompat$SearchResultReceiver`.write(),
                            innerComposer, 56, 4)
                        innerComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                        innerComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                        innerComposer.AudioAttributesImplApi21Parcelizer()
                        innerComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                        innerComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                        // The subtitle is not inside any row. Only SubtitleConstraints, keyed on
                        // titleRef, places it, so it follows the title.
                        val subtitle = item.subtitle
                        val subtitlePadding = `VectorConvertersKt$FloatToVector$2`.RemoteActionCompatParcelizer(`ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer,
                            `PainterModifier$measure$1`.IconCompatParcelizer(16.0f), 0.0f, 0.0f, 0.0f, 14)
                        innerComposer.write(1157296644)
                        val titleRefChanged = innerComposer.RemoteActionCompatParcelizer(titleRef)
                        var rememberedSubtitleConstraints = innerComposer.`MediaSessionCompat$ResultReceiverWrapper`()
                        if (titleRefChanged || rememberedSubtitleConstraints === `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()) {
                            rememberedSubtitleConstraints = SubtitleConstraints(titleRef)
                            innerComposer.read(rememberedSubtitleConstraints)
                        }
                        innerComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                        @Suppress("UNCHECKED_CAST")
                        val subtitleModifier = `FocusPropertiesKt$focusProperties$$inlined$debugInspectorInfo$1`.IconCompatParcelizer(subtitlePadding,
                            subtitleRef, rememberedSubtitleConstraints as Function1<Any?, Unit>)
                        `BoxScopeInstance$align$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(subtitle, subtitleModifier,
                            0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, subtitleStyle, innerComposer, 0, 0, 32764)
                        // The events row gets its own remembered click, size and padding, copying
                        // the values of the title row.
                        val eventsAlignment = `BasicTextKt$selectionIdSaver$2`.write.AudioAttributesImplBaseParcelizer()
                        innerComposer.write(1157296644)
                        val eventsClickChanged = innerComposer.RemoteActionCompatParcelizer(onOtherEventsClick as Any?)
                        var rememberedEventsClick = innerComposer.`MediaSessionCompat$ResultReceiverWrapper`()
                        if (eventsClickChanged || rememberedEventsClick === `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()) {
                            rememberedEventsClick = { onOtherEventsClick() }
                            innerComposer.read(rememberedEventsClick)
                        }
                        innerComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                        @Suppress("UNCHECKED_CAST")
                        val eventsRowModifier = `VectorConvertersKt$IntOffsetToVector$1`.AudioAttributesCompatParcelizer(
                            `AnimatedVisibilityKt$AnimatedVisibility$5`.write(`ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer,
                                false, null, null, rememberedEventsClick as () -> Unit, 7),
                            `PainterModifier$measure$1`.IconCompatParcelizer(48.0f),
                            `PainterModifier$measure$1`.IconCompatParcelizer(48.0f))
                        val eventsStartPadding = `PainterModifier$measure$1`.IconCompatParcelizer(16.0f)
                        val eventsEndPadding = `PainterModifier$measure$1`.IconCompatParcelizer(16.0f)
                        val eventsBottomPadding = `PainterModifier$measure$1`.IconCompatParcelizer(4.0f)
                        val paddedEventsRow = `VectorConvertersKt$FloatToVector$2`.IconCompatParcelizer(eventsRowModifier,
                            eventsStartPadding, `PainterModifier$measure$1`.IconCompatParcelizer(4.0f), eventsEndPadding, eventsBottomPadding)
                        // The events row constraints are keyed on subtitleRef. Together with the
                        // keys above and below, this gives the chain title, subtitle, events row
                        // (subtitleRef) and divider (eventsRef).
                        innerComposer.write(1157296644)
                        val subtitleRefChanged = innerComposer.RemoteActionCompatParcelizer(subtitleRef)
                        var rememberedEventsConstraints = innerComposer.`MediaSessionCompat$ResultReceiverWrapper`()
                        if (subtitleRefChanged || rememberedEventsConstraints === `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()) {
                            rememberedEventsConstraints = EventsRowConstraints(subtitleRef)
                            innerComposer.read(rememberedEventsConstraints)
                        }
                        innerComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                        @Suppress("UNCHECKED_CAST")
                        val constrainedEventsRow = `FocusPropertiesKt$focusProperties$$inlined$debugInspectorInfo$1`.IconCompatParcelizer(paddedEventsRow,
                            eventsRef, rememberedEventsConstraints as Function1<Any?, Unit>)
                        innerComposer.write(693286680)
                        val eventsRowMeasurePolicy = `VectorConvertersKt$IntSizeToVector$2`.write(MutatePriority.read(),
                            eventsAlignment, innerComposer, 48)
                        innerComposer.write(-1323940314)
                        val eventsRowDensity: `ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1` = innerComposer.read(`TabKt$Tab$2`.RemoteActionCompatParcelizer())
                        val eventsRowLayoutDirection: LayoutDirection = innerComposer.read(`TabKt$Tab$2`.`MediaBrowserCompat$ItemReceiver`())
                        val eventsRowViewConfiguration: `TextFieldImplKt$CommonDecorationBox$3$decoratedTrailing$1$1` = innerComposer.read(`TabKt$Tab$2`.MediaMetadataCompat())
                        val eventsRowFactory = `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.read()
                        val eventsRowMaterializer = `MenuKt$DropdownMenuContent$alpha$2`.write(constrainedEventsRow)
                        if (innerComposer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1$2`) {
                            throw IllegalStateException("Invalid applier")
                        }
                        innerComposer.initViewTreeOwners()
                        if (innerComposer.`MediaSessionCompat$Token`()) {
                            innerComposer.AudioAttributesCompatParcelizer(eventsRowFactory)
                        } else {
                            innerComposer.`_access$001`()
                        }
                        innerComposer.write()
                        `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(innerComposer, eventsRowMeasurePolicy,
                            `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
                        `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(innerComposer, eventsRowDensity,
                            `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer())
                        `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(innerComposer,
                            eventsRowLayoutDirection,
                            `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer())
                        `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(innerComposer, eventsRowViewConfiguration,
                            `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesImplApi21Parcelizer())
                        innerComposer.read()
                        eventsRowMaterializer.invoke(`SizeKt$sizeIn_qDBjuR0$$inlined$debugInspectorInfo$1`(innerComposer), innerComposer, 0)
                        innerComposer.write(2058660585)
                        innerComposer.write(-678309503)
                        // The icon tint and the label's explicit colour both come from titleStyle.
                        // The label otherwise uses subtitleStyle, so only its colour follows the
                        // title.
                        val eventsIconTint = titleStyle.read.`MediaBrowserCompat$SearchResultReceiver`.write()
                        `ScrollableKt$awaitScrollEvent$1`.read(`MediaBrowserCompat$CustomActionResultReceiver`.RemoteActionCompatParcelizer(R.drawable.ic_my_events,
                            innerComposer), null,
                            `VectorConvertersKt$FloatToVector$2`.RemoteActionCompatParcelizer(`ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer,
                                0.0f, 0.0f, `PainterModifier$measure$1`.IconCompatParcelizer(8.0f), 0.0f, 11), eventsIconTint, innerComposer,
                            440, 0)
                        // The section_title.other_events text is looked up through localStrings on
                        // every pass.
                        `BoxScopeInstance$align$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(innerComposer.read(MenuCompositionLocals.localStrings())
                            .translate("section_title.other_events"), null,
                            titleStyle.read.`MediaBrowserCompat$SearchResultReceiver`.write(),
                            0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                            subtitleStyle, innerComposer, 0, 0, 32762)
                        innerComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                        innerComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                        innerComposer.AudioAttributesImplApi21Parcelizer()
                        innerComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                        innerComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                        innerComposer.write(1573178786)
                        // avatarDisabled hides both the avatar and the initials. The pair from
                        // write(1573178786) wraps the whole check, so both outcomes make the same
                        // calls.
                        if (!item.avatarDisabled) {
                            innerComposer.write(1573178832)
                            // Initials drawn behind the avatar picture
                            if (isLast) {
                                // The initials colour comes from navigationBarTextColor, shifted
                                // like the other colours. The initials font packs 1 with the bits
                                // of 24.0f (0x41C00000), giving 0x141C00000.
                                val initialsColor = `TextFieldKeyInput$process$2$2`.read(innerComposer.read(MenuCompositionLocals.localThemeHelper())
                                    .navigationBarTextColor().toLong() shl 32)
                                // 24 sp
                                val initialsFontSize = `FocusChangedModifierKt$onFocusChanged$2`.IconCompatParcelizer(0x100000000L
                                        or (24.0f.toBits().toLong() and 0xffffffffL))
                                val initialsTextAlign = `SnapshotStateObserver$readObserver$1`.write()
                                // The text is derived from item.title by
                                // MediaBrowserCompat$CustomActionResultReceiver.`MediaBrowserCompat$ItemReceiver`
                                // and recomputed on every pass.
                                val initials = `MediaBrowserCompat$CustomActionResultReceiver`.`MediaBrowserCompat$ItemReceiver`(item.title)
                                innerComposer.write(1157296644)
                                // The initials and the avatar both key their constraint lambdas on
                                // backgroundRef, so both are rebuilt together when it changes.
                                val backgroundRefChanged = innerComposer.RemoteActionCompatParcelizer(backgroundRef)
                                var rememberedInitialsConstraints = innerComposer.`MediaSessionCompat$ResultReceiverWrapper`()
                                if (backgroundRefChanged || rememberedInitialsConstraints === `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()) {
                                    rememberedInitialsConstraints = InitialsConstraints(backgroundRef)
                                    innerComposer.read(rememberedInitialsConstraints)
                                }
                                innerComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                                @Suppress("UNCHECKED_CAST")
                                val initialsModifier = `VectorConvertersKt$IntOffsetToVector$1`.AudioAttributesCompatParcelizer(
                                    `VectorConvertersKt$FloatToVector$2`.RemoteActionCompatParcelizer(
                                        `FocusPropertiesKt$focusProperties$$inlined$debugInspectorInfo$1`.IconCompatParcelizer(`ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer,
                                            initialsRef, rememberedInitialsConstraints as Function1<Any?, Unit>),
                                        `PainterModifier$measure$1`.IconCompatParcelizer(12.0f), 0.0f, 0.0f, 0.0f, 14),
                                    `PainterModifier$measure$1`.IconCompatParcelizer(60.0f))
                                val themeHelper: ThemeHelper = innerComposer.read(MenuCompositionLocals.localThemeHelper())
                                // The circle colour is read from the design doc default at
                                // navigation_bar then background_color, with -1 passed to
                                // parseColor as its second argument. path() is used instead of
                                // get(), so a missing key yields Jackson's MissingNode rather than
                                // null and the chain cannot throw NullPointerException.
                                val initialsCircle = `AnimatedVisibilityKt$AnimatedEnterExitImpl$2`.write(initialsModifier,
                                    `TextFieldKeyInput$process$2$2`.read(themeHelper.parseColor(themeHelper.designDoc()
                                        .getDefault().path("navigation_bar").path("background_color").asText(), -1).toLong() shl 32),
                                    `FocusedBoundsKt$onFocusedBoundsChanged$2`.RemoteActionCompatParcelizer())
                                `BoxScopeInstance$align$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(initials,
                                    `VectorConvertersKt$IntOffsetToVector$1`.write(initialsCircle,
                                        `BasicTextKt$selectionIdSaver$2`.write.AudioAttributesImplBaseParcelizer()), initialsColor,
                                    initialsFontSize, null, null, null, 0L, null,
                                    `SnapshotStateObserver$readObserver$1`.AudioAttributesCompatParcelizer(initialsTextAlign), 0L, 0,
                                    false, 0, null, null, innerComposer, 3072, 0, 65008)
                            }
                            innerComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                            innerComposer.write(1157296644)
                            val avatarBackgroundRefChanged = innerComposer.RemoteActionCompatParcelizer(backgroundRef)
                            var rememberedAvatarConstraints = innerComposer.`MediaSessionCompat$ResultReceiverWrapper`()
                            if (avatarBackgroundRefChanged || rememberedAvatarConstraints === `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()) {
                                rememberedAvatarConstraints = AvatarConstraints(backgroundRef)
                                innerComposer.read(rememberedAvatarConstraints)
                            }
                            innerComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                            // (changed shr 3) and 0xe moves bits 4–6 (isLast) to bits 1–3
                            // (clickable, the first parameter). For example, changed 0x30 gives
                            // 0x6, and adding 0x240 gives 0x246.
                            @Suppress("UNCHECKED_CAST")
                            AvatarPic(isLast, item, rowTheme,
                                `FocusPropertiesKt$focusProperties$$inlined$debugInspectorInfo$1`.IconCompatParcelizer(`ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer,
                                    avatarRef, rememberedAvatarConstraints as Function1<Any?, Unit>),
                                innerComposer, ((changed shr 3) and 0xe) or 0x240, 0)
                        }
                        innerComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                        val dividerThickness = `PainterModifier$measure$1`.IconCompatParcelizer(1.0f)
                        // The divider colour is a fixed constant chosen by appearance, one for
                        // Dark and another for any other appearance. No theme lookup is involved,
                        // unlike the other colours in this card.
                        val dividerColor = `TextFieldKeyInput$process$2$2`.read(((if (innerComposer.read(MenuCompositionLocals.localContrastModeHelper()).appearance
                                == ContrastModeHelper.Appearance.Dark) 4282928465L else 4292730333L) and 0xffffffffL) shl 32)
                        innerComposer.write(1157296644)
                        // The divider is keyed on eventsRef through DividerConstraints, so it
                        // follows the events row at the end of the chain.
                        val eventsRefChanged = innerComposer.RemoteActionCompatParcelizer(eventsRef)
                        var rememberedDividerConstraints = innerComposer.`MediaSessionCompat$ResultReceiverWrapper`()
                        if (eventsRefChanged || rememberedDividerConstraints === `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()) {
                            rememberedDividerConstraints = DividerConstraints(eventsRef)
                            innerComposer.read(rememberedDividerConstraints)
                        }
                        innerComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                        @Suppress("UNCHECKED_CAST")
                        `DraggableKt$draggable$9$3`.write(`FocusPropertiesKt$focusProperties$$inlined$debugInspectorInfo$1`.IconCompatParcelizer(`ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer,
                            dividerRef, rememberedDividerConstraints as Function1<Any?, Unit>), dividerColor, dividerThickness, 0.0f,
                            innerComposer, 384, 8)
                        // Compares the value built during this pass with the one saved at the
                        // start. Only a difference calls onHelpersChanged; a different margin or a
                        // different hash for either barrier ref changes the 1009-based value.
                        if (scope.read != previousHelpersHashCode) {
                            onHelpersChanged.invoke()
                        }
                    }
                },
                layoutMeasurePolicy, composer, 48, 0)
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            // Reruns with the same item, flags and both callbacks, with bit 0 of changed set.
            composer.AudioAttributesImplApi26Parcelizer()?.write { nextComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, _: Int ->
                SpotManNewProfileRow(item, isLast, onClick, onOtherEventsClick, nextComposer, changed or 1)
            }
        }

        /**
         * Loads item.imgUrl into a 60-unit picture with 12 on its first side and a 2-unit value in
         * the background_color colour. The resolved URL lives in a slot holder, which the error
         * callback can hand the placeholder path to. Bit 8 of defaults drops the passed modifier
         * in favour of the base one.
         */
        @JvmStatic
        fun AvatarPic(
            clickable: Boolean,
            item: ProfileRow,
            theme: JsonNode,
            modifier: `ContextMenu_androidKt$ContextMenuArea$1`?,
            parentComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`,
            changed: Int,
            defaults: Int
        ) {
            val composer = parentComposer.IconCompatParcelizer(-245729361)
            // Bit 8 is bit 3, the position of modifier among the parameters (clickable is bit 0).
            // Defaults 8 or 9 drops the modifier, and 0 keeps it. The rerun passes avatarModifier
            // back with the same defaults, so a dropped modifier stays dropped.
            val avatarModifier = if ((defaults and 8) != 0) null else modifier
            val styles: MenuStyleProvider = composer.read(MenuCompositionLocals.localStyleProvider())
            composer.write(-492369756)
            // The holder is created sentinel-only from item.imgUrl and
            // UrlResolverContext.current(). Nothing compares item, so a different imgUrl on a
            // later pass does not rebuild it by itself.
            var rememberedUrl = composer.`MediaSessionCompat$ResultReceiverWrapper`()
            if (rememberedUrl === `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()) {
                rememberedUrl = `MediaBrowserCompat$CustomActionResultReceiver`.RemoteActionCompatParcelizer(
                    AssetUrls.resolve(item.imgUrl, UrlResolverContext.current(), false) as Any?,
                    null as `UnspecifiedConstraintsModifier$measure$1`?)
                composer.read(rememberedUrl)
            }
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            val avatarUrl = rememberedUrl as `SizeKt$createFillHeightModifier$1`
            val context: Context = composer.read(`SwipeableState$animateInternalToOffset$2`.IconCompatParcelizer())
            val request = startWakefulService.IconCompatParcelizer(context)
            // Cast to String: the holder's IconCompatParcelizer() must return a String, or
            // ClassCastException is thrown here.
            request.IconCompatParcelizer = avatarUrl.IconCompatParcelizer() as String
            request.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver` = LifecycleCoroutineScopeImpl.RemoteActionCompatParcelizer(100,
                2)
            request.`MediaSessionCompat$ResultReceiverWrapper` = `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(
                arrayOf<`LegacySavedStateHandleController$1`>(`Lifecycle$State`()).toList())
            // Falls back to the placeholder picture when loading fails and no initials are shown
            request.AudioAttributesCompatParcelizer = object : startWakefulService.read {
                // Acts only when clickable is false. SpotManNewProfileRow passes its isLast as
                // clickable, and that same flag draws the initials, so rows that show initials
                // never send the placeholder path to the holder.
                override fun RemoteActionCompatParcelizer() {
                    if (!clickable) {
                        avatarUrl.read(AssetUrls.resolve("icon.nophoto/file.png", UrlResolverContext.current(), false))
                    }
                }
            }
            // Inside out: the passed or base modifier gets 12 on its first side with 14 last, then
            // AnimatedVisibility$2's IconCompatParcelizer with the 2-unit value, the styles colour
            // for background_color (Foreground1 passed) and the FocusedBounds value, then the
            // 60-unit value. 48 and 120 are literal integers.
            `CrossfadeKt$Crossfade$4$1$1$1`.RemoteActionCompatParcelizer(
                `MediaBrowserCompat$CustomActionResultReceiver`.RemoteActionCompatParcelizer(request.RemoteActionCompatParcelizer(), composer),
                null,
                `VectorConvertersKt$IntOffsetToVector$1`.AudioAttributesCompatParcelizer(
                    `AnimatedVisibilityKt$AnimatedVisibility$2`.IconCompatParcelizer(
                        `VectorConvertersKt$FloatToVector$2`.RemoteActionCompatParcelizer(
                            avatarModifier ?: `ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer,
                            `PainterModifier$measure$1`.IconCompatParcelizer(12.0f), 0.0f, 0.0f, 0.0f, 14),
                        `PainterModifier$measure$1`.IconCompatParcelizer(2.0f),
                        styles.color(theme, "background_color", ContrastModeColor.Foreground1),
                        `FocusedBoundsKt$onFocusedBoundsChanged$2`.RemoteActionCompatParcelizer()
                    ),
                    `PainterModifier$measure$1`.IconCompatParcelizer(60.0f)
                ),
                null, null, 0.0f, null, composer, 48, 120)
            // Reruns with the same clickable, item and theme, the already-resolved avatarModifier
            // and the same defaults, with bit 0 of changed set.
            composer.AudioAttributesImplApi26Parcelizer()?.write { nextComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, _: Int ->
                AvatarPic(clickable, item, theme, avatarModifier, nextComposer, changed or 1, defaults)
            }
        }
    }
}
