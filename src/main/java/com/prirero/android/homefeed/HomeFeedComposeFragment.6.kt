package com.prirero.android.homefeed

import android.content.Context
import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.preference.PreferenceGroup
import coil.memory.MemoryCache
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.actions.NavigationBarAction
import com.prirero.android.models.navdoc.BlocksListNavDoc
import kotlin.jvm.internal.Intrinsics
import o.AnimatedEnterExitHelper
import o.BorderDrawer
import o.BoxAlignScope
import o.ClickableModifier
import o.ComposableLambdaImpl
import o.ComposeTrace
import o.Composer
import o.CompositionLocalKey
import o.ConnectivityHelper
import o.ContrastPalette
import o.CrashHandler
import o.DecoratedTrailingHelper
import o.DragCancelHandler
import o.DragGestureHelper
import o.FabPlacementHelper
import o.FocusChangedHelper
import o.FocusedBoundsHelper
import o.IntOffsetConverter
import o.IntSizeHelper
import o.KeyInputHelper
import o.KeyPressHelper
import o.LazyColumnHelper
import o.LegacyStateController
import o.LifecycleDestroyed
import o.LifecycleScope
import o.LifecycleState
import o.MenuAlphaHelper
import o.MinSizeHelper
import o.ModifierChain
import o.MutableStateValue
import o.MutatePriorityHelper
import o.NetworkInfoHelper
import o.NodeApplier
import o.NodeUpdater
import o.OffsetVectorHelper
import o.PaddingFactory
import o.PainterHelper
import o.ResultReceiverHelper
import o.SavedState
import o.ScreenDensity
import o.ScrollerSaverHelper
import o.SelectionHelper
import o.SemanticsModifierHolder
import o.SheetLayoutHolder
import o.SizeInHelper
import o.StateValue
import o.StopViewArgs
import o.SwipeableHelper
import o.TabHelper
import o.WakefulHelper

class HomeFeedComposeFragment : NavFrg<BlocksListNavDoc>() {

    companion object {
        private var counterSeed = 0

        // Branch counters updated on every call
        @JvmField
        internal var branchCounter = 0

        @JvmField
        internal var branchState = 0
    }

