/*
 * Holds layout counters and flags with a bounds check. linkifyText finds web, e-mail and phone
 * links with Linkify, keeps backstage links that match the text, and builds an annotated string in
 * which each link range gets linkColor styling and a "tag" or "backstage_link" annotation. It
 * hands that string to clickableText with a handler that maps a tapped offset to the first
 * annotation there. clickableText keeps the latest layout result in a shared holder so tap
 * positions can become offsets. Both may skip when no argument changed, fill in defaults, and
 * register a lambda that reruns them.
 */
package o

import android.os.Build
import android.text.Spannable
import android.text.util.Linkify
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Intrinsics

/**
 * Plain mutable state with public JVM fields; enabled starts true and every other field starts at
 * 0 or false.
 */
class RumSessionListener {
    @JvmField
    var currentPosition: Int = 0
    @JvmField
    var available: Int = 0

    @JvmField
    var startLine: Int = 0
    @JvmField
    var endLine: Int = 0
    @JvmField
    var limited: Boolean = false
    @JvmField
    var itemDirection: Int = 0
    @JvmField
    var layoutDirection: Int = 0
    @JvmField
    var marked: Boolean = false
    @JvmField
    var enabled: Boolean = true

    // True while the current position still points at an item of the given state.
    fun hasMoreItems(state: RecyclerView.ResultReceiverWrapper): Boolean {
        // The bound is exclusive: state.MediaBrowserCompat$ItemReceiver minus
        // state.IconCompatParcelizer when state.AudioAttributesCompatParcelizer is true, else
        // state.AudioAttributesImplApi21Parcelizer. Example: 10 - 2 = 8 gives true for 0 to 7 and
        // false for -1 or 8, and a bound of 0 or less always gives false.
        return currentPosition in 0..<(if (state.AudioAttributesCompatParcelizer) {
            state.`MediaBrowserCompat$ItemReceiver` - state.IconCompatParcelizer
        } else {
            state.AudioAttributesImplApi21Parcelizer
        })
    }

