/*
 * Returns the nav document under "response", adding a themed background colour when the loaded
 * theme defines one. Both the key read from the theme and the key written into the nav document
 * come from decrypt. decrypt runs a 16-round pair cipher whose rounds, and whose cursor advance,
 * call static methods looked up reflectively. decodeMethodName supplies the name of the round
 * method.
 */
package com.prirero.android.appscripts.custom.navigationaction

import android.graphics.PointF
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import o.ReflectionCache as CipherClassLoader
import o.DecodeCursor as DecryptionCursor
import o.TranslationSource as LocalizationHelper

/**
 * Copies the background colour of a themed nav into the nav document, if it is set.
 */
class HomeLauncherAction(val navDoc: Map<String, Any?>?, val themeHelper: ThemeHelper?) : NavigationAction() {

    override fun handleAppScript(event: PrireRoEvent, appScriptInfo: AppScriptInfo, localizationHelper: LocalizationHelper): Map<String, Any>? {
        // Either constructor argument being null makes the action return null instead of a
        // response.
        if (navDoc != null && themeHelper != null) {

            // Shadows the property with a mutable copy, so the map handed to the constructor is
            // not modified.
            val navDoc = navDoc.toMutableMap()
            val navs = themeHelper.loadTheme().root

            // Jackson's path returns a missing node rather than null for absent keys, so the chain
            // cannot throw. Only a textual colour is accepted; numbers or objects give null.
            val backgroundColor = navs.path(decrypt(8 - KeyEvent.normalizeMetaState(0), charArrayOf()).intern()).path("view").path("background_color")
                    .run { if (isTextual) asText() else null }

            if (backgroundColor != null) {
                // Replaces any existing value under this key with a map that holds only the
                // colour. Other fields of that entry are not merged.
                navDoc[decrypt(6 - SystemClock.elapsedRealtime().compareTo(0L), charArrayOf()).intern()] = mapOf(
                        "view" to mapOf(
                                "background_color" to backgroundColor
                        )
                )
            }

            return mapOf(
                    "response" to navDoc
            )
        } else return null
    }

    companion object {
        /**
         * Source bytes for decodeMethodName; the four char constants below are the per-half keys
         * used by decrypt's rounds.
         */
        private val METHOD_NAME_BYTES = byteArrayOf()
        private const val FIRST_SHIFT_KEY = '\u2abd'
        private const val FIRST_ROUND_KEY = '\ue4ee'
        private const val SECOND_SHIFT_KEY = '\u9338'
        private const val SECOND_ROUND_KEY = '\u1dfe'

        /**
         * Decrypts a string stored as enciphered character pairs, running each round through reflectively loaded helpers.
         */
        private fun decrypt(length: Int, encrypted: CharArray): String {
            // The cursor is an object rather than a local Int, because the reflective advance call
            // at the end of each pass mutates it.
            val cursor = DecryptionCursor()
            val decrypted = CharArray(encrypted.size)
            cursor.position = 0
            val block = CharArray(2)
            // Reads two chars per pass, so an odd-length array would index past its end on the
            // second read.
            while (cursor.position < encrypted.size) {
                block[0] = encrypted[cursor.position]
                block[1] = encrypted[cursor.position + 1]
                // The running sum starts at 58224 and drops by 40503 after each of the 16 rounds,
                // so it reaches -589824 without overflowing Int.
                var sum = 58224
                repeat(16) {
                    val low = block[1]
                    // Each half is recomputed from the other half's current value. The block[1]
                    // result here is read immediately when computing block[0] below, so the two
                    // updates cannot be swapped.
                    val mixedLow = (block[0].code + sum) xor
                            ((block[0].code shl 4) + (FIRST_SHIFT_KEY.code.toLong() xor 0x78fecd3da287aacL).toInt().toChar().code)
                    val shiftedLow = block[0].code ushr 5
                    block[1] = try {
                        (CipherClassLoader.loadClass(
                                768 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L),
                                SystemClock.currentThreadTimeMillis().compareTo(-1L) + 2,
                                (PointF.length(0f, 0f).compareTo(0f) + 50691).toChar()
                        ) as Class<*>)
                                .getMethod(
                                        decodeMethodName(0, 0, 0),
                                        Int::class.javaPrimitiveType,
                                        Int::class.javaPrimitiveType,
                                        Int::class.javaPrimitiveType,
                                        Int::class.javaPrimitiveType
                                )
                                .invoke(null, low.code, mixedLow, shiftedLow, FIRST_ROUND_KEY.code) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps a failure of the invoked method in
                        // InvocationTargetException; rethrowing the cause surfaces the original
                        // exception.
                        throw e.cause ?: e
                    }

                    val high = block[0]
                    val mixedHigh = (block[1].code + sum) xor
                            ((block[1].code shl 4) + (SECOND_SHIFT_KEY.code.toLong() xor 0x78fecd3da287aacL).toInt().toChar().code)
                    val shiftedHigh = block[1].code ushr 5
                    block[0] = try {
                        (CipherClassLoader.loadClass(
                                769 - SystemClock.elapsedRealtime().compareTo(0L),
                                ViewConfiguration.getScrollFriction().compareTo(0f) + 2,
                                ((Process.myTid() shr 22) + 50691).toChar()
                        ) as Class<*>)
                                .getMethod(
                                        decodeMethodName(0, 0, 0),
                                        Int::class.javaPrimitiveType,
                                        Int::class.javaPrimitiveType,
                                        Int::class.javaPrimitiveType,
                                        Int::class.javaPrimitiveType
                                )
                                .invoke(null, high.code, mixedHigh, shiftedHigh, SECOND_ROUND_KEY.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    sum -= 40503
                }
                decrypted[cursor.position] = block[0]
                decrypted[cursor.position + 1] = block[1]
                // Advances the cursor to the next pair
                try {
                    (CipherClassLoader.loadClass(
                            1150 - TextUtils.indexOf("", '0', 0),
                            AudioTrack.getMaxVolume().compareTo(0f) + 23,
                            (47006 - AudioTrack.getMaxVolume().compareTo(0f)).toChar()
                    ) as Class<*>)
                            .getMethod("", Any::class.java, Any::class.java)
                            .invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length chars are kept, so length must not exceed encrypted.size.
            return String(decrypted, 0, length)
        }

        /**
         * Builds the name of the reflective cipher method.
         */
        private fun decodeMethodName(offset: Int, length: Int, base: Byte): String {
            // Output length is length * 2 + 1. Each byte after the first is the previous byte
            // minus the next source byte. The loop returns as soon as the last byte is written, so
            // the source is read exactly size - 1 times.
            val source = METHOD_NAME_BYTES
            var index = 3 - offset * 2
            var value = 119 - base * 3
            val size = length * 2 + 1
            val bytes = ByteArray(size)
            val last = size - 1
            var position = 0
            while (true) {
                index++
                bytes[position] = value.toByte()
                if (position == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                val next = source[index]
                position++
                value = -next + value
            }
        }
    }
}
