/*
 * Shows a Compose-hosted menu screen and keeps its navigation document current. onCreate registers
 * a broadcast receiver that onDestroy removes, and both that receiver and onReloadTriggered funnel
 * into reloadWithCurrentNavDoc. That method looks up an entry in the current event's navs by a key
 * produced by decodeString, converts it with Jackson into an EnumNavDoc, and hands it to the
 * activity-scoped view model. onCreateView rotates the avatar cache keys, copies one theme entry,
 * and shows a centered progress indicator. The companion's decodeString builds strings from
 * character data through a character table and key that come from reflective calls, with the
 * resolved methods kept in ReflectionCache.
 */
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

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.SnackbarDefaults
import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import common.ServiceLocator
import o.DecodeCursor as CipherState
import o.ReflectionCache
import shared.Logger

import org.joda.time.DateTime

class SpotManMenuComposeFragment : NavFrg<EnumNavDoc>() {

    // Previous and current avatar cache keys
    private var cacheKeys = Pair("", "")

    /**
     * Scoped to the hosting activity, so this instance is shared with other fragments of that
     * activity and outlives recreation of this fragment.
     */
    internal val viewModel: SpotManMenuViewModel by activityViewModels()

    /**
     * Ignores the intent's contents; any matching broadcast triggers a full reload.
     */
    private val navDocUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            reloadWithCurrentNavDoc()
        }
    }

    /**
     * The base class handles the trigger first, then the nav document is re-read from the current
     * event.
     */
    override fun onReloadTriggered() {
        super.onReloadTriggered()
        reloadWithCurrentNavDoc()
    }

    private fun reloadWithCurrentNavDoc() {
        // allNavs is indexed by a string key below; the entry for this screen is picked by the
        // decoded key.
        val navdocs = ServiceLocator.eventHolder().currentEvent.allNavs
        // One-element array used as an out parameter, since decodeString returns nothing and
        // writes its result into slot 0.
        val decodedKey = arrayOfNulls<Any>(1)
        decodeString(
            59 - AndroidCharacter.getMirror('0').code,
            charArrayOf(),
            ((ViewConfiguration.getFadingEdgeLength() shr 16) + 77).toByte(),
            decodedKey
        )
        // A missing entry makes the let block skip, so neither the view model nor _navDoc changes.
        navdocs[(decodedKey[0] as String).intern()]?.let { navdoc ->
            try {
                // Converts the raw navs entry into the typed model; a shape that does not map
                // throws and lands in the catch below.
                val enumNavDoc: EnumNavDoc =
                    ObjectMapperFactory.getObjectMapper().convertValue(
                        navdoc,
                        EnumNavDoc::class.java
                    )
                // The view model is updated before _navDoc, and on a conversion failure neither is
                // touched, so the two stay consistent.
                viewModel.updateNavDoc(enumNavDoc, true)
                _navDoc = enumNavDoc
            } catch (e: Exception) {
                // Only a fixed message is logged; the exception itself is dropped and the screen
                // keeps its previous nav document.
                Logger.logError("Exception mapping new navdoc")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than in a view callback, so updates still arrive while the
        // view is torn down and rebuilt; onDestroy is the matching unregister.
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
    ) = ComposeView(requireContext()).apply {
        // Shifts the pair so the old current key becomes the previous one. Example: ("",
        // "AVATAR_t1") becomes ("AVATAR_t1", "AVATAR_t2") on the next view creation.
        cacheKeys = cacheKeys.copy(cacheKeys.second, "AVATAR_" + DateTime.now())
        // The theme node for this nav document is cast to ObjectNode, which throws
        // ClassCastException if it is not a JSON object. Its "profilerow_nav" value is then copied
        // in place under "profile_new_row_nav".
        val row: JsonNode = themeHelper.loadTheme().getNav(navDoc.id)
        (row as ObjectNode).set<JsonNode>(
            "profile_new_row_nav",
            row["profilerow_nav"]
        )
        // With the default strategy, the composition is disposed when the view leaves its window.
        setViewCompositionStrategy(ViewCompositionStrategy.Default)

        // The content is just the progress indicator; no list is composed here.
        setContent {
            CenteredProgressIndicator()
        }
    }

    @Composable
    fun SpotManList(
        rows: List<Row>,
        listState: LazyListState,
        highContrast: Boolean,
        showDividers: Boolean
    ) {
        // The test tag lets UI tests find the list. semantics(false) keeps child nodes unmerged,
        // and passing listState lets the caller own the scroll position.
        LazyColumn(
            Modifier.semantics(false) { testTag = "SpotMan Menu Content" },
            listState
        ) { }
    }

    @Composable
    fun CenteredProgressIndicator() {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // The theme accent is an ARGB int, wrapped into a Compose color.
            val indicatorColor: Int = Themer.accentColor()
            CircularProgressIndicator(color = ComposeColor(indicatorColor))
        }
    }

    @Composable
    fun SnackbarBackgroundColor(snackbar: SnackbarData): ComposeColor {
        // Matches the snackbar text against the translated "sync.success" string. A match gets a
        // parsed color; any other message uses the material default.
        val backgroundColor = when (snackbar.message) {
            trHelper.translate("sync.success") -> ComposeColor(Color.parseColor(""))
            else -> SnackbarDefaults.backgroundColor
        }
        return backgroundColor
    }

    /**
     * Name reported to the base class for this screen.
     */
    override fun getViewName(): String = "app-menu"

    companion object {
        /**
         * Seed character that the reflective method at cache id 917609211 turns into the key,
         * whose code is the table's row width.
         */
        private var decodeKey = '\u4c04'
        /**
         * Per-character source for the lookup table. It is translated afresh on every decodeString
         * call and is never reassigned.
         */
        private var decodeTable: CharArray? = charArrayOf()
        /**
         * Byte deltas consumed by decodeMethodName.
         */
        private val methodNameData = byteArrayOf()

        // Decodes the given character data and stores the result in out[0]
        private fun decodeString(length: Int, data: CharArray, offset: Byte, out: Array<Any?>) {
            // Holds the pair index, the two current character codes, and the row and column fields
            // read in the branches below; this function never writes those row and column fields
            // itself.
            val state = CipherState()
            var table = decodeTable
            // Each table character passes through the same cached reflective method used for the
            // key, producing a new array. decodeTable itself is left as it is.
            if (table != null) {
                val decodedTable = CharArray(table.size)
                for (index in table.indices) {
                    val decodedChar = try {
                        val args = arrayOf<Any?>(table[index].code)
                        // Both lookups share id 917609211, so the method resolved on first use is
                        // stored and reused by the key step below.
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
                        // Unwraps InvocationTargetException, so callers see the exception thrown
                        // inside the invoked method.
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

            // An odd length leaves the last character unpaired; it is only shifted down by offset.
            // Example: length 5 gives pairedLength 4 and decoded[4] = data[4] - offset.
            val decoded = CharArray(length)
            var pairedLength = length
            if (length % 2 != 0) {
                pairedLength = length - 1
                decoded[pairedLength] = (data[pairedLength].code - offset).toChar()
            }
            // Pairs are processed only when at least two characters exist. index advances by 2 per
            // step, so it ends exactly at pairedLength.
            if (pairedLength > 1) {
                state.index = 0
                while (state.index < pairedLength) {
                    state.first = data[state.index].code
                    state.second = data[state.index + 1].code
                    // An identical pair skips the table and is only shifted by offset.
                    if (state.first == state.second) {
                        decoded[state.index] = (state.first - offset).toChar()
                        decoded[state.index + 1] = (state.second - offset).toChar()
                    } else {
                        // Passes the state and the key width to a reflective method that returns a
                        // column position. The result decides which of the three table rules
                        // applies.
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
                        // When the returned position equals secondColumn, a second reflective
                        // method gives the first index. The second index is row-major: width 5,
                        // secondRow 2, secondColumn 3 gives 2*5+3 = 13.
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
                            // For a pair in the same row, each column moves one step left with
                            // wraparound, because adding width-1 modulo width subtracts one.
                            // Example: width 5, column 0 becomes 4 and column 3 becomes 2.
                            state.firstColumn = (state.firstColumn + key.code - 1) % key.code
                            state.secondColumn = (state.secondColumn + key.code - 1) % key.code
                            val firstIndex = state.firstRow * key.code + state.firstColumn
                            val secondIndex = state.secondRow * key.code + state.secondColumn
                            decoded[state.index] = table!![firstIndex]
                            decoded[state.index + 1] = table!![secondIndex]
                        } else {
                            // For a pair in different rows, the columns are swapped to take the
                            // opposite corners. Example: width 5, first at (1,2) and second at
                            // (3,4) give indices 1*5+4 = 9 and 3*5+2 = 17.
                            val firstIndex = state.firstRow * key.code + state.secondColumn
                            val secondIndex = state.secondRow * key.code + state.firstColumn
                            decoded[state.index] = table!![firstIndex]
                            decoded[state.index + 1] = table!![secondIndex]
                        }
                    }
                    state.index += 2
                }
            }
            // Every character, including the unpaired and equal-pair ones, is XORed with the same
            // fixed mask before the string is built.
            for (index in 0 until length) {
                decoded[index] = (decoded[index].code xor 0x359a).toChar()
            }
            out[0] = String(decoded)
        }

        // Decodes a reflective method name and stores it in out[0]
        private fun decodeMethodName(count: Short, start: Int, seed: Byte, out: Array<Any?>) {
            // The first byte is seed*3+100, and each later byte subtracts the next data byte from
            // the running value. toByte keeps only the low 8 bits.
            var value = seed * 3 + 100
            // position is incremented before each read, so the first byte read from data is at
            // index 4 - 2*start.
            var position = 3 - start * 2
            // The output holds count*3+1 bytes. With count 0, as in the call above, only the first
            // byte is written and data is never read.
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