    override fun toString(): String {
        // Prints six of the nine fields; limited, marked and enabled never appear, so two
        // instances can print alike yet differ.
        return "LayoutState{mAvailable=$available, mCurrentPosition=$currentPosition, mItemDirection=${this.itemDirection}, mLayoutDirection=${this.layoutDirection}, " +
                "mStartLine=$startLine, mEndLine=$endLine}"
    }

/**
 * Both functions end with a composer and three Ints: changed and changed1 carry the caller's
 * per-argument change slots, and bit k of defaults, counting from 0, asks for argument k to be
 * replaced by its default (in clickableText 0x1 is text and 0x4000 is onTextLayout).
 */
companion object {
    // Text that reports the character offset of a tap to onClick.
    @JvmStatic
    fun clickableText(
        text: `RippleAnimation$fadeIn$2$1`?,
        modifier: `ContextMenu_androidKt$ContextMenuArea$1`?,
        color: Long,
        fontSize: Long,
        fontStyle: `Recomposer$performRecompose$1$1`?,
        fontWeight: `Recomposer$runRecomposeAndApplyChanges$2$2`?,
        fontFamily: `Recomposer$broadcastFrameClock$1`?,
        letterSpacing: Long,
        textDecoration: `ComposedModifierKt$WrapFocusEventModifier$1`?,
        textAlign: `SnapshotStateObserver$readObserver$1`?,
        lineHeight: Long,
        overflow: Int,
        softWrap: Boolean,
        maxLines: Int,
        onTextLayout: ((`ComposerImpl$doCompose$2$3`) -> Unit)?,
        style: `ComposerImpl$insertMovableContentGuarded$1$1$2$1`?,
        onClick: (Int) -> Unit,
        parentComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`,
        changed: Int,
        changed1: Int,
        defaults: Int
    ) {
        // Every later step, including the nested render call, uses this returned composer rather
        // than parentComposer.
        val composer = parentComposer.IconCompatParcelizer(1094759900)
        // Each parameter owns a few bits of the dirty masks that record whether it changed.
        var dirty: Int
        // text owns bits 1-3 (mask 0xe), and bit 0 stays the caller's. The slot becomes 6 when
        // defaulted, 4 when composer.RemoteActionCompatParcelizer(text) is true and 2 when it is
        // false, or it keeps a non-zero value the caller already set. Only 2 and 6 let the skip
        // test pass.
        if ((defaults and 0x1) != 0) {
            dirty = changed or 6
        } else if ((changed and 0xe) == 0) {
            dirty = (if (composer.RemoteActionCompatParcelizer(text)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        // Each next argument takes the next 3-bit slot, with the same values shifted left 3 per
        // slot: modifier's slot 0x70 gets 0x30 (6), 32 (4) or 16 (2).
        val modifierDefault = defaults and 0x2
        if (modifierDefault != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.RemoteActionCompatParcelizer(modifier)) 32 else 16)
        }
        val colorDefault = defaults and 0x4
        if (colorDefault != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x380) == 0) {
            // Long arguments are checked with composer.write and softWrap with composer.read, but
            // a true result still maps to the slot's 4 and false to its 2.
            dirty = dirty or (if (composer.write(color)) 256 else 128)
        }
        val fontSizeDefault = defaults and 0x8
        if (fontSizeDefault != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composer.write(fontSize)) 2048 else 1024)
        }
        val fontStyleDefault = defaults and 0x10
        if (fontStyleDefault != 0) {
            dirty = dirty or 0x6000
        } else if ((changed and 0xe000) == 0) {
            dirty = dirty or (if (composer.RemoteActionCompatParcelizer(fontStyle)) 16384 else 8192)
        }
        val fontWeightDefault = defaults and 0x20
        if (fontWeightDefault != 0) {
            dirty = dirty or 0x30000
        } else if ((changed and 0x70000) == 0) {
            dirty = dirty or (if (composer.RemoteActionCompatParcelizer(fontWeight)) 131072 else 65536)
        }
        val fontFamilyDefault = defaults and 0x40
        if (fontFamilyDefault != 0) {
            dirty = dirty or 0x180000
        } else if ((changed and 0x380000) == 0) {
            dirty = dirty or (if (composer.RemoteActionCompatParcelizer(fontFamily)) 1048576 else 524288)
        }
        val letterSpacingDefault = defaults and 0x80
        if (letterSpacingDefault != 0) {
            dirty = dirty or 0xc00000
        } else if ((changed and 0x1c00000) == 0) {
            dirty = dirty or (if (composer.write(letterSpacing)) 8388608 else 4194304)
        }
        val textDecorationDefault = defaults and 0x100
        if (textDecorationDefault != 0) {
            dirty = dirty or 0x6000000
        } else if ((changed and 0xe000000) == 0) {
            dirty = dirty or (if (composer.RemoteActionCompatParcelizer(textDecoration)) 67108864 else 33554432)
        }
        val textAlignDefault = defaults and 0x200
        if (textAlignDefault != 0) {
            dirty = dirty or 0x30000000
        } else if ((changed and 0x70000000) == 0) {
            dirty = dirty or (if (composer.RemoteActionCompatParcelizer(textAlign)) 536870912 else 268435456)
        }
        val lineHeightDefault = defaults and 0x400
        // The first mask is full after ten slots (bits 1-30), so lineHeight starts dirty1 at bits
        // 1-3, built from changed1 the same way.
        var dirty1: Int
        if (lineHeightDefault != 0) {
            dirty1 = changed1 or 6
        } else if ((changed1 and 0xe) == 0) {
            dirty1 = changed1 or (if (composer.write(lineHeight)) 4 else 2)
        } else {
            dirty1 = changed1
        }
        val overflowDefault = defaults and 0x800
        if (overflowDefault != 0) {
            dirty1 = dirty1 or 0x30
        } else if ((changed1 and 0x70) == 0) {
            dirty1 = dirty1 or (if (composer.RemoteActionCompatParcelizer(overflow)) 32 else 16)
        }
        val softWrapDefault = defaults and 0x1000
        if (softWrapDefault != 0) {
            dirty1 = dirty1 or 0x180
        } else if ((changed1 and 0x380) == 0) {
            dirty1 = dirty1 or (if (composer.read(softWrap)) 256 else 128)
        }
        val maxLinesDefault = defaults and 0x2000
        if (maxLinesDefault != 0) {
            dirty1 = dirty1 or 0xc00
        } else if ((changed1 and 0x1c00) == 0) {
            dirty1 = dirty1 or (if (composer.RemoteActionCompatParcelizer(maxLines)) 2048 else 1024)
        }
        val onTextLayoutDefault = defaults and 0x4000
        if (onTextLayoutDefault != 0) {
            dirty1 = dirty1 or 0x6000
        } else if ((changed1 and 0xe000) == 0) {
            dirty1 = dirty1 or (if (composer.RemoteActionCompatParcelizer(onTextLayout)) 16384 else 8192)
        }
        // style has no defaulted value: if the caller left its slot 0, it gets 65536, the 2 of
        // slot 0x70000, whenever its defaults bit is set or the check is false. An omitted style
        // therefore never blocks skipping, and the slot is cleared again if the default is
        // computed.
        if ((changed1 and 0x70000) == 0) {
            dirty1 = dirty1 or (if ((defaults and 0x8000) == 0 && composer.RemoteActionCompatParcelizer(style)) 131072 else 65536)
        }
        // onClick has no default and is never replaced, yet its defaults bit still marks the slot
        // 6 (1572864).
        if ((defaults and 0x10000) != 0) {
            dirty1 = dirty1 or 1572864
        } else if ((changed1 and 0x380000) == 0) {
            dirty1 = dirty1 or (if (composer.RemoteActionCompatParcelizer(onClick)) 1048576 else 524288)
        }
        // These copies differ from the arguments only where a default is filled in; the restart
        // lambda passes them back, so a rerun sees the resolved values.
        var modifierValue = modifier
        var colorValue = color
        var fontSizeValue = fontSize
        var fontStyleValue = fontStyle
        var fontWeightValue = fontWeight
        var fontFamilyValue = fontFamily
        var letterSpacingValue = letterSpacing
        var textDecorationValue = textDecoration
        var textAlignValue = textAlign
        var lineHeightValue = lineHeight
        var overflowValue = overflow
        var softWrapValue = softWrap
        var maxLinesValue = maxLines
        var onTextLayoutValue = onTextLayout
        var styleValue = style
        // Skip test: 0x5b6db6db keeps bit 0 and the outer two bits of every slot, and 306783378
        // wants bit 0 clear and each masked slot equal to its 2. Per slot, 2 and 6 pass (6 &
        // 0b1010 = 2) but 4 fails (4 & 0b1010 = 0). dirty1's seven slots are tested with 0x2db6db
        // and 599186, and composer.ParcelableVolumeInfo() must also be true.
        if ((dirty and 0x5b6db6db) == 306783378 && (dirty1 and 0x2db6db) == 599186 && composer.ParcelableVolumeInfo()) {
            // On a skip no defaults are filled in and nothing is rendered; only the restart
            // registration after the if still runs.
            composer.ResultReceiver()
        } else {
            composer.PlaybackStateCompat()
            // With bit 0 of changed set, as on reruns from the restart lambda, and
            // composer.MediaSessionCompat$QueueItem() false, the passed values are kept and no
            // default is filled in.
            if ((changed and 1) != 0 && !composer.`MediaSessionCompat$QueueItem`()) {
                composer.ResultReceiver()
                if ((defaults and 0x8000) != 0) {
                    // style's slot is still cleared when its defaults bit is set, as on the other
                    // path, so it is not reported as unchanged.
                    dirty1 = dirty1 and 0x70000.inv()
                }
            } else {
                // Only arguments whose defaults bit is set are replaced; fontStyle, fontWeight,
                // fontFamily, textDecoration and textAlign default to null, and the three Long
                // sizes share one getter.
                if (modifierDefault != 0) {
                    modifierValue = `ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer as `ContextMenu_androidKt$ContextMenuArea$1`
                }
                if (colorDefault != 0) {
                    colorValue = `TextFieldKeyInput$process$2$2`.read()
                }
                if (fontSizeDefault != 0) {
                    fontSizeValue = `FocusChangedModifierKt$onFocusChanged$2`.IconCompatParcelizer()
                }
                if (fontStyleDefault != 0) {
                    fontStyleValue = null
                }
                if (fontWeightDefault != 0) {
                    fontWeightValue = null
                }
                if (fontFamilyDefault != 0) {
                    fontFamilyValue = null
                }
                if (letterSpacingDefault != 0) {
                    letterSpacingValue = `FocusChangedModifierKt$onFocusChanged$2`.IconCompatParcelizer()
                }
                if (textDecorationDefault != 0) {
                    textDecorationValue = null
                }
                if (textAlignDefault != 0) {
                    textAlignValue = null
                }
                if (lineHeightDefault != 0) {
                    lineHeightValue = `FocusChangedModifierKt$onFocusChanged$2`.IconCompatParcelizer()
                }
                if (overflowDefault != 0) {
                    overflowValue = `DrawModifierKt$drawBehind$$inlined$debugInspectorInfo$1`.write()
                }
                if (softWrapDefault != 0) {
                    softWrapValue = true
                }
                if (maxLinesDefault != 0) {
                    maxLinesValue = Int.MAX_VALUE
                }
                if (onTextLayoutDefault != 0) {
                    onTextLayoutValue = NoOpCallback
                }
                if ((defaults and 0x8000) != 0) {
                    styleValue = composer.read(`BoxScopeInstance$align$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer() as `IntrinsicMeasureBlocks$VerticalMinWidth$1$1`) as `ComposerImpl$insertMovableContentGuarded$1$1$2$1`
                    // The default style is read from the composer at run time, so its slot is
                    // cleared to 0 and the renderer is not handed the earlier 65536.
                    dirty1 = dirty1 and 0x70000.inv()
                }
            }
            composer.AudioAttributesCompatParcelizer()
            val traceInfo = `IntrinsicMeasureBlocks$VerticalMinHeight$1`.read
            if (traceInfo != null && traceInfo.AudioAttributesCompatParcelizer()) {
                Intrinsics.checkNotNullParameter("com.example.android.homefeed.ClickableText (LinkifyText.kt:129)", "")
            }
            // Remembers the latest text layout so taps can be mapped to character offsets.
            composer.write(-492369756)
            var layoutResult: Any? = composer.`MediaSessionCompat$ResultReceiverWrapper`()
            // When the returned value is the sentinel, a new holder is made and stored with
            // composer.read; otherwise the stored one is reused, so the layout callback and the
            // tap handler share one holder.
            if (layoutResult === `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()) {
                layoutResult = `MediaBrowserCompat$CustomActionResultReceiver`.RemoteActionCompatParcelizer(null as Any?, null as `UnspecifiedConstraintsModifier$measure$1`?)
                composer.read(layoutResult)
            }
            // Pairs with the composer.write(-492369756) call above; the two cached lambdas below
            // use the same write-then-close pairing with 511388516.
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            @Suppress("UNCHECKED_CAST")
            val layoutResultState = layoutResult as `SizeKt$createFillHeightModifier$1`<`ComposerImpl$doCompose$2$3`>
            val pointerModifierBase = `ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer as `ContextMenu_androidKt$ContextMenuArea$1`
            composer.write(511388516)
            val stateChanged = composer.RemoteActionCompatParcelizer(layoutResultState)
            val onClickChanged = composer.RemoteActionCompatParcelizer(onClick)
            var pointerBlock: Any? = composer.`MediaSessionCompat$ResultReceiverWrapper`()
            // The tap block is reused unless it is the sentinel or either check returns true, so a
            // new holder or onClick replaces the old closure.
            if ((stateChanged or onClickChanged) || pointerBlock === `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()) {
                // Passes its DrawerKt$ModalDrawer$1$2$3$1 receiver and an OffsetCallbackLambda to
                // Animatable$runAnimation$2$1.read; the lambda turns a reported position into a
                // character offset for onClick.
                val tapHandler: suspend `DrawerKt$ModalDrawer$1$2$3$1`.() -> Unit = {
                    `Animatable$runAnimation$2$1`.read(this, OffsetCallbackLambda(layoutResultState, onClick))
                }
                pointerBlock = tapHandler
                composer.read(pointerBlock)
            }
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            // modifierValue!! throws when a null modifier is passed without its defaults bit; the
            // tap modifier built from the shared base, onClick and the tap block is chained onto
            // it.
            @Suppress("UNCHECKED_CAST")
            val clickModifier = modifierValue!!.AudioAttributesCompatParcelizer(
                `DrawerKt$Scrim$dismissDrawer$1$1`.RemoteActionCompatParcelizer(
                    pointerModifierBase,
                    onClick,
                    pointerBlock as suspend `DrawerKt$ModalDrawer$1$2$3$1`.() -> Unit
                )
            )
            composer.write(511388516)
            val stateChanged2 = composer.RemoteActionCompatParcelizer(layoutResultState)
            val layoutCallbackChanged = composer.RemoteActionCompatParcelizer(onTextLayoutValue)
            var layoutCallback: Any? = composer.`MediaSessionCompat$ResultReceiverWrapper`()
            // Reused unless it is the sentinel or the check on the holder or onTextLayoutValue
            // returns true.
            if ((stateChanged2 or layoutCallbackChanged) || layoutCallback === `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()) {
                val textLayoutCallback = onTextLayoutValue
                // Stores each result first so later taps see it, then forwards it;
                // textLayoutCallback!! throws at the first layout if null was passed for
                // onTextLayout without its defaults bit.
                val storeLayout: (`ComposerImpl$doCompose$2$3`) -> Unit = { result ->
                    layoutResultState.read(result)
                    textLayoutCallback!!.invoke(result)
                }
                layoutCallback = storeLayout
                composer.read(layoutCallback)
            }
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            // The renderer gets clickModifier and layoutCallback instead of modifier and
            // onTextLayout, so the modifier, onTextLayout and onClick slots are dropped. The other
            // slots keep their places except style, moved from 0x70000 to 0x380000 by shl 3
            // because a null now sits before the layout callback. The last argument, 16384, is bit
            // 14, which by the defaults convention above marks the fifteenth argument, the null,
            // as defaulted.
            @Suppress("UNCHECKED_CAST")
            `BoxScopeInstance$align$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
                text, clickModifier, colorValue, fontSizeValue, fontStyleValue, fontWeightValue,
                fontFamilyValue, letterSpacingValue, textDecorationValue, textAlignValue, lineHeightValue,
                overflowValue, softWrapValue, maxLinesValue, null,
                layoutCallback as (`ComposerImpl$doCompose$2$3`) -> Unit, styleValue, composer,
                (dirty and 0xe) or (dirty and 0x380) or (dirty and 0x1c00) or (dirty and 0xe000) or (dirty and 0x70000) or
                    (dirty and 0x380000) or (dirty and 0x1c00000) or (dirty and 0xe000000) or (dirty and 0x70000000),
                (dirty1 and 0xe) or (dirty1 and 0x70) or (dirty1 and 0x380) or (dirty1 and 0x1c00) or ((dirty1 shl 3) and 0x380000),
                16384
            )
        }
        // Runs whether or not the call was skipped: a returned scope gets a lambda that calls
        // clickableText again with the resolved values, the same defaults and changed or 1. Bit 0
        // then fails the skip test, so the rerun always does the full work.
        val scope = composer.AudioAttributesImplApi26Parcelizer()
        if (scope != null) {
            scope.write { nextComposer, _ ->
                clickableText(
                    text, modifierValue, colorValue, fontSizeValue, fontStyleValue, fontWeightValue,
                    fontFamilyValue, letterSpacingValue, textDecorationValue, textAlignValue, lineHeightValue,
                    overflowValue, softWrapValue, maxLinesValue, onTextLayoutValue, styleValue, onClick,
                    nextComposer as `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, changed or 1, changed1, defaults
                )
            }
        }
    }

    // Renders text with clickable web links, e-mail addresses, phone numbers and backstage links.
    @JvmStatic
    fun linkifyText(
        text: String,
        modifier: `ContextMenu_androidKt$ContextMenuArea$1`?,
        linkColor: Long,
        color: Long,
        fontSize: Long,
        fontStyle: `Recomposer$performRecompose$1$1`?,
        fontWeight: `Recomposer$runRecomposeAndApplyChanges$2$2`?,
        fontFamily: `Recomposer$broadcastFrameClock$1`?,
        letterSpacing: Long,
        textDecoration: `ComposedModifierKt$WrapFocusEventModifier$1`?,
        textAlign: `SnapshotStateObserver$readObserver$1`?,
        lineHeight: Long,
        overflow: Int,
        softWrap: Boolean,
        maxLines: Int,
        onTextLayout: ((`ComposerImpl$doCompose$2$3`) -> Unit)?,
        style: `ComposerImpl$insertMovableContentGuarded$1$1$2$1`?,
        backstageLinks: List<BackstageLink>?,
        onBackstageLinkClick: ((String, Int) -> Unit)?,
        onTagClick: ((String) -> Unit)?,
        parentComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`,
        changed: Int,
        changed1: Int,
        defaults: Int
    ) {
        // Same scheme with its own constant; linkColor takes the third slot, so later arguments
        // sit one slot higher than in clickableText, and textAlign opens dirty1.
        val composer = parentComposer.IconCompatParcelizer(309226277)
        // Each parameter owns a few bits of the dirty masks that record whether it changed.
        var dirty: Int
        if ((defaults and 0x1) != 0) {
            dirty = changed or 6
        } else if ((changed and 0xe) == 0) {
            dirty = (if (composer.RemoteActionCompatParcelizer(text)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        val modifierDefault = defaults and 0x2
        if (modifierDefault != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.RemoteActionCompatParcelizer(modifier)) 32 else 16)
        }
        val linkColorDefault = defaults and 0x4
        if (linkColorDefault != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composer.write(linkColor)) 256 else 128)
        }
        val colorDefault = defaults and 0x8
        if (colorDefault != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composer.write(color)) 2048 else 1024)
        }
        val fontSizeDefault = defaults and 0x10
        if (fontSizeDefault != 0) {
            dirty = dirty or 0x6000
        } else if ((changed and 0xe000) == 0) {
            dirty = dirty or (if (composer.write(fontSize)) 16384 else 8192)
        }
        val fontStyleDefault = defaults and 0x20
        if (fontStyleDefault != 0) {
            dirty = dirty or 0x30000
        } else if ((changed and 0x70000) == 0) {
            dirty = dirty or (if (composer.RemoteActionCompatParcelizer(fontStyle)) 131072 else 65536)
        }
        val fontWeightDefault = defaults and 0x40
        if (fontWeightDefault != 0) {
            dirty = dirty or 0x180000
        } else if ((changed and 0x380000) == 0) {
            dirty = dirty or (if (composer.RemoteActionCompatParcelizer(fontWeight)) 1048576 else 524288)
        }
        val fontFamilyDefault = defaults and 0x80
        if (fontFamilyDefault != 0) {
            dirty = dirty or 0xc00000
        } else if ((changed and 0x1c00000) == 0) {
            dirty = dirty or (if (composer.RemoteActionCompatParcelizer(fontFamily)) 8388608 else 4194304)
        }
        val letterSpacingDefault = defaults and 0x100
        if (letterSpacingDefault != 0) {
            dirty = dirty or 0x6000000
        } else if ((changed and 0xe000000) == 0) {
            dirty = dirty or (if (composer.write(letterSpacing)) 67108864 else 33554432)
        }
        val textDecorationDefault = defaults and 0x200
        if (textDecorationDefault != 0) {
            dirty = dirty or 0x30000000
        } else if ((changed and 0x70000000) == 0) {
            dirty = dirty or (if (composer.RemoteActionCompatParcelizer(textDecoration)) 536870912 else 268435456)
        }
        val textAlignDefault = defaults and 0x400
        var dirty1: Int
        if (textAlignDefault != 0) {
            dirty1 = changed1 or 6
        } else if ((changed1 and 0xe) == 0) {
            dirty1 = changed1 or (if (composer.RemoteActionCompatParcelizer(textAlign)) 4 else 2)
        } else {
            dirty1 = changed1
        }
        val lineHeightDefault = defaults and 0x800
        if (lineHeightDefault != 0) {
            dirty1 = dirty1 or 0x30
        } else if ((changed1 and 0x70) == 0) {
            dirty1 = dirty1 or (if (composer.write(lineHeight)) 32 else 16)
        }
        val overflowDefault = defaults and 0x1000
        if (overflowDefault != 0) {
            dirty1 = dirty1 or 0x180
        } else if ((changed1 and 0x380) == 0) {
            dirty1 = dirty1 or (if (composer.RemoteActionCompatParcelizer(overflow)) 256 else 128)
        }
        val softWrapDefault = defaults and 0x2000
        if (softWrapDefault != 0) {
            dirty1 = dirty1 or 0xc00
        } else if ((changed1 and 0x1c00) == 0) {
            dirty1 = dirty1 or (if (composer.read(softWrap)) 2048 else 1024)
        }
        val maxLinesDefault = defaults and 0x4000
        if (maxLinesDefault != 0) {
            dirty1 = dirty1 or 0x6000
        } else if ((changed1 and 0xe000) == 0) {
            dirty1 = dirty1 or (if (composer.RemoteActionCompatParcelizer(maxLines)) 16384 else 8192)
        }
        val onTextLayoutDefault = defaults and 0x8000
        if (onTextLayoutDefault != 0) {
            dirty1 = dirty1 or 0x30000
        } else if ((changed1 and 0x70000) == 0) {
            dirty1 = dirty1 or (if (composer.RemoteActionCompatParcelizer(onTextLayout)) 131072 else 65536)
        }
        // As in clickableText, style gets 524288, the 2 of slot 0x380000, when defaulted or when
        // the check is false.
        if ((changed1 and 0x380000) == 0) {
            dirty1 = dirty1 or (if ((defaults and 0x10000) == 0 && composer.RemoteActionCompatParcelizer(style)) 1048576 else 524288)
        }
        // backstageLinks is never compared: only an omitted list marks its slot 2 (0x400000), and
        // a passed list leaves the slot as the caller gave it.
        val backstageLinksDefault = defaults and 0x20000
        if (backstageLinksDefault != 0) {
            dirty1 = dirty1 or 0x400000
        }
        val onBackstageLinkClickDefault = defaults and 0x40000
        if (onBackstageLinkClickDefault != 0) {
            dirty1 = dirty1 or 0x6000000
        } else if ((changed1 and 0xe000000) == 0) {
            dirty1 = dirty1 or (if (composer.RemoteActionCompatParcelizer(onBackstageLinkClick)) 67108864 else 33554432)
        }
        val onTagClickDefault = defaults and 0x80000
        if (onTagClickDefault != 0) {
            // 805306368 is 0x30000000, the 6 of the last slot.
            dirty1 = dirty1 or 805306368
        } else if ((changed1 and 0x70000000) == 0) {
            dirty1 = dirty1 or (if (composer.RemoteActionCompatParcelizer(onTagClick)) 536870912 else 268435456)
        }
        var modifierValue = modifier
        var linkColorValue = linkColor
        var colorValue = color
        var fontSizeValue = fontSize
        var fontStyleValue = fontStyle
        var fontWeightValue = fontWeight
        var fontFamilyValue = fontFamily
        var letterSpacingValue = letterSpacing
        var textDecorationValue = textDecoration
        var textAlignValue = textAlign
        var lineHeightValue = lineHeight
        var overflowValue = overflow
        var softWrapValue = softWrap
        var maxLinesValue = maxLines
        var onTextLayoutValue = onTextLayout
        var styleValue = style
        var backstageLinksValue = backstageLinks
        var onBackstageLinkClickValue = onBackstageLinkClick
        var onTagClickValue = onTagClick
        // Skipping also needs backstageLinksDefault to equal 131072 (0x20000), so any passed list
        // forces a full run. dirty1 here fills all ten slots, so it gets the full 0x5b6db6db test.
        if (backstageLinksDefault == 131072 && (dirty and 0x5b6db6db) == 306783378 && (dirty1 and 0x5b6db6db) == 306783378
            && composer.ParcelableVolumeInfo()) {
            composer.ResultReceiver()
        } else {
            composer.PlaybackStateCompat()
            // Kept-values path as in clickableText; the slots of style and backstageLinks, whose
            // defaults are made at run time, are cleared when their defaults bits are set.
            if ((changed and 1) != 0 && !composer.`MediaSessionCompat$QueueItem`()) {
                composer.ResultReceiver()
                if ((defaults and 0x10000) != 0) {
                    dirty1 = dirty1 and 0x380000.inv()
                }
                if (backstageLinksDefault != 0) {
                    dirty1 = dirty1 and 0x1c00000.inv()
                }
            } else {
                if (modifierDefault != 0) {
                    modifierValue = `ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer as `ContextMenu_androidKt$ContextMenuArea$1`
                }
                if (linkColorDefault != 0) {
                    linkColorValue = `TextFieldKeyInput$process$2$2`.AudioAttributesCompatParcelizer()
                }
                if (colorDefault != 0) {
                    colorValue = `TextFieldKeyInput$process$2$2`.read()
                }
                if (fontSizeDefault != 0) {
                    fontSizeValue = `FocusChangedModifierKt$onFocusChanged$2`.IconCompatParcelizer()
                }
                if (fontStyleDefault != 0) {
                    fontStyleValue = null
                }
                if (fontWeightDefault != 0) {
                    fontWeightValue = null
                }
                if (fontFamilyDefault != 0) {
                    fontFamilyValue = null
                }
                if (letterSpacingDefault != 0) {
                    letterSpacingValue = `FocusChangedModifierKt$onFocusChanged$2`.IconCompatParcelizer()
                }
                if (textDecorationDefault != 0) {
                    textDecorationValue = null
                }
                if (textAlignDefault != 0) {
                    textAlignValue = null
                }
                if (lineHeightDefault != 0) {
                    lineHeightValue = `FocusChangedModifierKt$onFocusChanged$2`.IconCompatParcelizer()
                }
                if (overflowDefault != 0) {
                    overflowValue = `DrawModifierKt$drawBehind$$inlined$debugInspectorInfo$1`.write()
                }
                if (softWrapDefault != 0) {
                    softWrapValue = true
                }
                if (maxLinesDefault != 0) {
                    maxLinesValue = Int.MAX_VALUE
                }
                if (onTextLayoutDefault != 0) {
                    // The default here is IdentityCallback, which also ignores its argument;
                    // clickableText still stores every result before calling it.
                    onTextLayoutValue = IdentityCallback
                }
                if ((defaults and 0x10000) != 0) {
                    styleValue = composer.read(`BoxScopeInstance$align$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer() as `IntrinsicMeasureBlocks$VerticalMinWidth$1$1`) as `ComposerImpl$insertMovableContentGuarded$1$1$2$1`
                    dirty1 = dirty1 and 0x380000.inv()
                }
                if (backstageLinksDefault != 0) {
                    backstageLinksValue = emptyList()
                    dirty1 = dirty1 and 0x1c00000.inv()
                }
                // With onTagClick null, a tap on a Linkify link still reaches uriHandler.write;
                // with onBackstageLinkClick null, taps on backstage links do nothing.
                if (onTagClickDefault != 0) {
                    onTagClickValue = null
                }
                if (onBackstageLinkClickDefault != 0) {
                    onBackstageLinkClickValue = null
                }
            }
            composer.AudioAttributesCompatParcelizer()
            val traceInfo = `IntrinsicMeasureBlocks$VerticalMinHeight$1`.read
            if (traceInfo != null && traceInfo.AudioAttributesCompatParcelizer()) {
                Intrinsics.checkNotNullParameter("com.example.android.homefeed.LinkifyText (LinkifyText.kt:27)", "")
            }
            // Read on each full run and captured by handleClick, which passes it the url
            // annotation of a tapped Linkify link.
            val uriHandler = composer.read(`TabKt$Tab$2`.RatingCompat() as `IntrinsicMeasureBlocks$VerticalMinWidth$1$1`) as `TextFieldImplKt$CommonDecorationBox$3$decoratedLabel$1$1`
            val spannable = LinkSpannable(text)
            // Linkify marks web, e-mail and phone matches on a LinkSpannable over the plain text;
            // the overload taking a URLSpan factory exists only from API 29, so older devices get
            // the default spans.
            if (Build.VERSION.SDK_INT >= 29) {
                Linkify.addLinks(spannable as Spannable, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS, UrlSpanFactory())
            } else {
                Linkify.addLinks(spannable as Spannable, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)
            }
            @Suppress("UNCHECKED_CAST")
            val links = LinkSpannable.collectLinks(spannable) as List<LinkSpanInfo>
            // text is appended once before any range is added, so link offsets from both passes
            // index into the same characters as text.
            val builder = `RippleAnimation$fadeIn$2$1`.IconCompatParcelizer(0.toByte())
            builder.read.append(text)
            for (link in links) {
                // Each link gets a fresh style with linkColorValue and the weight from
                // Recomposer$runRecomposeAndApplyChanges$2$2.read(); the other style arguments are
                // null or zero.
                val linkWeight = `Recomposer$runRecomposeAndApplyChanges$2$2`.read()
                val linkStyle = `ComposerImpl$apply$operation$1`(linkColorValue, 0L, linkWeight, null, null, null,
                    null, 0L, null, null, null, 0L, null, null, 16378)
                val start = link.start
                val end = link.end
                builder.AudioAttributesCompatParcelizer.add(`RippleAnimation$fadeIn$2$1`.IconCompatParcelizer.IconCompatParcelizer_2(linkStyle,
                    start, end, null, 8))
                // The annotation holds link.url, not the visible text; handleClick sends that url
                // to uriHandler and takes onTagClick's text from the range.
                builder.RemoteActionCompatParcelizer("tag", link.url, link.start, link.end)
            }
            // Only backstage links whose text matches the given position are kept.
            val validLinks = ArrayList<BackstageLink>()
            // backstageLinksValue!! throws if null is passed without its defaults bit. Bounds are
            // checked before substring, so it cannot throw. Example with "Hello world" (11
            // characters): start 6 with "world" is kept, start 6 with "word" is dropped because
            // the substring is "worl", and start 8 with "world" is dropped because 8 + 5 > 11.
            for (link in backstageLinksValue!!) {
                if (link.start >= 0 && link.start + link.text.length <= text.length
                    && link.text == text.substring(link.start, link.start + link.text.length)) {
                    validLinks.add(link)
                }
            }
            for (link in validLinks) {
                val linkWeight = `Recomposer$runRecomposeAndApplyChanges$2$2`.read()
                val linkStyle = `ComposerImpl$apply$operation$1`(linkColorValue, 0L, linkWeight, null, null, null,
                    null, 0L, null, null, null, 0L, null, null, 16378)
                val start = link.start
                val end = link.start + link.text.length
                builder.AudioAttributesCompatParcelizer.add(`RippleAnimation$fadeIn$2$1`.IconCompatParcelizer.IconCompatParcelizer_2(linkStyle,
                    start, end, null, 8))
                // Here the annotation holds the link text itself, which handleClick passes with
                // the range start to onBackstageLinkClick.
                builder.RemoteActionCompatParcelizer("backstage_link", link.text, link.start,
                    link.start + link.text.length)
            }
            // Built once per full run and captured by handleClick, so taps are matched against the
            // annotations the rendered string carries.
            val annotatedString = builder.write()
            val tagClick = onTagClickValue
            val backstageClick = onBackstageLinkClickValue
            // Gets a character offset from clickableText, keeps each range whose item is a String
            // and for which RippleAnimation$fadeIn$2.write(offset, offset, start, end) is true,
            // and acts only on the first. With no match nothing happens, and where Linkify and
            // backstage ranges overlap, the one listed first wins.
            val handleClick: (Int) -> Unit = { offset ->
                val ranges = annotatedString.AudioAttributesCompatParcelizer
                val matching = ArrayList<Any?>(ranges.size)
                for (index in 0 until ranges.size) {
                    val element = ranges[index]
                    val range = element as `RippleAnimation$fadeIn$2$1`.AudioAttributesCompatParcelizer
                    if (range.IconCompatParcelizer is String
                        && `RippleAnimation$fadeIn$2`.write(offset, offset, range.read, range.RemoteActionCompatParcelizer)) {
                        matching.add(element)
                    }
                }
                val range = matching.firstOrNull() as `RippleAnimation$fadeIn$2$1`.AudioAttributesCompatParcelizer?
                if (range != null) {
                    // range.AudioAttributesCompatParcelizer is the tag given to
                    // builder.RemoteActionCompatParcelizer; range.read and
                    // range.RemoteActionCompatParcelizer serve as the start and end.
                    val tag = range.AudioAttributesCompatParcelizer
                    if (tag == "tag") {
                        // Runs before onTagClick and whether or not it is set; onTagClick then
                        // receives the range's visible characters, which need not equal the url.
                        uriHandler.write(range.IconCompatParcelizer as String)
                        if (tagClick != null) {
                            tagClick.invoke((annotatedString as CharSequence)
                                .subSequence(range.read, range.RemoteActionCompatParcelizer)
                                .toString())
                        }
                    } else if (tag == "backstage_link" && backstageClick != null) {
                        backstageClick.invoke(range.IconCompatParcelizer as String, range.read)
                    }
                }
            }
            // clickableText has no linkColor, so shr 3 moves each first-mask slot after it down
            // one place: color's 0x1c00 becomes 0x380, clickableText's color slot. modifier keeps
            // 0x70 unshifted, text's slot is dropped because annotatedString is new, and textAlign
            // moves from dirty1's 0xe to the top slot 0x70000000 via shl 27.
            val shifted = dirty shr 3
            // From dirty1 shr 3, lineHeight through style land in clickableText's slots 0xe to
            // 0x70000; the onClick slot stays 0 since handleClick is a new lambda on each full
            // run, and the backstage and tag slots are not passed.
            val shifted1 = dirty1 shr 3
            // defaults is 0 because every argument here is already resolved.
            clickableText(
                annotatedString, modifierValue, colorValue, fontSizeValue, fontStyleValue, fontWeightValue,
                fontFamilyValue, letterSpacingValue, textDecorationValue, textAlignValue, lineHeightValue,
                overflowValue, softWrapValue, maxLinesValue, onTextLayoutValue, styleValue, handleClick, composer,
                (shifted and 0xe000000) or ((dirty and 0x70) or (shifted and 0x380) or (shifted and 0x1c00) or (shifted and 0xe000) or
                    (shifted and 0x70000) or (shifted and 0x380000) or (shifted and 0x1c00000)) or ((dirty1 shl 27) and 0x70000000),
                (shifted1 and 0x70000) or ((shifted1 and 0xe) or (shifted1 and 0x70) or (shifted1 and 0x380) or (shifted1 and 0x1c00) or (shifted1 and 0xe000)),
                0
            )
        }
        // As in clickableText, registered whether skipped or not, with the resolved values and
        // changed or 1, so a rerun never skips.
        val scope = composer.AudioAttributesImplApi26Parcelizer()
        if (scope != null) {
            scope.write { nextComposer, _ ->
                linkifyText(
                    text, modifierValue, linkColorValue, colorValue, fontSizeValue, fontStyleValue, fontWeightValue,
                    fontFamilyValue, letterSpacingValue, textDecorationValue, textAlignValue, lineHeightValue,
                    overflowValue, softWrapValue, maxLinesValue, onTextLayoutValue, styleValue, backstageLinksValue,
                    onBackstageLinkClickValue, onTagClickValue,
                    nextComposer as `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, changed or 1, changed1, defaults
                )
            }
        }
    }
}
}