    /** Adds the "write a post" row to the feed list. */
    private fun writeAPostBlock(scope: BorderDrawer, data: StopViewArgs) {
        val counter = branchCounter + 31
        branchState = counter % 128
        val action: NavigationBarAction?
        if (counter % 2 == 0) {
            action = data.action
            val length = (null as Array<Any>?)!!.size
            // Without an action there is nothing to open, so no row is added to the feed.
            if (action == null) {
                return
            }
        } else {
            action = data.action
            // Same rule as the other branch: a missing action means no row.
            if (action == null) {
                return
            }
        }

        val content: (PreferenceGroup.read, Composer, Int) -> Unit = { _, composer, changed ->
            if ((changed and 0x51) == 16 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val tracer = ComposeTrace.tracer
                if (tracer != null && tracer.isTraceInProgress()) {
                    Intrinsics.checkNotNullParameter(
                        "com.prirero.android.homefeed.HomeFeedComposeFragment.writeAPostBlock.<anonymous>.<anonymous> (HomeFeedComposeFragment.kt:387)",
                        ""
                    )
                }
                val verticalAlignment = SelectionHelper.centerVertically()
                // Shadowed, clickable card with a top margin
                val cardModifier = IntOffsetConverter.fillMaxWidth(
                    PaddingFactory.padding(
                        ClickableModifier.clickable(
                            SemanticsModifierHolder.shadow(
                                ModifierChain.Companion as ModifierChain,
                                PainterHelper.dp(8.0f),
                                FocusedBoundsHelper.roundedCornerShape(PainterHelper.dp(8.0f)) as MinSizeHelper,
                                false,
                                KeyPressHelper.copy(KeyInputHelper.defaultShadowColor(), 0.15f),
                                KeyPressHelper.copy(KeyInputHelper.defaultShadowColor(), 0.15f)
                            ),
                            false,
                            null,
                            null,
                            { this@HomeFeedComposeFragment.onWriteAPostClick(action) },
                            7
                        ),
                        0.0f,
                        PainterHelper.dp(8.0f),
                        0.0f,
                        0.0f,
                        13
                    )
                )
                val palette = composer.consume(ConnectivityHelper.localContrastPalette() as CompositionLocalKey) as ContrastPalette
                val rowModifier = PaddingFactory.symmetricPadding(
                    AnimatedEnterExitHelper.background(
                        cardModifier,
                        palette.resolve(KeyPressHelper.defaultBackground(), ContrastModeColor.Background3, false),
                        ScrollerSaverHelper.defaultShape()
                    ),
                    PainterHelper.dp(16.0f),
                    PainterHelper.dp(12.0f)
                )
                val fragment = this@HomeFeedComposeFragment
                // Every group opened here must be closed in reverse order. The closes after the
                // button end 172, 171, the node, 148 and 145, so adding or removing a start needs
                // a matching end.
                composer.startReplaceableGroup(693286680)
                val measurePolicy: SheetLayoutHolder =
                    IntSizeHelper.rowMeasurePolicy(MutatePriorityHelper.start(), verticalAlignment, composer, 48)
                composer.startReplaceableGroup(-1323940314)
                val density = composer.consume(TabHelper.localDensity() as CompositionLocalKey) as ScreenDensity
                val layoutDirection = composer.consume(TabHelper.localLayoutDirection() as CompositionLocalKey) as LayoutDirection
                val viewConfiguration = composer.consume(TabHelper.localViewConfiguration() as CompositionLocalKey) as DecoratedTrailingHelper
                val factory: () -> FabPlacementHelper = FabPlacementHelper.nodeFactory()
                val materializer: (SizeInHelper<FabPlacementHelper>, Composer, Int) -> Unit =
                    MenuAlphaHelper.materializerOf(rowModifier)
                // A node may only be emitted through a NodeApplier. Any other applier aborts
                // before a node is created.
                if (composer.applier() !is NodeApplier) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                // A new node is created only while inserting. On recomposition the existing node
                // at this position is reused and only updated.
                if (composer.isInserting()) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                // Reuse is switched off while the measure policy, density, layout direction and
                // view configuration are written to the node, then switched back on.
                composer.disableReusing()
                NodeUpdater.set(composer, measurePolicy, FabPlacementHelper.measurePolicySetter())
                NodeUpdater.set(composer, density, FabPlacementHelper.densitySetter())
                NodeUpdater.set(composer, layoutDirection, FabPlacementHelper.layoutDirectionSetter())
                NodeUpdater.set(composer, viewConfiguration, FabPlacementHelper.viewConfigurationSetter())
                composer.enableReusing()
                // The row modifier is materialized after the node's properties are set.
                materializer.invoke(SizeInHelper(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-678309503)
                // The row scope gives the text weight 1.0f with fill, so the text takes the width
                // left over between the avatar and the button.
                val rowScope = OffsetVectorHelper.rowScope as FragmentStrictMode.write
                val urlState: StateValue = LazyColumnHelper.derivedStateOf { data.avatarUrl }
                val url = urlState.value() as String
                // The remembered URL state is rebuilt only when the avatar URL changed or nothing
                // is stored yet. Otherwise the stored state survives recomposition, including any
                // fallback set by the error listener.
                composer.startReplaceableGroup(1157296644)
                val urlChanged = composer.changed(url)
                var remembered = composer.rememberedValue()
                if (!urlChanged) {
                    if (remembered === Composer.empty()) {
                        remembered = ResultReceiverHelper.mutableStateOf(
                            CrashHandler.resolveUrl(urlState.value() as String, null, false, 6, null),
                            null
                        )
                        composer.updateRememberedValue(remembered)
                    }
                } else {
                    remembered = ResultReceiverHelper.mutableStateOf(
                        CrashHandler.resolveUrl(urlState.value() as String, null, false, 6, null),
                        null
                    )
                    composer.updateRememberedValue(remembered)
                }
                composer.endReplaceableGroup()
                val imageUrlState = remembered as MutableStateValue
                val imageUrl = (imageUrlState as StateValue).value() as String
                composer.startReplaceableGroup(309201794)
                val context = composer.consume(SwipeableHelper.localContext() as CompositionLocalKey) as Context
                val requestBuilder = WakefulHelper.Builder(context)
                requestBuilder.data = imageUrl
                requestBuilder.listener = object : WakefulHelper.Listener {
                    override fun onError(request: WakefulHelper, throwable: Throwable) {
                        // If loading the resolved URL fails, the state falls back to the raw
                        // avatarUrl. That changes imageUrl and rebuilds the request, and the
                        // fallback sticks until avatarUrl itself changes.
                        imageUrlState.setValue(data.avatarUrl)
                    }
                }
                // A null first or second cache key leaves the matching memory or placeholder key
                // unset instead of wrapping null.
                val first = fragment.cacheKeys.first
                requestBuilder.memoryCacheKey = if (first != null) MemoryCache.Key(first) else null
                val second = fragment.cacheKeys.second
                requestBuilder.placeholderMemoryCacheKey = if (second != null) MemoryCache.Key(second) else null
                requestBuilder.transitionFactory =
                    LifecycleScope.CrossfadeFactory(100, 2) as LifecycleDestroyed.TransitionFactory
                requestBuilder.transformations = ResultReceiverHelper.toImmutableList(
                    arrayOf(LifecycleState() as LegacyStateController).toList()
                )
                val painter: SavedState = ResultReceiverHelper.rememberPainter(requestBuilder.build(), composer)
                composer.endReplaceableGroup()
                val avatarSize = PainterHelper.dp(40.0f)
                val name = data.name
                // A missing name is passed as an empty string.
                NetworkInfoHelper.avatar(avatarSize, painter, name ?: "", null, data.avatarStyle, null, composer, 6, 40)
                val writeAPostText = fragment.trHelper.translate("feed.write_a_post")
                // 14.sp
                val fontSize = FocusChangedHelper.textUnit(0x100000000L or (14.0f.toBits().toLong() and 0xffffffffL))
                val textColor = (composer.consume(ConnectivityHelper.localContrastPalette() as CompositionLocalKey) as ContrastPalette)
                    .resolve(
                        KeyPressHelper.fromBits((4286414978L.toULong() and 0xffffffffuL) shl 32),
                        ContrastModeColor.Foreground2,
                        false
                    )
                BoxAlignScope.text(
                    writeAPostText,
                    PaddingFactory.padding(
                        rowScope.RemoteActionCompatParcelizer(ModifierChain.Companion as ModifierChain, 1.0f, true),
                        PainterHelper.dp(8.0f),
                        0.0f,
                        0.0f,
                        0.0f,
                        14
                    ),
                    textColor, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                    composer, 3072, 0, 65520
                )
                // The button and the whole card both open the same action.
                val onClick: () -> Unit = { fragment.onWriteAPostClick(action) }
                val buttonShape = FocusedBoundsHelper.roundedCornerShape(PainterHelper.dp(4.0f)) as MinSizeHelper
                val themeHelper: ThemeHelper = fragment.themeHelper
                DragCancelHandler.button(
                    onClick, null, false, null, null, buttonShape, null,
                    DragGestureHelper.buttonColors(
                        KeyPressHelper.fromBits(
                            themeHelper.parseColor(
                                themeHelper.themeDocument().default.path("navigation_bar").path("background_color").asText(),
                                -1
                            ).toULong() shl 32
                        ),
                        0L, 0L, 0L, composer, 32768, 14
                    ),
                    null,
                    ResultReceiverHelper.composableLambda(
                        composer,
                        1506779751,
                        { _: FragmentStrictMode.write, buttonComposer: Composer, buttonChanged: Int ->
                            fragment.writeAPostButtonContent(buttonComposer, buttonChanged)
                        }
                    ) as (FragmentStrictMode.write, Composer, Int) -> Unit,
                    composer, 805306368, 350
                )
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
        }

        // The content is wrapped in a tracked composable lambda under a fixed key, so the item
        // keeps its identity across recompositions.
        val lambdaImpl = ComposableLambdaImpl(498895931, true)
        lambdaImpl.update(content)
        val itemContent = lambdaImpl as (PreferenceGroup.read, Composer, Int) -> Unit
        val counter2 = branchCounter + 121
        branchState = counter2 % 128
        if (counter2 % 2 != 0) {
            // The item is added with no key and no content type.
            scope.item(null, null, itemContent)
        } else {
            scope.item(null, null, itemContent)
            val quotient = 99 / 0
        }
        val counter3 = branchCounter + 13
        branchState = counter3 % 128
        val remainder = counter3 % 2
    }
}
