package o

import androidx.fragment.app.strictmode.FragmentStrictMode
import kotlin.jvm.internal.Intrinsics
import kotlin.reflect.KClass
import androidx.lifecycle.ViewModelProvider as ModelProvider
import androidx.lifecycle.ViewModel as ComposeTracing
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.InitializerViewModelFactory as RegisteredFactories
import androidx.lifecycle.viewmodel.ViewModelInitializer as ViewFactory

class TypedFactoryRegistry {
    private val factories = mutableListOf<ViewFactory<*>>()

    /**
     * Each call appends a new entry; the same class can be registered more than once, and
     * registration order is kept.
     */
    fun <T : ComposeTracing> register(kc: KClass<T>, function: CreationExtras.() -> T) {
        factories.add(ViewFactory(kc.java, function))
    }

    fun toFactoryArray(): ModelProvider.Factory {
        // The list is copied into a new array here, so registrations made after this call are not
        // in the returned wrapper.
        return RegisteredFactories(*factories.toTypedArray())
    }

    companion object {
        @JvmStatic
        fun PrireRoTopAppBar(
            title: String?,
            titleTextColor: ColorPoint?,
            containerColor: ColorPoint?,
            onNavigationClick: Function0<Unit>?,
            onNavigationIconContentDescription: Float,
            actions: Function3<FragmentStrictMode.write, Composer, Int, Unit>?,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            // Each parameter owns a 3-bit slot in "changed" and "dirty": bits 1-3 for the title,
            // 4-6 for the title color, up to 16-18 for the actions. Bit 0 means a forced
            // recompose.
            val restartComposer = composer.startRestartGroup(1326504684)
            var text = title
            var textColor = titleTextColor
            var barColor = containerColor
            var navigationClick = onNavigationClick
            var size = onNavigationIconContentDescription
            var content = actions
            var dirty = changed

            // Bit 0x1 of "defaults" marks the first parameter as defaulted, 0x2 the second and so on;
            // "dirty" collects which parameters changed since the last composition.
            val titleDefault = defaults and 1
            if (titleDefault != 0) {
                // 6 fills the slot as static, so a defaulted title is never compared with the
                // remembered one.
                dirty = dirty or 6
            } else if ((changed and 0xe) == 0) {
                dirty = dirty or (if (restartComposer.changed(title)) 4 else 2)
            }
            val textColorDefault = defaults and 2
            if (textColorDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (restartComposer.changed(titleTextColor)) 32 else 16)
            }
            val barColorDefault = defaults and 4
            if (barColorDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or (if (restartComposer.changed(containerColor)) 256 else 128)
            }
            val clickDefault = defaults and 8
            if (clickDefault != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (restartComposer.changed(onNavigationClick)) 2048 else 1024)
            }
            if ((0xe000 and changed) == 0) {
                // The size slot is set here even when defaulted, because its default value is
                // computed later and cleared from "dirty" afterwards.
                dirty = dirty or (if ((defaults and 0x10) == 0 && restartComposer.changed(onNavigationIconContentDescription)) 16384 else 8192)
            }
            val actionsDefault = defaults and 0x20
            if (actionsDefault != 0) {
                dirty = dirty or 0x30000
            } else if ((0x70000 and changed) == 0) {
                dirty = dirty or (if (restartComposer.changed(actions)) 131072 else 65536)
            }

