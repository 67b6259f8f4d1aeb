/*
 * Builds the reply to a home-feed navigation request: the incoming params become a navigation
 * document that gets the event's banner, a searchable flag and analytic parameters. getResponse
 * picks the reply shape and calls updateNavDoc. updateNavDoc calls findBannerLink and the
 * companion's decodeString. decodeString reads the companion's fixed tables and calls methods on
 * classes found through ClassResolver. It also calls decodeName, which reads nameBytes.
 */
package com.prirero.android.appscripts.custom.navigationaction.opendocument

import android.graphics.ImageFormat
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.appscripts.custom.navigationaction.wrapAsMapOfEvents
import com.prirero.android.domain.data.model.PrireRoEvent
import o.ReflectionCache as ClassResolver
import o.DecodeCursor as StringDecodeState
import kotlin.math.sign

/**
 * Builds the navigation response for the home feed. The navigation document gets the event's
 * home-feed banner as its parallax header image (if one is configured), is made searchable and
 * carries analytic parameters.
 */
data class HomeFeedCustomAction(val event: PrireRoEvent, val params: Map<String, Any>) : CustomAppScriptAction() {

    /**
     * Checks params twice. A missing "navtype" gives a reset event with empty params. Otherwise
     * the built document is either wrapped as an event or returned as it is.
     */
    override fun getResponse(): Map<String, Any> {

        // Without a navigation type the navigation is reset
        if (params["navtype"] == null)
            return listOf(mapOf("method" to "resetnavigation", "params" to mapOf<String, Any?>())).wrapAsMapOfEvents()

        val newParams = updateNavDoc(event, params)


        // Only the "home-launcher" source gets the bare document under "response". Every other
        // source, including a missing one, gets a "presentNav" event.
        if (params["source"] != "home-launcher")
            return listOf(mapOf("method" to "presentNav", "params" to newParams)).wrapAsMapOfEvents()
        else
            return mapOf("response" to newParams)
    }


