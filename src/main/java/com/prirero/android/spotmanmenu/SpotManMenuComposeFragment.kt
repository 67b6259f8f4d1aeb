package com.prirero.android.spotmanmenu

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewConfiguration
import android.view.ViewGroup

import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.activityViewModels

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.utils.ObjectMapperFactory

import java.lang.reflect.Method

import common.BoxLayouts
import o.DecodeCursor as CipherState
import common.ColorValues
import common.ComposeContainerView
import common.CompositionStrategy
import common.ContentAlignment
import common.EventDataStore
import common.LazyListLayout
import common.ListScrollState
import shared.Logger
import common.NodeMaterializer
import common.NodeUpdater
import common.NodeValueSetter
import common.ProgressIndicators
import common.ReflectionCache
import common.SemanticsModifiers
import common.SemanticsTag
import common.SizeModifiers
import common.SnackbarEntry
import common.SpotManMenuViewModel
import common.ThemeColors
import common.TrackedComposableLambda
import common.UiApplier
import common.UiComposer
import common.UiDensity
import common.UiLocals
import common.UiModifier
import common.UiNode
import common.ViewSettings

import org.joda.time.DateTime

class SpotManMenuComposeFragment : NavFrg<EnumNavDoc>() {

    // Previous and current avatar cache keys
    private var cacheKeys = Pair("", "")

    private val viewModel: SpotManMenuViewModel by activityViewModels()

