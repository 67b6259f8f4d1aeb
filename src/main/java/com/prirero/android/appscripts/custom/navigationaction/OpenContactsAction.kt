/*
 * Builds a navigation event from the contacts entry of the shared navigation registry, or returns
 * null if the registry holds nothing under the key produced by the companion's decode. The entry
 * is copied, nav_bar_actions is removed from its platform.web map, and the top-level
 * nav_bar_actions is set to one toolbar action targeting actions/scan-bcx. As in the agenda
 * action, source "spotman" selects presentNav over openNav. The decode loop hands its state
 * between methods of classes resolved through the reflection cache. decodeKey must be set in init
 * before any decode call.
 */
package com.prirero.android.appscripts.custom.navigationaction

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import o.DecodeCursor as DecoderState
import o.NavDocsManager as NavigationRegistry
import o.ReflectionCache as ReflectionClasses
import o.TranslationSource as LocalizationHelper

@Suppress("UNCHECKED_CAST")
class OpenContactsAction : NavigationAction() {

    override fun handleAppScript(
        event: PrireRoEvent,
        info: AppScriptInfo,
        resource: LocalizationHelper
    ): Map<String, Any>? {
        flowState = (flowCounter + 59) % 128
        val navs = NavigationRegistry.Companion.getInstance().getNavs()
        val contactsNav = navs[decode(ViewConfiguration.getScrollBarFadeDuration() shr 16, charArrayOf()).intern()]
            ?: return null

        // toMutableMap makes a shallow copy, so platform and web are copied as well before they
        // are edited, and the registry's own maps are not changed.
        val nav = contactsNav.toMutableMap()
        val platformValue = nav["platform"]
        val platform = if (platformValue is Map<*, *>) {
            platformValue.toMutableMap()
        } else {
            flowCounter = (flowState + 117) % 128
            null
        }
        val webValue = platform?.get("web")
        val web = if (webValue is Map<*, *>) {
            flowCounter = (flowState + 79) % 128
            webValue.toMutableMap()
        } else {
            null
        }

        web?.remove("nav_bar_actions")
        if (web != null) {
            // web can only be non-null when platform was a map, so platform is non-null here.
            platform!!["web"] = web
            flowCounter = (flowState + 85) % 128
        }
        if (platform != null) nav["platform"] = platform

        // This replaces any existing top-level nav_bar_actions. The {{...}} placeholders in the
        // icon URL are passed through unfilled.
        nav["nav_bar_actions"] = listOf(
            mapOf(
                "icon_url" to "{{couchbase_url}}/{{default_db}}/bcx-icon.toolbar.plus/file.png",
                "target" to "actions/scan-bcx"
            ),
        )

        var params = info.getParams()
        if (params == null) {
            val step = flowState + 71
            flowCounter = step % 128
            params = emptyMap()
            if (step % 2 != 0) {
                (null as OpenContactsAction?)!!.hashCode()
            }
        }

        // With no script params the lookup uses an empty map, so source is false and the method is
        // openNav.
        val source = params.getOrDefault("source", "") == "spotman"
        return wrapAsMapOfEvents(
            listOf(
                mapOf(
                    "method" to if (source) {
                        "presentNav"
                    } else {
                        "openNav"
                    },
                    "params" to nav
                )
            )
        ) as Map<String, Any>
    }

    companion object {
        @JvmField
        val nameTable = byteArrayOf()

        /**
         * nameSeed is set to 1 in init, so the nameSeed - 1 passed to buildName in decode is 0.
         */
        @JvmField
        val nameSeed: Int

        /**
         * decode XORs this key with a fixed constant before preparing the chars, and it also
         * passes the raw key to the per-char method.
         */
        private var decodeKey = 0L

        // Control-flow counters; they do not affect the result.
        private var decodeCounter = 0
        private var decodeState = 0
        private var flowCounter = 0
        private var flowState = 0

        init {
            nameSeed = 1
            decodeCounter = 0
            decodeState = 1
            flowCounter = 0
            flowState = 1
            initDecodeKey()
            val step = flowState + 21
            flowCounter = step % 128
            if (step % 2 != 0) {
                (null as Array<Any>?)!!.size
            }
        }

        private fun initDecodeKey() {
            decodeKey = -8525288677468746086L
        }

        // Decrypts an embedded string; the first four decoded chars are skipped.
        private fun decode(offset: Int, encoded: CharArray): String {
            val state = DecoderState()
            val chars = DecoderState.prepare(decodeKey xor 0x1bd8c383114e4d56L, encoded, offset)
            // Starting at 4 makes the loop begin past the skipped chars, and each pass writes one
            // char at state.index.
            state.index = 4
            while (state.index < chars.size) {
                decodeState = (decodeCounter + 119) % 128
                val result = try {
                    val minVolume = AudioTrack.getMinVolume()
                    (ReflectionClasses.resolve(
                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 1151,
                        TextUtils.getOffsetAfter("", 0) + 24,
                        (47005 - TextUtils.indexOf("", "", 0)).toChar()
                    ) as Class<*>)
                        .getMethod("", Any::class.java, Any::class.java, Any::class.java)
                        .invoke(null, state, state, chars)
                } catch (e: Throwable) {
                    // Method.invoke wraps exceptions from the called method, so the underlying
                    // cause is rethrown where one exists.
                    throw e.cause ?: e
                }
                val output = result as CharArray
                val position = state.index
                // Each char is XORed with one of the first four chars chosen by index mod 4, so
                // index 6 pairs with index 2.
                val mixed = (chars[state.index].code xor chars[state.index % 4].code).toLong()
                val seed = state.seed
                val key = decodeKey
                val decodedChar = try {
                    val length = PointF.length(0.0f, 0.0f)
                    val decoderClass = ReflectionClasses.resolve(
                        (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 824,
                        29 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                        (62654 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                    ) as Class<*>
                    val nameByte = (nameSeed - 1).toByte()
                    // The decoded char comes from a static method taking three longs: the mixed
                    // value, the state's seed and the key.
                    decoderClass.getMethod(
                        buildName(nameByte, nameByte.toShort(), nameByte),
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType
                    ).invoke(null, mixed, seed, key) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                output[position] = decodedChar
                try {
                    val stepClass = ReflectionClasses.resolve(
                        293 - Color.alpha(0),
                        TextUtils.indexOf("", '0', 0, 0) + 17,
                        Color.green(0).toChar()
                    ) as Class<*>
                    val nameByte = (nameSeed - 1).toByte()
                    // Nothing else in this loop changes state.index, so the loop ends only if
                    // these reflective calls advance it.
                    stepClass.getMethod(buildName(nameByte, nameByte.toShort(), nameSeed.toByte()), Any::class.java, Any::class.java)
                        .invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decodeCounter = (decodeState + 51) % 128
            }
            return String(chars, 4, chars.size - 4)
        }

        // Builds a reflective method name from the name table.
        private fun buildName(start: Byte, position: Short, base: Byte): String {
            val table = nameTable
            var value = base + 105
            var index = 3 - position * 3
            val length = start * 2 + 1
            val bytes = ByteArray(length)
            val last = length - 1
            var count = 0
            while (true) {
                bytes[count] = value.toByte()
                index++
                if (count == last) {
                    // Each byte becomes a char with a zero high byte
                    return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                }
                // Moving to the next byte adds one table step to the running value.
                count++
                value += table[index]
            }
        }
    }
}
