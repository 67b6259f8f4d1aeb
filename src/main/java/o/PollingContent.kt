/*
 * Renders a poll information card in a composable UI. PollInformationCard records in a bitmask
 * which of its six arguments changed, skips drawing when none did, and otherwise draws a themed
 * card whose body is the PollCardContent lambda. That lambda first runs a reflective check that
 * either reuses a stored values array or rebuilds it and records a new timestamp. It then lays out
 * one of two views: an expanded box with a heading, the title, a button and a corner icon when
 * isOpen is true, or a single row otherwise. PollCardWrapperLambda is registered as the restart
 * scope and re-enters PollInformationCard with the same arguments, while the companion of
 * PollCardContent turns encoded data into the member names the check looks up.
 */
package o

import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.strictmode.FragmentStrictMode
import java.util.ArrayList
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

class PollingContent : PollingSupport {

    companion object {
        @JvmStatic
        fun PollInformationCard(
            modifier: ComposeModifier,
            isOpen: Boolean,
            showResults: Boolean,
            title: String,
            onHide: () -> Unit,
            onReset: () -> Unit,
            parentComposer: UiComposer,
            changed: Int,
        ) {
            // Opens a restart group under this fixed key; both the skip path and the draw path
            // fall through to endRestartGroup below, so the group is closed either way.
            val composer = parentComposer.startRestartGroup(-221914110)
            // Each parameter owns a 3-bit slot in changed: modifier bits 1-3 (0xe), isOpen 0x70,
            // showResults 0x380, title 0x1c00, onHide 0xe000, onReset 0x70000. When the caller
            // left a slot at zero, the composer is asked, and the slot gets the lower value (2,
            // 16, 128 …) for unchanged or the higher one (4, 32, 256 …) for changed. A slot the
            // caller already filled is kept as it is.
            var dirty = if ((changed and 0xe) == 0) {
                (if (composer.changed(modifier)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.changedFlag(isOpen)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.changedFlag(showResults)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composer.changed(title)) 2048 else 1024)
            }
            if ((0xe000 and changed) == 0) {
                dirty = dirty or (if (composer.changed(onHide as Any)) 16384 else 8192)
            }
            val flags = if ((0x70000 and changed) == 0) {
                dirty or (if (composer.changed(onReset as Any)) 131072 else 65536)
            } else {
                dirty
            }
            // 0x5b6db keeps bit 0 plus the two outer bits of every slot, and 74898 is
            // 2+16+128+1024+8192+65536. Skipping therefore needs three things: bit 0 clear, each
            // slot at its unchanged value, and a composer that allows skipping. Example: if title
            // changed, its slot holds 2048, which the mask drops, so the sum misses 1024 and the
            // card is drawn.
            if ((flags and 0x5b6db) == 74898 && composer.skipping()) {
                composer.skipToGroupEnd()
            } else {
                val tracer = CompositionTracing.tracer
                if (tracer != null && tracer.isTraceInProgress()) {
                    Intrinsics.checkNotNullParameter(
                        "com.pollapp.android.ui.livestream.compose.composables.PollInformationCard (Polling.kt:518)",
                        "",
                    )
                }
                // Palette and strings come from composition locals; the first foreground entry
                // becomes the text color and the first background entry the card color.
                val palette = composer.consume(PaletteLocals.localPalette()) as ThemePalette
                val strings = composer.consume(StringLocals.localStrings()) as LocalizedStrings
                val textColor = palette.foregroundColors[0].value
                val elevation = Dimensions.dp(8.0f)
                val backgroundColor = palette.backgroundColors[0].value
                val contentColor = ColorValues.contentDefault()
                // The body captures every argument plus the merged flags and colors, so
                // PollCardContent can hand each child call the slot of the argument it forwards.
                val content = UiElements.composableLambda(
                    composer,
                    1138068325,
                    PollCardContent(showResults, strings, isOpen, onHide, flags, textColor, title, onReset, palette),
                ) as Function2<*, *, *>
                // (flags and 0xe) passes the modifier slot straight through, because card also
                // takes the modifier as its first argument; the other bits are fixed for this
                // call.
                UiElements.card(
                    modifier, null, backgroundColor, contentColor, null, elevation, content, composer,
                    (flags and 0xe) or 0x1b0c00, 18,
                )
            }
            // When a scope is returned, the stored wrapper re-runs this function with the original
            // arguments and changed value on recomposition.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(PollCardWrapperLambda(modifier, isOpen, showResults, title, onHide, onReset, changed))
            }
        }
    }

    /**
     * Card body invoked as (composer, changed). changedFlags is the parent's merged bitmask, and
     * each child call below shifts out the slot of the parameter it receives.
     */
    private class PollCardContent(
        private val showResults: Boolean,
        private val strings: LocalizedStrings,
        private val isOpen: Boolean,
        private val onHide: () -> Unit,
        private val changedFlags: Int,
        private val textColor: Long,
        private val title: String,
        private val onReset: () -> Unit,
        private val palette: ThemePalette,
    ) : Lambda<Unit>(2), Function2<UiComposer, Int, Unit> {

        override fun invoke(composer: UiComposer, changed: Int) {
            // Integrity check: reuses the stored result while its timestamp is recent, otherwise recomputes and stores it.
            val values: Array<Any?>
            // The cache counts as fresh when a stamp exists and the stored stamp plus 2029 is at
            // least the current reading of a clock reached by reflection. Any exception in these
            // steps surfaces as a RuntimeException with no cause.
            val cacheFresh: Boolean = try {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                // With a positive clock the first argument is 91. resolveOpacity(0, 0) returns 0,
                // which gives 8, and a search in an empty string finds nothing, which gives char
                // 43856.
                val holder = ClassResolver.resolve(
                    92 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
                    8 - Drawable.resolveOpacity(0, 0),
                    (43855 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
                ) as Class<*>
                val first = (STRING_TABLE[14] - 1).toByte()
                val second = STRING_TABLE[4]
                // The stamp field's name is built from table entries 14 and 4; the refresh path
                // rebuilds the same name with the same arguments to write the new stamp.
                val stamp = holder.getField(decodeName(first.toShort(), second.toShort(), second.toInt())).getLong(null)
                // A stamp of -1 is treated as never refreshed, which sends control to the refresh
                // path.
                if (stamp == -1L) {
                    false
                } else {
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    // For a positive nanosecond clock this length is 22, the same class-name
                    // length used when the clock is read again on the refresh path.
                    val classNameLength =
                        (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 21
                    val encodedClassName = charArrayOf()
                    val className = arrayOfNulls<Any>(1)
                    // decipher writes its string into className[0], so the one-element array
                    // serves as an out parameter.
                    decipher(classNameLength, encodedClassName, className)
                    val clockClass = Class.forName(className[0] as String)
                    // Timeouts below 65536 shift to 0, so the method-name length is 15, matching
                    // the refresh path.
                    val methodNameLength = 15 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                    val encodedMethodName = charArrayOf()
                    val methodName = arrayOfNulls<Any>(1)
                    decipher(methodNameLength, encodedMethodName, methodName)
                    // Example: a stored stamp of 1000 stays fresh while the clock reads 3029 or
                    // less.
                    stamp + 2029L >= (clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)
                }
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // Fresh path: the array already held in the values field, whose name is built from
            // table entry 10, is reused without calling the producer.
            if (cacheFresh) {
                val holder = ClassResolver.resolve(
                    TextUtils.lastIndexOf("", '0', 0) + 92,
                    8 - ExpandableListView.getPackedPositionType(0L),
                    (KeyEvent.getModifierMetaStateMask().toByte() + 43857).toChar(),
                ) as Class<*>
                val tableByte = STRING_TABLE[10]
                values = holder.getField(
                    decodeName(tableByte.toShort(), tableByte.toShort(), (tableByte.toInt() or 0x1b).toByte().toInt()),
                ).get(null) as Array<Any?>
            } else {
                // Refresh path: a static method taking one int is called reflectively with this
                // lambda's changed value and must return the values array. Under ordinary device
                // settings each resolve call here also receives 91, 8 and char 43856: a
                // zero-length PointF, configuration durations that shift to 0, a positive scroll
                // friction and empty-string searches that find nothing.
                values = try {
                    val args = arrayOf<Any?>(changed)
                    val length = PointF.length(0.0f, 0.0f)
                    val first = 91 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)
                    val second = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 8
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    (ClassResolver.resolve(
                        first,
                        second,
                        (43857 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar(),
                    ) as Class<*>)
                        .getMethod(
                            decodeName(STRING_TABLE[46].toShort(), STRING_TABLE[18].toShort(), STRING_TABLE[10].toInt()),
                            Int::class.java,
                        )
                        .invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    // Reflective invoke wraps whatever the callee throws, so the cause is rethrown
                    // to expose the callee's own error; if there is no cause, the throwable itself
                    // is rethrown.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                val holder = ClassResolver.resolve(
                    92 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1),
                    (ViewConfiguration.getPressedStateDuration() shr 16) + 8,
                    ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 43856).toChar(),
                ) as Class<*>
                val tableByte = STRING_TABLE[10]
                // The new array goes into the same static field the fresh path reads, so the next
                // invocation can reuse it.
                holder.getField(
                    decodeName(tableByte.toShort(), tableByte.toShort(), (tableByte.toInt() or 0x1b).toByte().toInt()),
                ).set(null, values)
                // The clock is read only after the values are stored, so the stamp records when
                // the cached array was written.
                val refreshedAt: Long = try {
                    val classNameLength = 22 - (android.os.Process.myPid() shr 22)
                    val encodedClassName = charArrayOf()
                    val className = arrayOfNulls<Any>(1)
                    decipher(classNameLength, encodedClassName, className)
                    val clockClass = Class.forName(className[0] as String)
                    val methodNameLength = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 15
                    val encodedMethodName = charArrayOf()
                    val methodName = arrayOfNulls<Any>(1)
                    decipher(methodNameLength, encodedMethodName, methodName)
                    clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val stampHolder = ClassResolver.resolve(
                    92 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                    TextUtils.getOffsetBefore("", 0) + 8,
                    (TextUtils.indexOf("", '0', 0) + 43857).toChar(),
                ) as Class<*>
                val table = STRING_TABLE
                val first = (table[14] - 1).toByte()
                val second = table[4]
                // The stamp is written last. A failure earlier on this path leaves the previous
                // stamp in place, so a -1 or stale stamp keeps forcing recomputation.
                stampHolder.getField(decodeName(first.toShort(), second.toShort(), second.toInt())).set(null, refreshedAt)
            }
            // values[0] and values[1] must be int arrays whose first elements are compared, and
            // values[2] must be a string; when the two ints are equal, control goes straight to
            // the layout.
            val expectedValue = (values[1] as IntArray)[0]
            val actualValue = (values[0] as IntArray)[0]
            if (actualValue != expectedValue) {
                ArrayList<String>().add(values[2] as String)
                val codes = IntArray(actualValue)
                val last = actualValue - 1
                codes[last] = 1
                Toast.makeText(null, codes[actualValue * last % 2 - 1], 1).show()
            }
            // changed with bit 1 set and bits 0 and 3 clear, such as 2, lets an idle composer skip
            // the body. The reflective check above has already run even when the body is skipped.
            if ((changed and 0xb) == 2 && composer.skipping()) {
                composer.skipToGroupEnd()
            } else {
                val tracer = CompositionTracing.tracer
                if (tracer != null && tracer.isTraceInProgress()) {
                    Intrinsics.checkNotNullParameter(
                        "com.pollapp.android.ui.livestream.compose.composables.PollInformationCard.<anonymous> (Polling.kt:534)",
                        "",
                    )
                }
                // label picks the results text when showResults is true and the open text
                // otherwise; both layouts use it for the button.
                val label = if (showResults) {
                    strings.translate("live-stream.polling.alert.results")
                } else {
                    strings.translate("live-stream.polling.alert.open")
                }
                // Each branch opens its own replaceable group under a distinct key, so flipping
                // isOpen replaces the subtree instead of reusing it.
                if (isOpen) {
                    composer.startReplaceableGroup(762589917)
                    composer.startReplaceableGroup(733328855)
                    val boxModifier = ComposeModifier.ROOT
                    val boxPolicy = BoxLayouts.measurePolicy(Alignments.Defaults.boxAlignment(), false, composer, 0)
                    composer.startReplaceableGroup(-1323940314)
                    val boxDensity = composer.consume(LayoutLocals.density()) as ScreenDensity
                    val boxLayoutDirection = composer.consume(LayoutLocals.layoutDirection()) as LayoutDirection
                    val boxViewSettings = composer.consume(LayoutLocals.viewSettings()) as ViewSettings
                    val boxNodeFactory = UiNode.Setters.nodeFactory()
                    val boxMaterialized = NodeMaterializer.materialize(boxModifier)
                    // Nodes can only be built through this applier type; any other applier stops
                    // composition with IllegalStateException.
                    if (composer.applier() !is UiApplier) {
                        throw IllegalStateException("Invalid applier")
                    }
                    composer.startReusableNode()
                    // On first insertion a node is built from the factory; on later passes the
                    // node already at this position is reused.
                    if (composer.inserting()) {
                        composer.createNode(boxNodeFactory)
                    } else {
                        composer.useNode()
                    }
                    // Measure policy, density, layout direction and view settings are written
                    // between disableReusing and enableReusing, and then the modifier's
                    // materialized updates run on the node.
                    composer.disableReusing()
                    NodeUpdates.set(composer, boxPolicy, UiNode.Setters.measurePolicySetter())
                    NodeUpdates.set(composer, boxDensity, UiNode.Setters.densitySetter())
                    NodeUpdates.set(composer, boxLayoutDirection, UiNode.Setters.layoutDirectionSetter())
                    NodeUpdates.set(composer, boxViewSettings, UiNode.Setters.viewSettingsSetter())
                    composer.enableReusing()
                    boxMaterialized.invoke(NodeUpdater<UiNode>(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    composer.startReplaceableGroup(-2137368960)
                    val boxScope = BoxScopes.boxScope as BoxContentScope
                    // The column fills its parent inside a 16 dp padding on every side.
                    val columnModifier =
                        ContainerModifiers.fill(PaddingModifiers.padding(ComposeModifier.ROOT, Dimensions.dp(16.0f)))
                    composer.startReplaceableGroup(-483455358)
                    val columnArrangement = Arrangements.vertical()
                    val columnPolicy = ColumnLayouts.measurePolicy(
                        columnArrangement, Alignments.Defaults.columnAlignment(), composer, 0,
                    )
                    composer.startReplaceableGroup(-1323940314)
                    val columnDensity = composer.consume(LayoutLocals.density()) as ScreenDensity
                    val columnLayoutDirection = composer.consume(LayoutLocals.layoutDirection()) as LayoutDirection
                    val columnViewSettings = composer.consume(LayoutLocals.viewSettings()) as ViewSettings
                    val columnNodeFactory = UiNode.Setters.nodeFactory()
                    val columnMaterialized = NodeMaterializer.materialize(columnModifier)
                    if (composer.applier() !is UiApplier) {
                        throw IllegalStateException("Invalid applier")
                    }
                    composer.startReusableNode()
                    if (composer.inserting()) {
                        composer.createNode(columnNodeFactory)
                    } else {
                        composer.useNode()
                    }
                    composer.disableReusing()
                    NodeUpdates.set(composer, columnPolicy, UiNode.Setters.measurePolicySetter())
                    NodeUpdates.set(composer, columnDensity, UiNode.Setters.densitySetter())
                    NodeUpdates.set(composer, columnLayoutDirection, UiNode.Setters.layoutDirectionSetter())
                    NodeUpdates.set(composer, columnViewSettings, UiNode.Setters.viewSettingsSetter())
                    composer.enableReusing()
                    columnMaterialized.invoke(NodeUpdater<UiNode>(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    composer.startReplaceableGroup(-1163856341)
                    // The bold heading fills the width; its string is chosen by the same
                    // showResults test as label.
                    val heading = if (showResults) {
                        strings.translate("live-stream.polling.alert.results")
                    } else {
                        strings.translate("live-stream.polling.alert.open")
                    }
                    val headingModifier = SizeModifiers.fillWidth(ComposeModifier.ROOT)
                    TextElements.text(
                        heading, headingModifier, textColor, 0L, null, FontWeights.bold(), null, 0L,
                        null, null, 0L, 0, false, 0, null, null, composer, 196656, 0, 65496,
                    )
                    UiElements.spacer(SizeModifiers.size(ComposeModifier.ROOT, Dimensions.dp(8.0f)), composer, 6)
                    // ((changedFlags shr 9) and 0xe) moves the title slot (bits 10-12) down to
                    // bits 1-3, the slot of text's first argument, which is title. Example: 1024
                    // becomes 2 and 2048 becomes 4.
                    TextElements.text(
                        title,
                        SizeModifiers.fillWidth(ComposeModifier.ROOT),
                        textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer,
                        ((changedFlags shr 9) and 0xe) or 0x30, 0, 65528,
                    )
                    UiElements.spacer(SizeModifiers.size(ComposeModifier.ROOT, Dimensions.dp(8.0f)), composer, 6)
                    // ((changedFlags shr 15) and 0xe) moves the onReset slot (bits 16-18) to bits
                    // 1-3 for the button's first argument: 65536 becomes 2 and 131072 becomes 4.
                    ButtonElements.button(
                        onReset, null, false, null, null,
                        null, null,
                        ButtonColorDefaults.colors(
                            palette.buttonContainerColor, palette.buttonContentColor, 0L, 0L, composer, 32768, 12,
                        ),
                        null,
                        UiElements.composableLambda(composer, -1530992148, StackedButtonLabel(label)) as Function3<*, *, *, *>,
                        composer,
                        ((changedFlags shr 15) and 0xe) or 0x30000000, 382,
                    )
                    // These ends close, in order, the two inner column groups, the column node,
                    // and the two groups opened before the column node.
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    // The icon button is added after the column node closes, so it becomes the
                    // column's sibling inside the box. It is aligned to a corner through the box
                    // scope, and onHide's slot (bits 13-15) shifts by 12 to bits 1-3, so 16384
                    // becomes 4.
                    val iconModifier = ComposeModifier.ROOT
                    IconButtons.iconButton(
                        onHide,
                        boxScope.align(iconModifier, Alignments.Defaults.cornerAlignment()),
                        false, null,
                        UiElements.composableLambda(composer, -1001787230, StackedIconContent(palette)) as Function2<*, *, *>,
                        composer,
                        ((changedFlags shr 12) and 0xe) or 0x6000, 12,
                    )
                    // These ends close the box's remaining groups and node. The branch opens nine
                    // replaceable groups and two nodes, and each is closed in reverse order.
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                } else {
                    composer.startReplaceableGroup(762591880)
                    val rootModifier = ComposeModifier.ROOT
                    val sidePadding = Dimensions.dp(16.0f)
                    val topPadding = Dimensions.dp(8.0f)
                    val bottomPadding = Dimensions.dp(8.0f)
                    // paddingSides gets 0 for its first side and 8, 16 and 8 dp for the rest, and
                    // the row then fills its parent.
                    val rowModifier = ContainerModifiers.fill(
                        PaddingModifiers.paddingSides(rootModifier, 0.0f, topPadding, sidePadding, bottomPadding, 1),
                    )
                    val rowAlignment = Alignments.Defaults.rowAlignment()
                    composer.startReplaceableGroup(693286680)
                    val rowPolicy = RowLayouts.measurePolicy(Arrangements.horizontal(), rowAlignment, composer, 48)
                    composer.startReplaceableGroup(-1323940314)
                    val rowDensity = composer.consume(LayoutLocals.density()) as ScreenDensity
                    val rowLayoutDirection = composer.consume(LayoutLocals.layoutDirection()) as LayoutDirection
                    val rowViewSettings = composer.consume(LayoutLocals.viewSettings()) as ViewSettings
                    val rowNodeFactory = UiNode.Setters.nodeFactory()
                    val rowMaterialized = NodeMaterializer.materialize(rowModifier)
                    if (composer.applier() !is UiApplier) {
                        throw IllegalStateException("Invalid applier")
                    }
                    composer.startReusableNode()
                    if (composer.inserting()) {
                        composer.createNode(rowNodeFactory)
                    } else {
                        composer.useNode()
                    }
                    composer.disableReusing()
                    NodeUpdates.set(composer, rowPolicy, UiNode.Setters.measurePolicySetter())
                    NodeUpdates.set(composer, rowDensity, UiNode.Setters.densitySetter())
                    NodeUpdates.set(composer, rowLayoutDirection, UiNode.Setters.layoutDirectionSetter())
                    NodeUpdates.set(composer, rowViewSettings, UiNode.Setters.viewSettingsSetter())
                    composer.enableReusing()
                    rowMaterialized.invoke(NodeUpdater<UiNode>(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    composer.startReplaceableGroup(-678309503)
                    val rowScope = RowScopes.rowScope as FragmentStrictMode.write
                    // The row places the hide icon first, then a spacer, the title, another spacer
                    // and the button; onHide's slot is forwarded exactly as in the expanded
                    // layout.
                    IconButtons.iconButton(
                        onHide, null, false,
                        null,
                        UiElements.composableLambda(composer, 1488395529, InlineIconContent(palette)) as Function2<*, *, *>,
                        composer,
                        ((changedFlags shr 12) and 0xe) or 0x6000, 14,
                    )
                    UiElements.spacer(SizeModifiers.size(ComposeModifier.ROOT, Dimensions.dp(8.0f)), composer, 6)
                    // The title's modifier comes from the row scope with 1.0f and true, and the
                    // text is given ellipsis overflow.
                    val titleModifier = rowScope.RemoteActionCompatParcelizer(ComposeModifier.ROOT, 1.0f, true)
                    TextElements.text(
                        title,
                        titleModifier, 0L, 0L, null, null, null, 0L, null, null, 0L,
                        TextOverflows.ellipsis(),
                        false, 1, null, null, composer, (changedFlags shr 9) and 0xe, 3120, 55292,
                    )
                    UiElements.spacer(SizeModifiers.size(ComposeModifier.ROOT, Dimensions.dp(8.0f)), composer, 6)
                    ButtonElements.button(
                        onReset, null, false, null, null,
                        null, null,
                        ButtonColorDefaults.colors(
                            palette.buttonContainerColor, palette.buttonContentColor, 0L, 0L, composer, 32768, 12,
                        ),
                        null,
                        UiElements.composableLambda(composer, 1892482141, InlineButtonLabel(label)) as Function3<*, *, *, *>,
                        composer,
                        ((changedFlags shr 15) and 0xe) or 0x30000000, 382,
                    )
                    // Six ends close the five replaceable groups and one node opened in this
                    // branch, innermost first.
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                }
            }
        }

        /**
         * decipher and decodeName both read shared state here: STRING_TABLE supplies the bytes for
         * decodeName, and the four key chars enter every decipher round.
         */
        companion object {
            @JvmField
            val STRING_TABLE: ByteArray = byteArrayOf()

            @JvmField
            val STRING_TABLE_SEED: Int = 142

            /**
             * Before use, each key char is XORed with the same long constant and truncated to a
             * char, so only the low 16 bits of that XOR matter.
             */
            private var keyWord0: Char = '\u9988'
            private var keyWord1: Char = '\ud855'
            private var keyWord2: Char = '\ue158'
            private var keyWord3: Char = '\u37d4'

            // Deciphers obfuscated text two chars at a time and stores the first `length` chars in result[0].
            private fun decipher(length: Int, encoded: CharArray, result: Array<Any?>) {
                // cursor.position walks encoded two chars at a time, so encoded needs an even
                // length, and length must not exceed encoded.size for the final String call.
                val cursor = IntCursor()
                val plain = CharArray(encoded.size)
                cursor.position = 0
                val block = CharArray(2)
                while (cursor.position < encoded.size) {
                    block[0] = encoded[cursor.position]
                    block[1] = encoded[cursor.position + 1]
                    // Each pair gets 16 rounds: sum starts at 58224 and drops by 40503 per round,
                    // and toChar cuts every subtraction back to 16 bits. block[1] is updated from
                    // block[0] first, and then block[0] from the new block[1].
                    var sum = 58224
                    for (round in 0 until 16) {
                        block[1] = (block[1].code - (
                            (block[0].code + sum) xor
                                ((block[0].code shl 4) + (keyWord3.code.toLong() xor 0x78fecd3da287aacL).toInt().toChar().code) xor
                                ((block[0].code ushr 5) + (keyWord1.code.toLong() xor 0x78fecd3da287aacL).toInt().toChar().code)
                            )).toChar()
                        block[0] = (block[0].code - (
                            (block[1].code + sum) xor
                                ((block[1].code shl 4) + (keyWord2.code.toLong() xor 0x78fecd3da287aacL).toInt().toChar().code) xor
                                ((block[1].code ushr 5) + (keyWord0.code.toLong() xor 0x78fecd3da287aacL).toInt().toChar().code)
                            )).toChar()
                        sum -= 40503
                    }
                    // The decoded pair overwrites the same two positions in plain.
                    plain[cursor.position] = block[0]
                    plain[cursor.position + 1] = block[1]
                    cursor.position += 2
                }
                result[0] = String(plain, 0, length)
            }

            // Builds an obfuscated member name from STRING_TABLE.
            private fun decodeName(first: Short, second: Short, third: Int): String {
                val table: ByteArray? = STRING_TABLE
                // The first byte is 119 - 2*third, the length is 33 - first, and table reads start
                // at index 27 - second. Each later byte is the previous value plus the next table
                // entry plus 3. Example: third = 5, first = 31 and second = 20 give length 2, a
                // first byte of 109 and a second byte of 109 + table[7] + 3.
                var value = 119 - third * 2
                val length = 33 - first
                var index = 27 - second
                val out = ByteArray(length)
                run fill@{
                    var step: Int
                    var count: Int
                    if (table == null) {
                        step = value
                        count = 0
                        value = index
                    } else {
                        out[0] = value.toByte()
                        count = 1
                        // A length of 1 returns only the starting byte without reading the table.
                        if (count == length) {
                            return@fill
                        }
                        step = table[index].toInt()
                    }
                    while (true) {
                        index++
                        value = value + step + 3
                        // value keeps growing as an Int, but only its low 8 bits are stored; for
                        // example, 300 is stored as 44.
                        out[count++] = value.toByte()
                        if (count == length) {
                            break
                        }
                        step = table!![index].toInt()
                    }
                }
                // Each byte becomes one char with a zero high byte.
                return String(CharArray(out.size) { (out[it].toInt() and 0xff).toChar() })
            }
        }
    }
}

/**
 * Restart entry that re-invokes PollInformationCard with the captured arguments. changed or 1 sets
 * bit 0, which the skip test requires to be clear, so a restart always redraws the card rather
 * than skipping.
 */
private class PollCardWrapperLambda(
    private val modifierValue: ComposeModifier,
    private val isOpen: Boolean,
    private val showResults: Boolean,
    private val title: String,
    private val onHide: () -> Unit,
    private val onReset: () -> Unit,
    private val changed: Int,
) : Lambda<Unit>(2), Function2<UiComposer, Int, Unit> {
    override fun invoke(
        composer: UiComposer,
        flags: Int,
    ) {
        PollingContent.PollInformationCard(
            modifierValue,
            isOpen,
            showResults,
            title,
            onHide,
            onReset,
            composer,
            changed or 1,
        )
    }
}