    private val navDocUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            reloadWithCurrentNavDoc()
        }
    }

    override fun onReloadTriggered() {
        super.onReloadTriggered()
        reloadWithCurrentNavDoc()
    }

    private fun reloadWithCurrentNavDoc() {
        val navdocs = EventDataStore.instance.getCurrentEvent().getNavDocs()
        val decodedKey = arrayOfNulls<Any>(1)
        decodeString(
            59 - AndroidCharacter.getMirror('0').code,
            charArrayOf(),
            ((ViewConfiguration.getFadingEdgeLength() shr 16) + 77).toByte(),
            decodedKey
        )
        navdocs[(decodedKey[0] as String).intern()]?.let { navdoc ->
            try {
                val enumNavDoc: EnumNavDoc =
                    ObjectMapperFactory.getMapper().convertValue(
                        navdoc,
                        EnumNavDoc::class.java
                    )
                viewModel.updateNavDoc(enumNavDoc, true)
                _navDoc = enumNavDoc
            } catch (e: Exception) {
                Logger.logError("Exception mapping new navdoc")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        broadcastManager.registerReceiver(
            navDocUpdateReceiver,
            IntentFilter("event_data_replicated_and_calculated")
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        broadcastManager.unregisterReceiver(navDocUpdateReceiver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeContainerView(requireContext()).apply {
        cacheKeys = cacheKeys.copy(cacheKeys.second, "AVATAR_" + DateTime.now())
        val row: JsonNode = themeHelper.getActiveTheme().getNav(navDoc)
        (row as ObjectNode).set<JsonNode>(
            "profile_new_row_nav",
            row["profilerow_nav"]
        )
        setViewCompositionStrategy(CompositionStrategy.DefaultStrategy.INSTANCE)

        val content = TrackedComposableLambda(1467539365, true)
        content.update { composer: UiComposer, _: Int ->
            CenteredProgressIndicator(composer, 0)
        }
        @Suppress("UNCHECKED_CAST")
        setContent(content as Function2<UiComposer, Int, Unit>)
    }

    fun SpotManList(
        rows: List<Row>,
        listState: ListScrollState,
        highContrast: Boolean,
        showDividers: Boolean,
        composer: UiComposer,
        changed: Int
    ) {
        val restartComposer = composer.startRestartGroup(-108118220)
        LazyListLayout.column(
            SemanticsModifiers.semantics(UiModifier.Companion, false, SemanticsTag("SpotMan Menu Content")),
            listState,
            null,
            false,
            null,
            null,
            null,
            false,
            { },
            restartComposer,
            changed and 0x70 or 6,
            252
        )
        // Recomposes this list with the caller's change flags
        restartComposer.endRestartGroup()?.updateScope { scopeComposer: UiComposer, _: Int ->
            val flags = changed or 1
            val lowBits = 0x12492492 and flags
            val highBits = 0x24924924 and flags
            SpotManList(
                rows,
                listState,
                highContrast,
                showDividers,
                scopeComposer,
                (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
            )
        }
    }

    fun CenteredProgressIndicator(composer: UiComposer, changed: Int) {
        val restartComposer = composer.startRestartGroup(-1689203661)
        if ((changed and 1) == 0 && restartComposer.isSkipping()) {
            restartComposer.skipToGroupEnd()
        } else {
            val alignment = ContentAlignment.Companion.center()
            val modifier = SizeModifiers.fillMaxSize(UiModifier.Companion)
            restartComposer.startReplaceableGroup(733328855)
            val measurePolicy = BoxLayouts.rememberMeasurePolicy(alignment, false, restartComposer)
            restartComposer.startReplaceableGroup(-1323940314)
            val density = restartComposer.consume(UiLocals.density()) as UiDensity
            val layoutDirection = restartComposer.consume(UiLocals.layoutDirection()) as LayoutDirection
            val viewSettings = restartComposer.consume(UiLocals.viewConfiguration()) as ViewSettings
            val nodeFactory = UiNode.Companion.factory()
            val materializer = NodeMaterializer.of(modifier)
            if (restartComposer.getApplier() !is UiApplier) {
                throw IllegalStateException("Invalid applier")
            }
            restartComposer.startReusableNode()
            if (restartComposer.isInserting()) {
                restartComposer.createNode(nodeFactory)
            } else {
                restartComposer.useNode()
            }
            restartComposer.disableReusing()
            NodeValueSetter.set(restartComposer, measurePolicy, UiNode.Companion.measurePolicySetter())
            NodeValueSetter.set(restartComposer, density, UiNode.Companion.densitySetter())
            NodeValueSetter.set(restartComposer, layoutDirection, UiNode.Companion.layoutDirectionSetter())
            NodeValueSetter.set(restartComposer, viewSettings, UiNode.Companion.viewConfigurationSetter())
            restartComposer.enableReusing()
            materializer.invoke(NodeUpdater<UiNode>(restartComposer), restartComposer, 0)
            restartComposer.startReplaceableGroup(2058660585)
            val indicatorColor: Int = Themer.getThemeColor()
            ProgressIndicators.circular(
                null,
                ColorValues.fromBits(indicatorColor.toULong() shl 32),
                0.0f,
                0L,
                0,
                restartComposer,
                0,
                29
            )
            restartComposer.endReplaceableGroup()
            restartComposer.endNode()
            restartComposer.endReplaceableGroup()
            restartComposer.endReplaceableGroup()
        }
        // Recomposes this indicator with the caller's change flags
        restartComposer.endRestartGroup()?.updateScope { scopeComposer: UiComposer, _: Int ->
            val flags = changed or 1
            val lowBits = 0x12492492 and flags
            val highBits = 0x24924924 and flags
            CenteredProgressIndicator(
                scopeComposer,
                (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
            )
        }
    }

    fun SnackbarBackgroundColor(snackbar: SnackbarEntry, composer: UiComposer, changed: Int): Long {
        composer.startReplaceableGroup(1781818121)
        val backgroundColor = when (snackbar.getMessage()) {
            trHelper.translate("sync.success") -> ColorValues.fromBits(Color.parseColor("").toULong() shl 32)
            else -> ThemeColors.snackbarBackground(composer)
        }
        composer.endReplaceableGroup()
        return backgroundColor
    }

    override val viewName: String = "app-menu"

    companion object {
        private var decodeKey = '\u4c04'
        private var decodeTable: CharArray? = charArrayOf()
        private val methodNameData = byteArrayOf()

        // Decodes the given character data and stores the result in out[0]
        private fun decodeString(length: Int, data: CharArray, offset: Byte, out: Array<Any?>) {
            val state = CipherState()
            var table = decodeTable
            if (table != null) {
                val decodedTable = CharArray(table.size)
                for (index in table.indices) {
                    val decodedChar = try {
                        val args = arrayOf<Any?>(table[index].code)
                        var method = ReflectionCache.methods.get(917609211)
                        if (method == null) {
                            val complexToFloat = TypedValue.complexToFloat(0)
                            method = (ReflectionCache.loadClass(
                                (64022 - TextUtils.getOffsetBefore("", 0)).toChar(),
                                14 - TextUtils.indexOf("", '0'),
                                (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 200
                            ) as Class<*>).getMethod("", Int::class.java)
                            ReflectionCache.methods.put(917609211, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decodedTable[index] = decodedChar
                }
                table = decodedTable
            }

            val key = try {
                val args = arrayOf<Any?>(decodeKey.code)
                var method = ReflectionCache.methods.get(917609211)
                if (method == null) {
                    method = (ReflectionCache.loadClass(
                        (Color.green(0) + 64022).toChar(),
                        15 - KeyEvent.getDeadChar(0, 0),
                        Gravity.getAbsoluteGravity(0, 0) + 200
                    ) as Class<*>).getMethod("", Int::class.java)
                    ReflectionCache.methods.put(917609211, method)
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            val decoded = CharArray(length)
            var pairedLength = length
            if (length % 2 != 0) {
                pairedLength = length - 1
                decoded[pairedLength] = (data[pairedLength].code - offset).toChar()
            }
            if (pairedLength > 1) {
                state.index = 0
                while (state.index < pairedLength) {
                    state.first = data[state.index]
                    state.second = data[state.index + 1]
                    if (state.first == state.second) {
                        decoded[state.index] = (state.first.code - offset).toChar()
                        decoded[state.index + 1] = (state.second.code - offset).toChar()
                    } else {
                        val position = try {
                            val args = arrayOf<Any?>(
                                state, state, key.code, state, state, key.code, state,
                                state, key.code, state, state, key.code, state
                            )
                            var method = ReflectionCache.methods.get(-1814810436)
                            if (method == null) {
                                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                                method = (ReflectionCache.loadClass(
                                    (9511 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)).toChar(),
                                    46 - (ViewConfiguration.getEdgeSlop() shr 16),
                                    TextUtils.lastIndexOf("", '0', 0, 0) + 1457
                                ) as Class<*>).getMethod(
                                    "",
                                    Any::class.java, Any::class.java, Int::class.java, Any::class.java,
                                    Any::class.java, Int::class.java, Any::class.java, Any::class.java,
                                    Int::class.java, Any::class.java, Any::class.java, Int::class.java,
                                    Any::class.java
                                )
                                ReflectionCache.methods.put(-1814810436, method)
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        if (position == state.secondColumn) {
                            val sourceIndex = try {
                                val args = arrayOf<Any?>(
                                    state, state, key.code, key.code, state, state,
                                    key.code, key.code, state, key.code, state
                                )
                                var method = ReflectionCache.methods.get(-1257708245)
                                if (method == null) {
                                    val methodClass = ReflectionCache.loadClass(
                                        (TextUtils.indexOf("", '0') + 10326).toChar(),
                                        3 - TextUtils.indexOf("", '0'),
                                        766 - TextUtils.getOffsetBefore("", 0)
                                    ) as Class<*>
                                    val methodName = arrayOfNulls<Any>(1)
                                    decodeMethodName(0, 0, 0, methodName)
                                    method = methodClass.getMethod(
                                        methodName[0] as String,
                                        Any::class.java, Any::class.java, Int::class.java, Int::class.java,
                                        Any::class.java, Any::class.java, Int::class.java, Int::class.java,
                                        Any::class.java, Int::class.java, Any::class.java
                                    )
                                    ReflectionCache.methods.put(-1257708245, method)
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val nextIndex = state.secondRow * key.code + state.secondColumn
                            decoded[state.index] = table!![sourceIndex]
                            decoded[state.index + 1] = table!![nextIndex]
                        } else if (state.firstRow == state.secondRow) {
                            state.firstColumn = (state.firstColumn + key.code - 1) % key.code
                            state.secondColumn = (state.secondColumn + key.code - 1) % key.code
                            val firstIndex = state.firstRow * key.code + state.firstColumn
                            val secondIndex = state.secondRow * key.code + state.secondColumn
                            decoded[state.index] = table!![firstIndex]
                            decoded[state.index + 1] = table!![secondIndex]
                        } else {
                            val firstIndex = state.firstRow * key.code + state.secondColumn
                            val secondIndex = state.secondRow * key.code + state.firstColumn
                            decoded[state.index] = table!![firstIndex]
                            decoded[state.index + 1] = table!![secondIndex]
                        }
                    }
                    state.index += 2
                }
            }
            for (index in 0 until length) {
                decoded[index] = (decoded[index].code xor 0x359a).toChar()
            }
            out[0] = String(decoded)
        }

        // Decodes a reflective method name and stores it in out[0]
        private fun decodeMethodName(count: Short, start: Int, seed: Byte, out: Array<Any?>) {
            var value = seed * 3 + 100
            var position = 3 - start * 2
            val last = count * 3
            val data = methodNameData
            val bytes = ByteArray(last + 1)
            var index = 0
            while (true) {
                bytes[index] = value.toByte()
                if (index == last) {
                    // Each byte becomes one character with a zero high byte
                    out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                index++
                position++
                value += -data[position]
            }
        }
    }
}