    private fun updateNavDoc(event: PrireRoEvent, params: Map<String, Any>): Map<String, Any?> {
        // Works on a mutable copy, so the caller's params map is not changed. Every key from
        // params is carried over unless it is set again below.
        val newDoc = params.toMutableMap()
        val newBannerURL = findBannerLink(event)
        // A banner URL changes only the header's image_url and keeps its other keys. For example,
        // {"title": "x"} becomes {"title": "x", "image_url": url}. A header that is missing or not
        // a map is replaced by a map holding only image_url.
        if (newBannerURL != null) {
            (newDoc["parallax_header"] as? Map<String, Any>)?.toMutableMap()?.let {
                it.put("image_url", newBannerURL)
                newDoc["parallax_header"] = it
            } ?: run {
                newDoc["parallax_header"] = mapOf("image_url" to newBannerURL)
            }
        }

        // Always true, whatever value params carried.
        newDoc["searchable"] = true
        val cachekey = newDoc["cache_key"]
        if (cachekey is String) {
            // The nested cache key is looked up, but its value is not used
            (newDoc[""] as? Map<String, Any>)?.let {
                (it["source"] as? Map<String, Any>)?.let {
                    val maybeParams = it["params"]
                    (if (maybeParams == null) null else maybeParams as? Map<*, *>)?.let {
                        it["_cache_key"]
                    }
                }
            }
        }

        // Replaces any incoming analytic_params. The document id is decoded at runtime from
        // arguments built on system values, and intern() returns the pooled instance of that
        // string.
        newDoc["analytic_params"] = mapOf(
            "document_id" to decodeString(
                (-4 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toByte(),
                (31 - (ViewConfiguration.getTouchSlop() shr 8)).toShort(),
                -17 - ImageFormat.getBitsPerPixel(0),
                1350900618 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                -43517474 - SystemClock.elapsedRealtime().sign
            ).intern(),
            "document_type" to "nav"
        )
        return newDoc

    }


    /**
     * Returns the banner URL from the event's "home-feed" settings, if there is one.
     */
    private fun findBannerLink(event: PrireRoEvent): String? =
        event.eventSettings.get("home-feed")?.let { (it as? Map<String, Any>)?.get("banner") as? String }

    /**
     * Fixed tables and keys read by decodeString and decodeName.
     */
    companion object {
        /**
         * cipherOffset, cipherKey and each table entry are XORed with this value and then cut down
         * to Int, Short or Byte before use, so only its low bits take part.
         */
        private const val CIPHER_MASK = 0x518765bf7fdc955aL

        private val cipherOffset: Int = -794398420
        private val cipherSalt: Int = 2101646283
        private val cipherBytes: ByteArray? = byteArrayOf()
        private val cipherKey: Int = 2145162581
        private val cipherShorts: ShortArray? = null

        @JvmField
        val nameBytes: ByteArray = byteArrayOf()

        /**
         * Decodes an encoded string from the cipher tables using the given key material.
         */
        private fun decodeString(xorKey: Byte, addend: Short, lengthSeed: Int, offset: Int, stateSeed: Int): String {
            // Holds the read index, current and previous characters and the count. These are
            // shared between the loop below and the method called by reflection.
            val state = StringDecodeState()
            val builder = StringBuilder()
            // The length comes from a reflected static method called with lengthSeed and
            // cipherKey. Any failure is rethrown as its cause, so a reflection wrapper exception
            // does not hide the real one.
            var length = try {
                (ClassResolver.resolve(
                    View.MeasureSpec.getMode(0) + 932,
                    27 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                    (38543 - (Process.myPid() shr 22)).toChar()
                ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    .invoke(null, lengthSeed, cipherKey) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // -1 means the length is not given directly and must be read from a table entry.
            val fromBytes = length == -1
            if (fromBytes) {
                var bytes = cipherBytes
                if (bytes != null) {
                    // Builds a transformed copy, one reflected call per byte. The length read
                    // below still uses cipherBytes itself, not this copy.
                    val decoded = ByteArray(bytes.size)
                    for (position in 0 until bytes.size) {
                        val value = bytes[position]
                        decoded[position] = try {
                            (ClassResolver.resolve(
                                817 - ImageFormat.getBitsPerPixel(0),
                                AndroidCharacter.getMirror('0').code - 45,
                                (View.MeasureSpec.getMode(0) + 2494).toChar()
                            ) as Class<*>).getMethod(decodeName(0, -1, 0), Int::class.javaPrimitiveType)
                                .invoke(null, value.toInt()) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    bytes = decoded
                }
                if (bytes != null) {
                    // The index of the length entry comes from another reflected call with offset
                    // and cipherOffset.
                    val start = try {
                        (ClassResolver.resolve(
                            ExpandableListView.getPackedPositionChild(0L) + 933,
                            27 - View.resolveSize(0, 0),
                            ((ViewConfiguration.getTapTimeout() shr 16) + 38543).toChar()
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            .invoke(null, offset, cipherOffset) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The sum is cut to a signed byte, so the length is between -128 and 127. Zero
                    // or less produces an empty string.
                    length = ((cipherBytes!![start].toLong() xor CIPHER_MASK).toInt().toByte()
                            + (cipherKey.toLong() xor CIPHER_MASK).toInt()).toByte().toInt()
                } else {
                    // The same steps apply when there is no byte table: a short table is indexed
                    // by offset plus the masked cipherOffset, and the sum is cut to a Short.
                    length = ((cipherShorts!![offset + (cipherOffset.toLong() xor CIPHER_MASK).toInt()].toLong()
                            xor CIPHER_MASK).toInt().toShort()
                            + (cipherKey.toLong() xor CIPHER_MASK).toInt()).toShort().toInt()
                }
            }
            // A length of zero or less skips decoding, and "" is returned.
            if (length > 0) {
                // Points at the last entry of the string, because the loop reads the table
                // backwards. In the byte case the index sits one further on.
                state.index = offset + length - 2 + (cipherOffset.toLong() xor CIPHER_MASK).toInt() +
                        (if (fromBytes) 1 else 0)
                // Called with state, stateSeed, cipherSalt and builder. Its result is cast to
                // StringBuilder, and state.current is appended as the first character.
                val target = try {
                    val uptimeMillis = SystemClock.uptimeMillis()
                    (ClassResolver.resolve(
                        uptimeMillis.sign + 1027,
                        48 - View.resolveSize(0, 0),
                        (ExpandableListView.getPackedPositionType(0L) + 39389).toChar()
                    ) as Class<*>).getMethod(
                        "",
                        Any::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Any::class.java
                    ).invoke(null, state, stateSeed, cipherSalt, builder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (target as StringBuilder).append(state.current)
                // Each later character is made from the one before it, so previous must be set
                // before the loop starts.
                state.previous = state.current
                var bytes = cipherBytes
                if (bytes != null) {
                    // This XORed copy is used only to test for null. The loop reads cipherBytes
                    // directly.
                    val decoded = ByteArray(bytes.size)
                    for (position in 0 until bytes.size) {
                        decoded[position] = (bytes[position].toLong() xor CIPHER_MASK).toInt().toByte()
                    }
                    bytes = decoded
                }
                val hasBytes = bytes != null
                state.count = 1
                // Count starts at 1 because the first character is already appended, so exactly
                // length characters are produced. For example, if previous is 97, the truncated
                // value+addend is 5 and xorKey is 0, the next character is 102.
                while (state.count < length) {
                    if (hasBytes) {
                        // Post-decrement moves the index back one entry on each step.
                        val value = (cipherBytes!![state.index--].toLong() xor CIPHER_MASK).toInt().toByte()
                        state.current = state.previous + ((value + addend).toByte().toInt() xor xorKey.toInt())
                    } else {
                        val value = (cipherShorts!![state.index--].toLong() xor CIPHER_MASK).toInt().toShort()
                        state.current = state.previous + ((value + addend).toShort().toInt() xor xorKey.toInt())
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            return builder.toString()
        }

        /**
         * Decodes a reflective member name from [nameBytes].
         */
        private fun decodeName(first: Byte, start: Int, extra: Byte): String {
            val length = 1 - extra * 3
            var position = start + 4
            var value = first * 3 + 114
            val source = nameBytes
            val out = ByteArray(length)
            val last = length - 1
            var index = 0
            if (source == null) {
                value = position + last
            }
            while (true) {
                position++
                out[index] = value.toByte()
                if (index == last) {
                    // Each byte is read as unsigned, so every character falls in 0–255.
                    return String(CharArray(length) { (out[it].toInt() and 0xFF).toChar() })
                }
                index++
                value = source[position] + value
            }
        }
    }
}
