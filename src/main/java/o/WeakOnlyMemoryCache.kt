/*
 * Provides a Bitmap strong-cache implementation that holds nothing itself, plus two static UI
 * helpers in its companion. Every set call goes to the wrapped BitmapWeakCache together with the
 * bitmap's allocation byte count, while get answers null for every key, so this object never
 * returns a cached value. The companion's inputBackgroundColor dims the background of a disabled
 * field. BottomInteractionBar builds the bottom input bar: a text field with a send or idle
 * button, an optional anonymous checkbox row, and a word cloud title with a character counter. It
 * derives a dirty mask from its change and default flags and may skip; otherwise it emits nested
 * layout nodes whose start and end calls must pair exactly, and its restart scope replays it with
 * the resolved arguments.
 */
package o

import android.graphics.Bitmap
import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.strictmode.FragmentStrictMode
import coil.memory.MemoryCache
import com.prirero.android.helpers.ContrastModeHelper

/**
 * Wraps one BitmapWeakCache that receives every stored bitmap; no field keeps a strong reference,
 * which is why trimMemory has no work to do.
 */
class WeakOnlyMemoryCache(
    private val weakCache: BitmapWeakCache) : BitmapStrongCache {

    /**
     * Passes key, bitmap and extras through unchanged and adds
     * AppUtils.allocationByteCount(bitmap) as the size the weak cache records for the entry.
     */
    override fun set(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>) {
        weakCache.set(key, bitmap, extras,
            AppUtils.allocationByteCount(bitmap))
    }

    override fun trimMemory(level: Int) {
        // Nothing is held strongly, so there is nothing to trim.
    }

    /**
     * Returns null for every key, including one just given to set, so any lookup through this
     * object is a miss; stored bitmaps are reachable only through weakCache.
     */
    override fun get(key: MemoryCache.Key): MemoryCache.Value? {
        return null
    }

    companion object {
        /**
         * Returns the background color of the input field.
         * Enabled inputs keep [color]; disabled ones are blended 60% toward a fixed color
         * that depends on [darkMode].
         */
        @JvmStatic
        fun inputBackgroundColor(color: Long, enabled: Boolean, darkMode: Boolean): Long {
            // Early exit in case of nothing to modify
            if (enabled) return color

            // Only disabled inputs reach this point. Dark mode blends with UiColor.black() and
            // light mode with UiColor.white(), both at 0.6f. The Int returned by ColorMixer.blend
            // is widened to Long, shifted into the upper 32 bits and passed to UiColor.fromBits,
            // the same packing the checkbox color uses further down.
            return if (darkMode) {
                val argb = AppUtils.toArgb(color)
                UiColor.fromBits(
                    (ColorMixer.blend(
                        argb,
                        AppUtils.toArgb(UiColor.black()),
                        0.6f,
                    ).toLong() shl 32).toULong(),
                )
            } else {
                // Same conversion as the dark branch with only the blend target changed, so any
                // change to the packing must be made in both branches.
                val argb = AppUtils.toArgb(color)
                UiColor.fromBits(
                    (ColorMixer.blend(
                        argb,
                        AppUtils.toArgb(UiColor.white()),
                        0.6f,
                    ).toLong() shl 32).toULong(),
                )
            }
        }

        /**
         * Emits the bottom input bar. changed carries caller-supplied change flags for each
         * parameter. defaults has one bit for each parameter the caller left at its default: 1
         * modifier, 2 state, 4 wordCloud, 8 onSendQuestion, 0x10 onTextChange, 0x20 onSubmitWord,
         * 0x40 anonymousAllowed, 0x80 showIdleAction, 0x100 alwaysShowAnonymousOption.
         * parentComposer must be non-null, because the !! below throws otherwise.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun BottomInteractionBar(
            modifier: UiModifier?,
            state: InteractionInputState,
            wordCloud: WordCloudConfig?,
            onSendQuestion: (String, Boolean) -> Unit,
            onTextChange: (String) -> Unit,
            onSubmitWord: (String) -> Unit,
            anonymousAllowed: Boolean,
            showIdleAction: Boolean,
            alwaysShowAnonymousOption: Boolean,
            parentComposer: UiComposer?,
            changed: Int,
            defaults: Int,
        ) {
            // Opens the restart group that endRestartGroup closes at the end; everything emitted
            // between the two calls, the skip branch included, belongs to this group.
            val composer = parentComposer!!.startRestartGroup(-976664786)

            // Build the "dirty" mask from the caller's change flags and the defaulted parameters
            val modifierIsDefault = defaults and 1
            // dirty packs a small field for each parameter: modifier in 0xe, state in 0x70,
            // onSendQuestion in 0x1c00, onTextChange in 0xe000, onSubmitWord in 0x70000,
            // anonymousAllowed in 0x380000, showIdleAction in 0x1c00000 and
            // alwaysShowAnonymousOption in 0xe000000.
            var dirty: Int
            var resolvedModifier: UiModifier?
            if (modifierIsDefault != 0) {
                dirty = changed or 6
                resolvedModifier = modifier
            } else if ((changed and 0xe) == 0) {
                resolvedModifier = modifier
                // The caller left the modifier field at zero, so the composer is asked directly.
                // With changed = 0 and a modifier that differs from the last pass, dirty becomes
                // 4; an unchanged modifier gives 2.
                dirty = (if (composer.changed(modifier)) 4 else 2) or changed
            } else {
                resolvedModifier = modifier
                // The caller already filled the modifier field, so its flags are taken as given
                // without asking the composer.
                dirty = changed
            }
            // Each later parameter follows the same three cases: a defaulted one sets a fixed
            // value in its field, an empty caller field triggers a changed or changedBoolean
            // check, and a filled field is kept from changed.
            if ((defaults and 2) != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.changed(state)) 32 else 16)
            }
            val wordCloudIsDefault = defaults and 4
            if (wordCloudIsDefault != 0) {
                // wordCloud gets a bit only when it is defaulted; when it is passed explicitly no
                // changed check runs for it. wordCloudIsDefault, which is 0 or 4, also gates the
                // skip test below.
                dirty = dirty or 0x80
            }
            if ((defaults and 8) != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composer.changed(onSendQuestion)) 2048 else 1024)
            }
            if ((defaults and 0x10) != 0) {
                dirty = dirty or 0x6000
            } else if ((0xe000 and changed) == 0) {
                dirty = dirty or (if (composer.changed(onTextChange)) 16384 else 8192)
            }
            if ((defaults and 0x20) != 0) {
                dirty = dirty or 196608
            } else if ((0x70000 and changed) == 0) {
                dirty = dirty or (if (composer.changed(onSubmitWord)) 131072 else 65536)
            }
            if ((defaults and 0x40) != 0) {
                dirty = dirty or 0x180000
            } else if ((0x380000 and changed) == 0) {
                dirty = dirty or (if (composer.changedBoolean(anonymousAllowed)) 1048576 else 524288)
            }
            if ((defaults and 0x80) != 0) {
                dirty = dirty or 0xc00000
            } else if ((0x1c00000 and changed) == 0) {
                dirty = dirty or (if (composer.changedBoolean(showIdleAction)) 8388608 else 4194304)
            }
            val forceAnonymousIsDefault = defaults and 0x100
            // forceAnonymous starts as the caller's value and is reset to false only when the
            // parameter is defaulted and the body actually runs.
            var forceAnonymous = alwaysShowAnonymousOption
            if (forceAnonymousIsDefault != 0) {
                dirty = dirty or 0x6000000
            } else if ((changed and 0xe000000) == 0) {
                dirty = dirty or (if (composer.changedBoolean(alwaysShowAnonymousOption)) 67108864 else 33554432)
            }

            // Skipping needs all three conditions: wordCloud defaulted, the masked dirty bits
            // equal the fixed pattern, and the composer reporting skipping. In that case the
            // previous output is kept and the raw arguments flow into the restart lambda;
            // otherwise the body below runs.
            val resolvedWordCloud: WordCloudConfig?
            if (wordCloudIsDefault == 4 && (dirty and 0xb6db6db) == 38347922 && composer.skipping()) {
                composer.skipToGroupEnd()
                resolvedWordCloud = wordCloud
            } else {
                if (modifierIsDefault != 0) {
                    // Defaults are resolved only when the body runs. A defaulted modifier becomes
                    // fillMaxWidth on UiModifier.Empty, and a defaulted wordCloud becomes null, so
                    // the word cloud checks below fall back to their defaults.
                    resolvedModifier = SizeModifiers.fillMaxWidth(UiModifier.Empty)
                }
                resolvedWordCloud = if (wordCloudIsDefault != 0) null else wordCloud
                if (forceAnonymousIsDefault != 0) {
                    forceAnonymous = false
                }
                // Both casts throw ClassCastException if the provided values have another type.
                // colors must hold at least two backgrounds and one foreground, because indexes 0
                // and 1 are read below.
                val strings = composer.consume(AppLocals.strings()) as Translations
                val colors = composer.consume(ColorLocals.current()) as InteractionColors

                // Translated texts are remembered once per composition
                composer.startReplaceableGroup(-492369756)
                // Each of the four texts uses the same remember pattern: while the slot still
                // holds UiComposer.empty(), the string is translated and stored; otherwise the
                // stored string is reused. No keys are checked, so a later change of strings does
                // not refresh a text that is already stored.
                var rememberedHint = composer.rememberedValue()
                if (rememberedHint === UiComposer.empty()) {
                    rememberedHint = strings.translate("qna.input.hint")
                    composer.updateRememberedValue(rememberedHint)
                }
                composer.endReplaceableGroup()
                val questionHint = rememberedHint as String
                composer.startReplaceableGroup(-492369756)
                var rememberedPlaceholder = composer.rememberedValue()
                if (rememberedPlaceholder === UiComposer.empty()) {
                    rememberedPlaceholder = strings.translate("live-stream.polling.wordcloud.input_placeholder")
                    composer.updateRememberedValue(rememberedPlaceholder)
                }
                composer.endReplaceableGroup()
                val wordCloudPlaceholder = rememberedPlaceholder as String
                composer.startReplaceableGroup(-492369756)
                var rememberedTitle = composer.rememberedValue()
                if (rememberedTitle === UiComposer.empty()) {
                    rememberedTitle = strings.translate("live-stream.polling.wordcloud.title")
                    composer.updateRememberedValue(rememberedTitle)
                }
                composer.endReplaceableGroup()
                val wordCloudTitle = rememberedTitle as String
                composer.startReplaceableGroup(-492369756)
                var rememberedAnonymous = composer.rememberedValue()
                if (rememberedAnonymous === UiComposer.empty()) {
                    rememberedAnonymous = strings.translate("qna.input.anonymous")
                    composer.updateRememberedValue(rememberedAnonymous)
                }
                composer.endReplaceableGroup()
                val anonymousLabel = rememberedAnonymous as String
                AppUtils.localResources(composer)
                // Handed only to the send button's content lambda.
                val sendButtonDescription = "Send question button"
                // anonymousState holds the checkbox value. It is saved through rememberSaveable
                // with no inputs and with `WeakOnlyMemoryCache$3`.INSTANCE passed as its
                // initializer, and both the checkbox handler and the send handler read it.
                val anonymousState = SaveableStates.rememberSaveable(arrayOf<Any>(),
                    null, null, `WeakOnlyMemoryCache$3`.INSTANCE, composer, 3080, 6)
                // Reads resolvedWordCloud?.inputLimits, which is null when there is no config; the
                // text change handler and the counter below both read limitsState.
                val limitsState = DerivedStates.derivedStateOf { resolvedWordCloud?.inputLimits }
                val elevation = Dimensions.dp(8.0f)
                val shape = ThemeValues.shapes(composer, 8).small
                // The surface uses the first background entry, while the text field uses the
                // second one through inputBackgroundColor.
                val surfaceColor = colors.backgrounds[0].value
                val contentColor = UiColor.unspecified()

                // Content of the surface, run with its own composer. When its change flags masked
                // with 0xb equal exactly 2 and that composer is skipping, the previous content is
                // kept.
                val barContent: (UiComposer, Int) -> Unit = { content, contentChanged ->
                    if ((contentChanged and 0xb) == 2 && content.skipping()) {
                        content.skipToGroupEnd()
                    } else {
                        // The padding is applied to resolvedModifier, so a caller-supplied
                        // modifier is both the surface modifier and the base of the inner column.
                        val paddedModifier = Paddings.padding(resolvedModifier, Dimensions.dp(8.0f))

                        // Column
                        content.startReplaceableGroup(-483455358)
                        val columnArrangement = Arrangements.top()
                        val columnMeasure = ColumnLayouts.measurePolicy(columnArrangement,
                            Alignments.start(), content, 0)
                        content.startReplaceableGroup(-1323940314)
                        val columnDensity = content.consume(NodeLocals.density()) as UiDensity
                        val columnDirection = content.consume(NodeLocals.layoutDirection()) as LayoutDirection
                        val columnViewConfiguration = content.consume(NodeLocals.viewConfiguration()) as UiViewConfiguration
                        val columnFactory = UiNode.factory()
                        val columnMaterializer = Materializer.materializerOf(paddedModifier)
                        // Every layout node below repeats this sequence: check the applier type,
                        // throwing IllegalStateException otherwise; create a node on first
                        // insertion or reuse the existing one; set measure policy, density, layout
                        // direction and view configuration while reusing is disabled; then apply
                        // the modifier through the materializer.
                        if (content.applier() !is UiApplier) {
                            throw IllegalStateException("Invalid applier")
                        }
                        content.startReusableNode()
                        if (content.inserting()) {
                            content.createNode(columnFactory)
                        } else {
                            content.useNode()
                        }
                        content.disableReusing()
                        NodeUpdater.set(content, columnMeasure, UiNode.setMeasurePolicy())
                        NodeUpdater.set(content, columnDensity, UiNode.setDensity())
                        NodeUpdater.set(content, columnDirection, UiNode.setLayoutDirection())
                        NodeUpdater.set(content, columnViewConfiguration, UiNode.setViewConfiguration())
                        content.enableReusing()
                        // The two groups opened after the column node stay open until the end of
                        // barContent, where they are closed together with the node.
                        columnMaterializer.invoke(SkippableUpdater(content), content, 0)
                        content.startReplaceableGroup(2058660585)
                        content.startReplaceableGroup(-1163856341)

                        // Input row
                        val rowModifier = SizeModifiers.fillMaxWidth(UiModifier.Empty)
                        // Row items are spaced 8 dp apart, and the row itself fills the width.
                        val rowArrangement = Arrangements.spacedBy(Dimensions.dp(8.0f))
                        content.startReplaceableGroup(693286680)
                        val rowMeasure = RowLayouts.measurePolicy(rowArrangement, Alignments.top(), content, 6)
                        content.startReplaceableGroup(-1323940314)
                        val rowDensity = content.consume(NodeLocals.density()) as UiDensity
                        val rowDirection = content.consume(NodeLocals.layoutDirection()) as LayoutDirection
                        val rowViewConfiguration = content.consume(NodeLocals.viewConfiguration()) as UiViewConfiguration
                        val rowFactory = UiNode.factory()
                        val rowMaterializer = Materializer.materializerOf(rowModifier)
                        if (content.applier() !is UiApplier) {
                            throw IllegalStateException("Invalid applier")
                        }
                        content.startReusableNode()
                        if (content.inserting()) {
                            content.createNode(rowFactory)
                        } else {
                            content.useNode()
                        }
                        content.disableReusing()
                        NodeUpdater.set(content, rowMeasure, UiNode.setMeasurePolicy())
                        NodeUpdater.set(content, rowDensity, UiNode.setDensity())
                        NodeUpdater.set(content, rowDirection, UiNode.setLayoutDirection())
                        NodeUpdater.set(content, rowViewConfiguration, UiNode.setViewConfiguration())
                        content.enableReusing()
                        rowMaterializer.invoke(SkippableUpdater(content), content, 0)
                        content.startReplaceableGroup(2058660585)
                        content.startReplaceableGroup(-678309503)
                        // Casts the singleton row scope; its calls build the text field modifier
                        // and align the button.
                        val rowScope = RowScopeSingleton.INSTANCE as FragmentStrictMode.write

                        // In word cloud mode the input stays enabled only while more words may be sent
                        val inputEnabled: Boolean = run enabled@{
                            // With word cloud active, input stays enabled while submitted plus
                            // pending words are below maxWords (1 without config) and the config
                            // is not closed. For example, maxWords 3 with 2 submitted and 1
                            // pending gives 3 < 3, which is false, so control falls through to
                            // !true and disables the field. With no config, 0 + 0 < 1 keeps it
                            // enabled.
                            if (state.wordCloudActive.value) {
                                val submittedCount = resolvedWordCloud?.submittedWords?.size ?: 0
                                val pendingCount = resolvedWordCloud?.pendingWords?.size ?: 0
                                if (submittedCount + pendingCount < (resolvedWordCloud?.maxWords ?: 1)
                                    && !(resolvedWordCloud != null && resolvedWordCloud.closed)) {
                                    return@enabled true
                                }
                            }
                            // Reached either when word cloud is inactive, giving true, or when its
                            // limit or closed flag blocks input, giving false.
                            !state.wordCloudActive.value
                        }
                        val weightedModifier = rowScope.RemoteActionCompatParcelizer(UiModifier.Empty, 1.0f, true)
                        // The focus handler is rebuilt when state differs from the last pass or
                        // the slot is empty, so it never holds an older state object.
                        content.startReplaceableGroup(1157296644)
                        val stateChanged = content.changed(state)
                        var focusHandler = content.rememberedValue()
                        if (stateChanged || focusHandler === UiComposer.empty()) {
                            focusHandler = `WeakOnlyMemoryCache$1$1$1$1$1`(state)
                            content.updateRememberedValue(focusHandler)
                        }
                        content.endReplaceableGroup()
                        val textFieldModifier = FocusModifiers.onFocusChanged(weightedModifier,
                            focusHandler as (Any?) -> Unit)
                        // The field shows state.text. Its value-change handler is built anew on
                        // every pass from state, the word cloud config, limitsState and
                        // onTextChange, without being remembered.
                        val text = state.text.value
                        val fieldShape = CornerShapes.rounded(100)
                        val textColor = colors.foregrounds[0].value
                        // A disabled field gets a dimmed background. Dark versus light is taken
                        // from the contrast helper's appearance, not from a parameter.
                        val fieldBackground = inputBackgroundColor(colors.backgrounds[1].value,
                            inputEnabled,
                            (content.consume(AppLocals.contrastMode()) as ContrastModeHelper).appearance
                                == ContrastModeHelper.Appearance.Dark)
                        val focusedIndicator = UiColor.transparent()
                        val unfocusedIndicator = UiColor.transparent()
                        val fieldColors = TextFieldStyles.colors(textColor, 0L, fieldBackground, 0L, 0L,
                            focusedIndicator, unfocusedIndicator, UiColor.transparent(), 0L, 0L, content,
                            14352384, 2096922)
                        // The placeholder lambda receives both the word cloud placeholder and the
                        // question hint, together with colors and inputEnabled; the field uses a
                        // rounded(100) shape and the colors built above.
                        TextFields.textField(text,
                            `WeakOnlyMemoryCache$1$1$1$2`(state, resolvedWordCloud, limitsState, onTextChange),
                            textFieldModifier, inputEnabled, false, null, null,
                            AppUtils.composableLambda(content, -413457290,
                                `WeakOnlyMemoryCache$1$1$1$3`(state, wordCloudPlaceholder, questionHint, colors,
                                    inputEnabled)),
                            null, null, false, null, null, null, true, 0, null, fieldShape, fieldColors, content,
                            12582912, 24576, 114544)
                        // The button is square: it starts at ButtonSizes.minimum(), is centred
                        // vertically in the row, and aspectRatio 1.0f keeps its width equal to its
                        // height.
                        val buttonBaseModifier = SizeModifiers.size(UiModifier.Empty, ButtonSizes.minimum())
                        val buttonModifier = AspectRatios.aspectRatio(
                            rowScope.read(buttonBaseModifier, Alignments.centerVertically()), 1.0f)
                        // Exactly one of three branches is emitted, each in its own group with a
                        // distinct key: the send button when the text is non-empty,
                        // IdleActions.content when showIdleAction is set, and otherwise an empty
                        // group.
                        if (state.text.value.length > 0) {
                            content.startReplaceableGroup(1009252406)
                            val buttonShape = CornerShapes.rounded(100)
                            val buttonColors = ButtonStyles.colors(colors.accent, colors.onAccent, 0L, 0L,
                                content, 32768, 12)
                            // The send handler is keyed on state, onSubmitWord, onSendQuestion and
                            // anonymousState. A change in any of them, or an empty slot, rebuilds
                            // it so that it calls the current callbacks.
                            val sendKeys = arrayOfNulls<Any>(4)
                            sendKeys[0] = state
                            sendKeys[1] = onSubmitWord
                            sendKeys[2] = onSendQuestion
                            sendKeys[3] = anonymousState
                            content.startReplaceableGroup(-568225417)
                            var keysChanged = false
                            // Ors every key's check without stopping early, so each key is
                            // compared on every pass.
                            for (index in 0 until 4) {
                                keysChanged = keysChanged or content.changed(sendKeys[index])
                            }
                            var sendHandler = content.rememberedValue()
                            if (keysChanged || sendHandler === UiComposer.empty()) {
                                sendHandler = `WeakOnlyMemoryCache$1$1$1$4$1`(state, onSubmitWord, onSendQuestion,
                                    anonymousState)
                                content.updateRememberedValue(sendHandler)
                            }
                            content.endReplaceableGroup()
                            // The button follows inputEnabled, so a word cloud at its limit shows
                            // a disabled button even while text is present.
                            Buttons.button(sendHandler as () -> Unit, buttonModifier, inputEnabled, null, null,
                                buttonShape, null, buttonColors, null,
                                AppUtils.composableLambda(content, 1795740838,
                                    `WeakOnlyMemoryCache$1$1$1$5`(sendButtonDescription)),
                                content, 805306368, 344)
                            content.endReplaceableGroup()
                        } else if (showIdleAction) {
                            content.startReplaceableGroup(1009253496)
                            IdleActions.content(buttonModifier, content, 0)
                            content.endReplaceableGroup()
                        } else {
                            content.startReplaceableGroup(1009253567)
                            content.endReplaceableGroup()
                        }
                        // These closes mirror the row's opens in reverse: the two groups opened
                        // after the node, then the node, then the two groups opened before it.
                        // Their order must keep matching the starts.
                        content.endReplaceableGroup()
                        content.endReplaceableGroup()
                        content.endNode()
                        content.endReplaceableGroup()
                        content.endReplaceableGroup()

                        // Anonymous option row
                        content.startReplaceableGroup(-416620359)
                        // The anonymous row appears only when anonymous posting is allowed, the
                        // field is focused or forceAnonymous is set, and word cloud mode is off.
                        // For example, with alwaysShowAnonymousOption true and no focus it still
                        // shows, but it never shows during word cloud.
                        if (anonymousAllowed && (forceAnonymous || state.isFocused.value)
                            && !state.wordCloudActive.value) {
                            val anonymousRowModifier = SizeModifiers.height(
                                SizeModifiers.fillMaxWidth(UiModifier.Empty), Dimensions.dp(40.0f))
                            content.startReplaceableGroup(693286680)
                            val anonymousArrangement = Arrangements.start()
                            val anonymousMeasure = RowLayouts.measurePolicy(anonymousArrangement,
                                Alignments.top(), content, 0)
                            content.startReplaceableGroup(-1323940314)
                            val anonymousDensity = content.consume(NodeLocals.density()) as UiDensity
                            val anonymousDirection = content.consume(NodeLocals.layoutDirection()) as LayoutDirection
                            val anonymousViewConfiguration = content.consume(NodeLocals.viewConfiguration()) as UiViewConfiguration
                            val anonymousFactory = UiNode.factory()
                            val anonymousMaterializer = Materializer.materializerOf(anonymousRowModifier)
                            if (content.applier() !is UiApplier) {
                                throw IllegalStateException("Invalid applier")
                            }
                            content.startReusableNode()
                            if (content.inserting()) {
                                content.createNode(anonymousFactory)
                            } else {
                                content.useNode()
                            }
                            content.disableReusing()
                            NodeUpdater.set(content, anonymousMeasure, UiNode.setMeasurePolicy())
                            NodeUpdater.set(content, anonymousDensity, UiNode.setDensity())
                            NodeUpdater.set(content, anonymousDirection, UiNode.setLayoutDirection())
                            NodeUpdater.set(content, anonymousViewConfiguration, UiNode.setViewConfiguration())
                            content.enableReusing()
                            anonymousMaterializer.invoke(SkippableUpdater(content), content, 0)
                            content.startReplaceableGroup(2058660585)
                            content.startReplaceableGroup(-678309503)
                            val anonymousRowScope = RowScopeSingleton.INSTANCE as FragmentStrictMode.write
                            // The checkbox reads anonymousState, and its handler is rebuilt only
                            // when anonymousState changes or the slot is empty.
                            val anonymousChecked = anonymousState.value
                            content.startReplaceableGroup(1157296644)
                            val anonymousStateChanged = content.changed(anonymousState)
                            var checkedHandler = content.rememberedValue()
                            if (anonymousStateChanged || checkedHandler === UiComposer.empty()) {
                                checkedHandler = `WeakOnlyMemoryCache$1$1$2$1$1`(anonymousState)
                                content.updateRememberedValue(checkedHandler)
                            }
                            content.endReplaceableGroup()
                            val onCheckedChange = checkedHandler as (Boolean) -> Unit
                            // The checked and unchecked colors both use the first foreground
                            // entry.
                            val checkedColor = colors.foregrounds[0].value
                            val uncheckedColor = colors.foregrounds[0].value
                            // ARGB 0xFFFCFCFC packed into the upper 32 bits of the color value
                            Checkboxes.checkbox(anonymousChecked, onCheckedChange,
                                null, false, null,
                                CheckboxStyles.colors(checkedColor, uncheckedColor,
                                    UiColor.fromBits(((4294769916L and 0xffffffffL) shl 32).toULong()),
                                    0L, 0L, content, 262144, 24),
                                content, 0, 28)
                            // The label is centred vertically beside the checkbox and shows the
                            // text remembered from qna.input.anonymous.
                            Texts.text(anonymousLabel,
                                anonymousRowScope.read(UiModifier.Empty, Alignments.centerVertically()),
                                colors.foregrounds[0].value, 0L,
                                null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, content, 6, 0, 65528)
                            content.endReplaceableGroup()
                            content.endReplaceableGroup()
                            content.endNode()
                            content.endReplaceableGroup()
                            content.endReplaceableGroup()
                        }
                        // Closes the group opened before the condition, so the groups balance
                        // whether or not the row was emitted.
                        content.endReplaceableGroup()

                        // Word cloud title and character counter row
                        if (state.wordCloudActive.value) {
                            // Shown whenever word cloud mode is on, independent of inputEnabled,
                            // so the counter stays visible after the word limit is reached.
                            val centerVertically = Alignments.centerVertically()
                            val wordCloudRowModifier = SizeModifiers.height(
                                SizeModifiers.fillMaxWidth(UiModifier.Empty), Dimensions.dp(40.0f))
                            content.startReplaceableGroup(693286680)
                            val wordCloudMeasure = RowLayouts.measurePolicy(Arrangements.start(),
                                centerVertically, content, 48)
                            content.startReplaceableGroup(-1323940314)
                            val wordCloudDensity = content.consume(NodeLocals.density()) as UiDensity
                            val wordCloudDirection = content.consume(NodeLocals.layoutDirection()) as LayoutDirection
                            val wordCloudViewConfiguration = content.consume(NodeLocals.viewConfiguration()) as UiViewConfiguration
                            val wordCloudFactory = UiNode.factory()
                            val wordCloudMaterializer = Materializer.materializerOf(wordCloudRowModifier)
                            if (content.applier() !is UiApplier) {
                                throw IllegalStateException("Invalid applier")
                            }
                            content.startReusableNode()
                            if (content.inserting()) {
                                content.createNode(wordCloudFactory)
                            } else {
                                content.useNode()
                            }
                            content.disableReusing()
                            NodeUpdater.set(content, wordCloudMeasure, UiNode.setMeasurePolicy())
                            NodeUpdater.set(content, wordCloudDensity, UiNode.setDensity())
                            NodeUpdater.set(content, wordCloudDirection, UiNode.setLayoutDirection())
                            NodeUpdater.set(content, wordCloudViewConfiguration, UiNode.setViewConfiguration())
                            content.enableReusing()
                            wordCloudMaterializer.invoke(SkippableUpdater(content), content, 0)
                            content.startReplaceableGroup(2058660585)
                            content.startReplaceableGroup(-678309503)
                            val wordCloudRowScope = RowScopeSingleton.INSTANCE as FragmentStrictMode.write
                            // The icon is tinted with the accent color.
                            ImageIcons.icon(AppUtils.painterResource(com.prirero.sanofi17.R.drawable.word_cloud_icon,
                                content), null, null, colors.accent, content, 56, 4)
                            // 12sp packed as a text unit value
                            val titleSize = TextUnits.fromPacked(12.0f.toBits().toLong()
                                and 0xffffffffL or 0x100000000L)
                            val titleModifier = Paddings.paddingSymmetric(UiModifier.Empty,
                                Dimensions.dp(8.0f),
                                Dimensions.dp(0.0f))
                            // The title is wrapped by the row scope calls with a 1.0f argument,
                            // padded 8 dp horizontally, coloured with the accent and sized with
                            // titleSize.
                            Texts.text(wordCloudTitle,
                                wordCloudRowScope.RemoteActionCompatParcelizer(wordCloudRowScope.read(titleModifier,
                                    Alignments.centerVertically()), 1.0f,
                                    true), colors.accent, titleSize, null, null, null, 0L, null, null, 0L, 0, false, 0,
                                null, null, content, 3078, 0, 65520)
                            // Builds "typed/limit" from the current text length and the derived
                            // limit, falling back to 30 when there are no limits: five typed
                            // characters and no config give 5/30.
                            val counterBuilder = StringBuilder()
                                .append(state.text.value.length).append('/')
                            val limits = limitsState.value
                            val counterText = counterBuilder.append(limits?.maxLength ?: 30).toString()
                            // Uses the same 12-unit packing as the title size.
                            val counterSize = TextUnits.fromPacked(12.0f.toBits().toLong()
                                and 0xffffffffL or 0x100000000L)
                            Texts.text(counterText,
                                null, colors.foregrounds[0].value,
                                counterSize, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, content,
                                3072, 0, 65522)
                            content.endReplaceableGroup()
                            content.endReplaceableGroup()
                            content.endNode()
                            content.endReplaceableGroup()
                            content.endReplaceableGroup()
                        }
                        // Closes the column opened at the start of barContent, in reverse order of
                        // its opens.
                        content.endReplaceableGroup()
                        content.endReplaceableGroup()
                        content.endNode()
                        content.endReplaceableGroup()
                        content.endReplaceableGroup()
                    }
                    Unit
                }
                // The surface gets resolvedModifier, the small shape, the first background, an
                // unspecified content color and 8 dp elevation; only the modifier's field of dirty
                // is forwarded in its flags.
                AppUtils.surface(resolvedModifier, shape, surfaceColor,
                    contentColor, null, elevation,
                    AppUtils.composableLambda(composer, -1111181781, barContent),
                    composer, (dirty and 0xe) or 0x1b0c00, 16)
            }
            // A null scope leaves nothing to register. Otherwise, the lambda re-invokes this
            // function with the resolved modifier, wordCloud and forceAnonymous, the same
            // defaults, and changed with its lowest bit set.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { nextComposer: UiComposer, _: Any? ->
                    BottomInteractionBar(resolvedModifier, state,
                        resolvedWordCloud, onSendQuestion,
                        onTextChange, onSubmitWord,
                        anonymousAllowed, showIdleAction, forceAnonymous, nextComposer,
                        changed or 1, defaults)
                    Unit
                }
            }
        }
    }
}