            // Skips only when every slot holds the "unchanged" pattern: 2 + 16 + 128 + 1024 + 8192
            // + 65536 = 74898.
            if ((0x5b6db and dirty) == 74898 && restartComposer.skipping()) {
                restartComposer.skipToGroupEnd()
            } else {
                restartComposer.startDefaults()
                // On a forced restart with valid defaults, the passed values are kept and the
                // default block is not run again.
                if ((changed and 1) != 0 && !restartComposer.defaultsInvalid()) {
                    restartComposer.skipToGroupEnd()
                    if ((defaults and 0x10) != 0) {
                        // The size slot is cleared so the callee compares the size itself instead
                        // of trusting a stale flag.
                        dirty = dirty and 0xe000.inv()
                    }
                } else {
                    if (titleDefault != 0) {
                        text = ""
                    }
                    if (textColorDefault != 0) {
                        textColor = null
                    }
                    if (barColorDefault != 0) {
                        barColor = null
                    }
                    if (clickDefault != 0) {
                        navigationClick = null
                    }
                    if ((defaults and 0x10) != 0) {
                        size = TopBarDefaults.size()
                        // A freshly computed default size is not known to be unchanged, so its
                        // slot is cleared.
                        dirty = dirty and 0xe000.inv()
                    }
                    if (actionsDefault != 0) {
                        content = ToolbarActionsDefaults.emptyActions()
                    }
                }
                restartComposer.endDefaults()
                val tracer = TraceState.tracer
                if (tracer != null && tracer.isTraceInProgress()) {
                    Intrinsics.checkNotNullParameter("com.prirero.android.compose.PrireRoTopAppBar (PrireRoTopAppBar.kt:13)", "")
                }

                restartComposer.startReplaceableGroup(1271987508)
                val stateTracer = TraceState.tracer
                if (stateTracer != null && stateTracer.isTraceInProgress()) {
                    Intrinsics.checkNotNullParameter("com.prirero.android.compose.rememberToolbarState (PrireRoTopAppBar.kt:38)", "")
                }
                val translations = restartComposer.consume(AppCompositionLocals.localTranslations()) as Translations
                val themeColors = restartComposer.consume(AppCompositionLocals.localThemeColors()) as ThemeColors
                restartComposer.startReplaceableGroup(-492369756)
                // Theme colors and the back label are read into the state only when it is first
                // created. Later changes to these locals do not reach an existing state.
                var remembered = restartComposer.rememberedValue()
                // The toolbar state is created once and then reused on recomposition
                if (remembered === Composer.Companion.empty()) {
                    val created = ToolbarState(
                        themeColors.backgroundColor(),
                        themeColors.contentColor(),
                        translations.translate("general.back"),
                        0.toByte()
                    )
                    restartComposer.updateRememberedValue(created)
                    remembered = created
                }
                restartComposer.endReplaceableGroup()
                val state = remembered as ToolbarState
                restartComposer.endReplaceableGroup()

                // The title text color, when given, overrides the remembered background color;
                // null falls back to the state.
                val backgroundColor = textColor?.value ?: state.backgroundColor
                val foregroundColor = barColor?.value ?: state.contentColor
                // No navigation icon is built when there is no click handler.
                val navigationIcon = if (navigationClick != null) {
                    ComposableLambdas.create(
                        restartComposer,
                        1733696830,
                        ToolbarContent(navigationClick, dirty, state)
                    ) as Function2<Composer, Int, Unit>
                } else null

                // The final flags move the actions slot (bits 16-18) into the callee's fourth slot
                // and the size slot (bits 13-15) into its seventh. The 6 marks the title lambda as
                // static.
                TopBarRenderer.render(
                    ComposableLambdas.create(
                        restartComposer,
                        -1320046680,
                        ToolbarTitle(text, dirty)
                    ) as Function2<Composer, Int, Unit>,
                    null,
                    navigationIcon,
                    content,
                    backgroundColor,
                    foregroundColor,
                    size,
                    restartComposer,
                    ((dirty shr 6) and 0x1c00) or 6 or ((dirty shl 6) and 0x380000),
                    2
                )
            }
            // The scope is null when nothing in the group can be invalidated. Otherwise the
            // restart reruns with the same "defaults" and bit 0 forced in "changed".
            val scope = restartComposer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(
                    ToolbarRecompose(text, textColor, barColor, navigationClick, size, content, changed, defaults)
                )
            }
        }
    }

    private class ToolbarContent(
        private val action: Function0<Unit>,
        private val changed: Int,
        private val colors: ToolbarState
    ) : Function2<Composer, Int, Unit> {

        override fun invoke(Composer: Composer, p1: Int) {
            // No changed or forced bits in p1, so the icon is skipped while the composer is
            // skipping.
            if ((p1 and 0xB) == 2 && Composer.skipping()) {
                Composer.skipToGroupEnd()
                return
            } else {
                val tracer = TraceState.tracer
                if (tracer != null && tracer.isTraceInProgress()) {
                    Intrinsics.checkNotNullParameter("com.prirero.android.compose.PrireRoTopAppBar.<anonymous> (PrireRoTopAppBar.kt:27)", "")
                }
                // The navigation-click slot (bits 10-12) shifted right by 9 becomes the callee's
                // first slot. 0x6000 marks the icon lambda static. The 14 leaves the second to
                // fourth arguments to their defaults.
                ClickableIcon.render(
                    action,
                    null,
                    false,
                    null,
                    ComposableLambdas.create(
                        Composer,
                        1508314074,
                        ToolbarAction(colors)
                    ) as Function2<Composer, Int, Unit>,
                    Composer,
                    (changed shr 9) and 14 or 0x6000,
                    14
                )
            }
        }
    }

    private class ToolbarTitle(
        private val text: String?,
        private val changed: Int
    ) : Function2<Composer, Int, Unit> {
        override fun invoke(Composer: Composer, p1: Int) {
            if ((p1 and 0xB) == 2 && Composer.skipping()) {
                Composer.skipToGroupEnd()
                return
            } else {
                val tracer = TraceState.tracer
                if (tracer != null && tracer.isTraceInProgress()) {
                    Intrinsics.checkNotNullParameter("com.prirero.android.compose.PrireRoTopAppBar.<anonymous> (PrireRoTopAppBar.kt:31)", "")
                }
                // The text slot passes through unchanged because the text is first in both calls.
                // 65534 defaults every argument except the first.
                TextBlock.render(
                    text,
                    null,
                    0L,
                    0L,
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
                    Composer,
                    changed and 14,
                    0,
                    65534
                )
            }
        }
    }

    // Runs the top bar again when its restart scope is invalidated
    private class ToolbarRecompose(
        private val text: String?,
        private val color1: ColorPoint?,
        private val color2: ColorPoint?,
        private val action: Function0<Unit>?,
        private val size: Float,
        private val content: Function3<FragmentStrictMode.write, Composer, Int, Unit>?,
        private val i: Int,
        private val i1: Int
        ) :
        Function2<Composer, Int, Unit> {
        override fun invoke(Composer: Composer, p1: Int) {
            TypedFactoryRegistry.PrireRoTopAppBar(
                text,
                color1,
                color2,
                action,
                size,
                content,
                Composer,
                i or 1,
                i1
            )
        }
    }

}
