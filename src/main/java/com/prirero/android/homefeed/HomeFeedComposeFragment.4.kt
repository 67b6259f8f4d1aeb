package com.prirero.android.homefeed

import android.graphics.Color
import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.navdoc.BlocksListNavDoc
import kotlin.jvm.internal.Intrinsics
import ui.Alignments
import ui.Arrangements
import ui.BackHandlers
import ui.Backgrounds
import ui.BannerUiStateHolder
import ui.BoxLayouts
import ui.ClickModifiers
import ui.ComposeModifier
import ui.Composer
import ui.DerivedStates
import ui.Dips
import ui.Fades
import ui.FocusController
import ui.FocusModifiers
import ui.IconViews
import ui.ImeActions
import ui.KeyboardHandlers
import ui.KeyboardSettings
import ui.LayoutCallbacks
import ui.Materializers
import ui.NodeApplier
import ui.NodeUpdater
import ui.Paddings
import ui.PlainShapes
import ui.Rounding
import ui.RowLayouts
import ui.RowScopeImpl
import ui.RuntimeHelpers
import ui.ScreenDensity
import ui.SearchFields
import ui.SizeModifiers
import ui.SoftKeyboards
import ui.SolidBrush
import ui.StateHolder
import ui.TextStyleSpec
import ui.TextViews
import o.ThemeConstants
import ui.TopBars
import ui.TraceRegistry
import o.TypedFactoryRegistry
import ui.UiLocals
import ui.UiNode
import ui.Updaters
import ui.ViewSettings
import ui.Visibilities

class HomeFeedComposeFragment : NavFrg<BlocksListNavDoc>() {

    companion object {
        private var branchSeed = 0

        // Branch counters that steer some of the toolbar's choices below
        @JvmField
        internal var branchCounter = 0

        @JvmField
        internal var branchState = 0
    }

