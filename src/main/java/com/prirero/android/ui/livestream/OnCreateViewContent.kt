/*
 * Builds the live-stream screen for a LiveStreamComposeFragment each time the composer invokes it.
 * It picks colors from the appearance state, restores a saved view state and wraps the fragment's
 * methods in callbacks. It then registers a back handler, starts an effect and renders
 * fragment.content with the chosen colors provided. The back handler, the effect and the content
 * all receive the same viewState, so they act on one shared state.
 */
package com.prirero.android.ui.livestream

import androidx.activity.OnBackPressedDispatcher
import com.prirero.android.helpers.ContrastModeColor
import kotlin.jvm.internal.Lambda
import lib.AppearanceLocals
import lib.AppearanceState
import lib.ColorValue
import lib.ContrastModeHelperProvider
import lib.ControllerProvider
import lib.GroupComposer
import lib.LiveStreamColorDefaults
import lib.LiveStreamColors
import lib.LiveStreamViewState
import lib.LocalProviders
import lib.NewLiveStreamViewState
import lib.ProvidedLocalValue
import lib.SaveableStates
import lib.SideEffects
import lib.UiFunctions

/**
 * Every callback built below delegates to this fragment. The arity of 2 matches the composer and
 * flag parameters.
 */
internal class OnCreateViewContent(private val fragment: LiveStreamComposeFragment) :
    Lambda<Unit>(2), Function2<GroupComposer, Int, Unit> {
    override fun invoke(
        composer: GroupComposer,
        int: Int
    ) {
        // When the masked flags equal 2 and the composer reports it may skip, the whole group is
        // skipped rather than rebuilt.
        if ((int and 0xb) == 2 && composer.skipping()) {
            composer.skipToGroupEnd()
        } else {
            val appearance = composer.consume(AppearanceLocals.appearance()) as AppearanceState
            // Contrast mode replaces the default foreground and background lists with
            // helper-resolved colors. Otherwise only the primary and secondary appearance colors
            // are overridden.
            val colors: LiveStreamColors = if (appearance.isContrastMode()) {
                val helper = ContrastModeHelperProvider.helper()
                val foreground1 = helper.resolveColor(ContrastModeColor.Foreground1)
                val foreground2 = helper.resolveColor(ContrastModeColor.Foreground2)
                val background3 = helper.resolveColor(ContrastModeColor.Background3)
                val background4 = helper.resolveColor(ContrastModeColor.Background4)
                val defaults = LiveStreamColorDefaults.defaultColors()
                // Each resolved color is widened to ULong and shifted into the upper 32 bits
                // before ColorValue.of. The fixed third entry is masked to 32 bits first.
                val foregroundColors = listOf(
                    ColorValue.box(ColorValue.of(foreground1.toULong() shl 32)),
                    ColorValue.box(ColorValue.of(foreground2.toULong() shl 32)),
                    ColorValue.box(ColorValue.of((0xFFF3F3F3uL and 0xFFFFFFFFuL) shl 32))
                )
                val backgroundColors = listOf(
                    ColorValue.box(ColorValue.of(background3.toULong() shl 32)),
                    ColorValue.box(ColorValue.of(background4.toULong() shl 32))
                )
                // foreground1 is used twice: once inside the foreground list and again as a single
                // color argument.
                LiveStreamColors.copyWith(
                    defaults,
                    foregroundColors,
                    backgroundColors,
                    null,
                    appearance.secondaryColor(),
                    ColorValue.of(foreground1.toULong() shl 32),
                    4
                )
            } else {
                LiveStreamColors.copyWith(
                    LiveStreamColorDefaults.defaultColors(),
                    null,
                    null,
                    null,
                    appearance.primaryColor(),
                    appearance.secondaryColor(),
                    7
                )
            }

            // No keys are passed to remember, so nothing here asks for the saved state to be
            // recreated between passes.
            composer.startReplaceableGroup(817125394)
            val viewState = SaveableStates.remember(
                emptyArray<Any>(),
                LiveStreamViewState.saver(),
                null,
                NewLiveStreamViewState.INSTANCE,
                composer,
                3144,
                4
            ) as LiveStreamViewState
            composer.endReplaceableGroup()
            val controller = ControllerProvider.current(composer)
            val onFinish = {
                fragment.onFinish()
            }
            val activityEnterPipMode = {
                fragment.activityEnterPipMode()
            }

            // Set the overall back-press handler
            val onBackPressed = {
                fragment.onBackPressed(viewState, controller, onFinish)
            }

            // requireActivity throws if the fragment is not attached, so this line must run only
            // while it is attached.
            val dispatcher: OnBackPressedDispatcher = fragment.requireActivity().onBackPressedDispatcher
            val viewLifecycleOwner = fragment.viewLifecycleOwner

            // Reuse the remembered callback unless onBackPressed changed
            composer.startReplaceableGroup(1157296644)
            // A new wrapper is stored when onBackPressed differs from the last pass, or when the
            // slot still holds the empty marker on first composition.
            val invalid = composer.changed(onBackPressed)
            var backCallback = composer.rememberedValue()
            if (invalid || backCallback === GroupComposer.Slots.empty()) {
                backCallback = { _: Any? -> onBackPressed() }
                composer.updateRememberedValue(backCallback)
            }
            composer.endReplaceableGroup()

            // Register the BackHandler that will replace the default system back action.
            @Suppress("UNCHECKED_CAST")
            UiFunctions.addBackCallback(
                dispatcher,
                viewLifecycleOwner,
                true,
                backCallback as (Any?) -> Unit
            )

            // onRedirect is passed to content directly and is also handed to
            // onThirdPartyButtonClick.
            val onRedirect = { url: String ->
                fragment.onRedirect(url)
            }
            // This callback ignores its argument and does nothing.
            val onPrireRoUrl: (String) -> Unit = {}
            val onThirdPartyButtonClick = {
                fragment.onThirdPartyButtonClick(onRedirect)
            }
            // The effect body ignores its argument and runs fragment.effect with the same
            // viewState and onFinish that back handling uses.
            val observerInit: (Any?) -> Unit = {
                fragment.effect(viewState, onFinish)
            }

            // The key is the constant Unit, which never changes between passes.
            SideEffects.effect(
                Unit,
                observerInit,
                composer,
                0
            )

            // The colors chosen above are provided only around the content lambda, so
            // fragment.content reads them in place of the defaults.
            @Suppress("UNCHECKED_CAST")
            LocalProviders.provide(
                arrayOf(
                    ProvidedLocalValue(LiveStreamColorDefaults.local(), colors, true)
                ),
                UiFunctions.composableLambda(composer, 330080757, { contentComposer: GroupComposer, contentChanged: Int ->
                    fragment.content(
                        viewState,
                        onBackPressed,
                        onFinish,
                        activityEnterPipMode,
                        onRedirect,
                        onPrireRoUrl,
                        onThirdPartyButtonClick,
                        contentComposer,
                        contentChanged
                    )
                }) as Function2<GroupComposer, Int, Unit>,
                composer,
                56
            )
        }
    }
}