    private fun CollapsingToolbar(
        height: Dips,
        state: StateHolder<Float>,
        holder: BlocksListStateHolder,
        scope: TypedFactoryRegistry,
        composer: Composer,
        changed: Int
    ) {
        val c = composer.startRestartGroup(1567624615)
        val tracer = TraceRegistry.tracer
        val tracing: Boolean
        if (tracer != null && tracer.isTraceInProgress()) {
            val step = branchCounter + 15
            branchState = step % 128
            tracing = step % 2 != 0
        } else {
            tracing = false
        }
        if (tracing) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.homefeed.HomeFeedComposeFragment.CollapsingToolbar (HomeFeedComposeFragment.kt:267)",
                ""
            )
        }
        // Each branch runs in its own replaceable group with a distinct key. Toggling
        // `searchEnabled` replaces the whole subtree instead of reusing the other branch's slots.
        if (holder.searchEnabled) {
            c.startReplaceableGroup(1638321796)
            val keyboard = SoftKeyboards.current(c)
            val focusController = c.consume(UiLocals.focusController()) as FocusController

            // Remembered focus flag of the search field
            c.startReplaceableGroup(-492369756)
            // The empty sentinel appears only on first composition. The focus state is created
            // once as false and then survives recompositions.
            var focusedValue: Any? = c.rememberedValue()
            if (focusedValue === Composer.empty()) {
                branchState = (branchCounter + 101) % 128
                focusedValue = RuntimeHelpers.newMutableState(false, null)
                c.updateRememberedValue(focusedValue)
            }
            c.endReplaceableGroup()
            val focused = focusedValue as StateHolder<Boolean>

            // Color of the search elements, derived from the focus flag
            c.startReplaceableGroup(1157296644)
            // The color lambda is rebuilt only when a different focus state object is passed in.
            // For example, focused gives the outline color at alpha 1.0, and unfocused gives alpha
            // 0.6.
            val focusChanged = c.changed(focused)
            var colorFactory: Any? = c.rememberedValue()
            if (focusChanged || colorFactory === Composer.empty()) {
                colorFactory = {
                    ThemeConstants.withAlpha(ThemeConstants.outlineColor(), if (focused.getValue()) 1.0f else 0.6f)
                }
                c.updateRememberedValue(colorFactory)
            }
            c.endReplaceableGroup()
            // Wrapping the lambda in a derived state lets readers of the color recompose only when
            // the resulting color changes.
            val elementsColor = DerivedStates.of(colorFactory as () -> ThemeConstants)

            // Back handling is enabled only while `isExpanded(focused)` holds. In that case a back
            // press clears focus.
            BackHandlers.handleBack(isExpanded(focused), { focusController.clearFocus() }, c, 0, 0)
            val rowAlignment = Alignments.centerVertically()
            val widthModifier = SizeModifiers.fillWidth(ComposeModifier)

            // Reports the toolbar's measured height to the caller's state
            c.startReplaceableGroup(1157296644)
            // The callback is recreated only when a different height state is passed, so layout
            // passes keep the same lambda.
            val heightStateChanged = c.changed(state)
            var onPositioned: Any? = c.rememberedValue()
            if (heightStateChanged || onPositioned === Composer.empty()) {
                onPositioned = { measuredHeight: Float -> state.setValue(measuredHeight) }
                c.updateRememberedValue(onPositioned)
            }
            c.endReplaceableGroup()
            val positionedModifier = SizeModifiers.height(
                LayoutCallbacks.onPositioned(widthModifier, onPositioned as (Float) -> Unit),
                height
            )

            val thb = getThemeHelper()
            val barModifier = Paddings.symmetric(
                Backgrounds.background(
                    positionedModifier,
                    ThemeConstants(thb.parseColor(thb.getTheme().getDefault().path("navigation_bar").path("background_color").asText(), Color.WHITE).toULong() shl 32),
                    PlainShapes.rectangle()
                ),
                Dips(16.0f),
                Dips(8.0f)
            )
            val outline = ThemeConstants.outlineColor()
            val alpha: Float
            // A collapsed field draws its background with the outline color at alpha 0.4.
            if (isExpanded(focused)) {
                val step = branchCounter + 109
                branchState = step % 128
                alpha = if (step % 2 == 0) 2.0f else 1.0f
            } else {
                alpha = 0.4f
            }
            val fieldBackground = Backgrounds.background(
                barModifier,
                ThemeConstants.withAlpha(outline, alpha),
                Rounding.corners(Dips(4.0f))
            )

            // Row holding the search icon and the search field
            c.startReplaceableGroup(693286680)
            val rowPolicy = RowLayouts.measurePolicy(Arrangements.start(), rowAlignment, c, 48)
            c.startReplaceableGroup(-1323940314)
            val density = c.consume(UiLocals.density()) as ScreenDensity
            val direction = c.consume(UiLocals.layoutDirection()) as LayoutDirection
            val viewSettings = c.consume(UiLocals.viewSettings()) as ViewSettings
            val nodeFactory = UiNode.factory()
            val rowContent = Materializers.of(fieldBackground)
            // Nodes may only be created or reused under a `NodeApplier`. Any other applier stops
            // composition with an IllegalStateException.
            if (c.getApplier() !is NodeApplier) {
                throw IllegalStateException("Invalid applier")
            }
            c.startReusableNode()
            // On first composition a new node is built from the factory; on recomposition the
            // existing node at this position is reused.
            if (c.isInserting()) {
                branchState = (branchCounter + 33) % 128
                c.createNode(nodeFactory)
            } else {
                c.useNode()
            }
            c.disableReusing()
            // Policy, density, direction and view settings are written onto the node while reusing
            // is disabled.
            Updaters.set(c, rowPolicy, UiNode.setPolicy())
            Updaters.set(c, density, UiNode.setDensity())
            Updaters.set(c, direction, UiNode.setLayoutDirection())
            Updaters.set(c, viewSettings, UiNode.setViewSettings())
            c.enableReusing()
            rowContent.invoke(NodeUpdater(c), c, 0)
            c.startReplaceableGroup(2058660585)
            c.startReplaceableGroup(-678309503)
            val rowScope: FragmentStrictMode.write = RowScopeImpl
            val iconModifier = Paddings.padding(ComposeModifier, start = Dips(8.0f))
            val iconTint = animatedOffset(elementsColor)
            IconViews.icon(
                RuntimeHelpers.painter(com.prirero.sanofi17.R.drawable.ic_search, c),
                null, iconModifier, iconTint, c, 440, 0
            )

            // Box holding the search field and its hint
            val boxAlignment = Alignments.centerStart()
            val boxModifier = rowScope.RemoteActionCompatParcelizer(
                Paddings.symmetric(SizeModifiers.fillSpace(ComposeModifier), Dips(8.0f), Dips(0.0f)),
                1.0f,
                true
            )
            c.startReplaceableGroup(733328855)
            val boxPolicy = BoxLayouts.measurePolicy(boxAlignment, false, c, 6)
            c.startReplaceableGroup(-1323940314)
            val boxDensity = c.consume(UiLocals.density()) as ScreenDensity
            val boxDirection = c.consume(UiLocals.layoutDirection()) as LayoutDirection
            val boxViewSettings = c.consume(UiLocals.viewSettings()) as ViewSettings
            val boxNodeFactory = UiNode.factory()
            val boxContent = Materializers.of(boxModifier)
            if (c.getApplier() !is NodeApplier) {
                throw IllegalStateException("Invalid applier")
            }
            c.startReusableNode()
            if (c.isInserting()) {
                c.createNode(boxNodeFactory)
            } else {
                c.useNode()
            }
            c.disableReusing()
            Updaters.set(c, boxPolicy, UiNode.setPolicy())
            Updaters.set(c, boxDensity, UiNode.setDensity())
            Updaters.set(c, boxDirection, UiNode.setLayoutDirection())
            Updaters.set(c, boxViewSettings, UiNode.setViewSettings())
            c.enableReusing()
            boxContent.invoke(NodeUpdater(c), c, 0)
            c.startReplaceableGroup(2058660585)
            c.startReplaceableGroup(-2137368960)
            val textStyle = (c.consume(TextViews.localStyle()) as TextStyleSpec).copy(color = animatedOffset(elementsColor))
            // The field fills the available space but is capped at 56 dp tall.
            val sizedModifier = SizeModifiers.heightBetween(SizeModifiers.fillSpace(ComposeModifier), Dips(0.0f), Dips(56.0f))

            // Keeps the focus flag in sync with the search field
            c.startReplaceableGroup(1157296644)
            val focusStateChanged = c.changed(focused)
            var onFocusChange: Any? = c.rememberedValue()
            if (focusStateChanged || onFocusChange === Composer.empty()) {
                onFocusChange = { hasFocus: Boolean -> focused.setValue(hasFocus) }
                c.updateRememberedValue(onFocusChange)
            }
            c.endReplaceableGroup()
            val fieldModifier = FocusModifiers.onFocusChanged(sizedModifier, onFocusChange as (Boolean) -> Unit)
            val searchText = (holder.text as BannerUiStateHolder<*>).getValue() as String
            val cursorBrush = SolidBrush(animatedOffset(elementsColor))
            val keyboardOptions = KeyboardSettings.withImeAction(KeyboardSettings.defaults(), ImeActions.search())
            // The query is read when the action fires, not when composition captured `searchText`.
            // The keyboard is hidden before the query is submitted.
            val onSearch = { _: Any? ->
                keyboard.hide()
                scope.submit((holder.text as BannerUiStateHolder<*>).getValue() as String)
            }
            val keyboardActions = KeyboardHandlers(onSearch)
            // Edits go only to `holder.text`. The field shows the new value after the next
            // recomposition reads it.
            val onTextChange: (String) -> Unit = { value -> (holder.text as StateHolder<String>).setValue(value) }
            SearchFields.field(
                searchText, onTextChange, fieldModifier,
                textStyle = textStyle,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = true,
                maxLines = 1,
                cursorBrush = cursorBrush,
                composer = c,
                changed = 0,
                changed1 = 432
            )

            // Hint shown while the field is empty and unfocused
            c.startReplaceableGroup(1470414369)
            val emptyQuery: Boolean
            if (((holder.text as BannerUiStateHolder<*>).getValue() as String).length == 0) {
                branchState = (branchCounter + 107) % 128
                emptyQuery = true
            } else {
                branchCounter = (branchState + 99) % 128
                emptyQuery = false
            }
            // The translated hint appears only while the query is empty and the field is not
            // expanded.
            if (emptyQuery && !isExpanded(focused)) {
                TextViews.text(
                    getTrHelper().translate("section_title.search_keywords"),
                    color = animatedOffset(elementsColor),
                    composer = c,
                    changed = 0,
                    changed1 = 0
                )
            }
            // These ends close the hint group, the two box content groups, the box node and the
            // box's two layout groups. They mirror the starts above in reverse order, so adding or
            // removing a start here needs a matching end.
            c.endReplaceableGroup()
            c.endReplaceableGroup()
            c.endReplaceableGroup()
            c.endNode()
            c.endReplaceableGroup()
            c.endReplaceableGroup()

            // Clear button, shown for a non-empty query
            val showClear: Boolean
            // An empty query never shows the clear button.
            if (((holder.text as BannerUiStateHolder<*>).getValue() as String).length > 0) {
                val step = branchCounter + 101
                branchState = step % 128
                showClear = step % 2 != 0
            } else {
                showClear = false
            }
            Visibilities.animated(
                rowScope, showClear,
                enter = Fades.fadeIn(),
                exit = Fades.fadeOut(),
                content = RuntimeHelpers.composableLambda(c, -648428368) { _: Any?, inner: Composer, _: Int ->
                    IconViews.icon(
                        RuntimeHelpers.painter(com.prirero.sanofi17.R.drawable.ic_close, inner),
                        null,
                        ClickModifiers.clickable(ComposeModifier) {
                            (holder.text as StateHolder<String>).setValue("")
                            // Clearing resets the text, hides the keyboard and submits an empty
                            // query, so results follow the cleared field.
                            keyboard.hide()
                            scope.submit("")
                        },
                        elementsColor.getValue(), inner, 56, 0
                    )
                },
                composer = c,
                changed = 1600518
            )
            // These ends close the row's content groups, the row node and its layout groups, then
            // the search branch group. They must stay in reverse order of their starts.
            c.endReplaceableGroup()
            c.endReplaceableGroup()
            c.endNode()
            c.endReplaceableGroup()
            c.endReplaceableGroup()
            c.endReplaceableGroup()
        } else {
            c.startReplaceableGroup(1638325284)
            val title = title
            val thb = getThemeHelper()

            // Navigating up is only offered when this screen shows a navigation icon
            val navigate = if (hasNavIcon) {
                {
                    NavHostFragment.findNavController(this).`MediaBrowserCompat$ItemReceiver`()
                    Unit
                }
            } else {
                null
            }
            TopBars.show(
                title,
                ThemeConstants(thb.parseColor(thb.getTheme().getDefault().path("navigation_bar").path("background_color").asText(), Color.WHITE).toULong() shl 32),
                ThemeConstants(getThemeHelper().getNavBarTextColor().toULong() shl 32),
                navigate,
                composer = c,
                changed = 0
            )
            c.endReplaceableGroup()
        }
        // When nothing read during this call can trigger a restart, the scope is null and nothing
        // is registered. Otherwise the lambda reruns this function with the same arguments and
        // sets the lowest bit of `changed`.
        val restartScope = c.endRestartGroup()
        restartScope?.updateScope { inner: Composer, _: Int ->
            CollapsingToolbar(height, state, holder, scope, inner, changed or 1)
        }
    }
}
