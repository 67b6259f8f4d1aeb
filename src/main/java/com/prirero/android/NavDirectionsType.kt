/*
 * Maps navigation key strings to destinations, each constant pairing a key with a navigation
 * action id and the fragment class shown for it. from() picks a constant by its override key and,
 * for a short list of ids computed at run time, may swap in ComposeBlocksNav when a feature toggle
 * is on; anything unmatched becomes UNKNOWN. That id list comes from decode(), which mixes char
 * pairs through repeated rounds, and decode() calls methodName() to get the name of the round
 * function it invokes by reflection.
 */
package com.prirero.android

import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.prirero.android.fragments.BlankFragment
import com.prirero.android.fragments.BlocksListNavFragment
import com.prirero.android.fragments.BlocksNavFragment
import com.prirero.android.fragments.CarouselNavFragment
import com.prirero.android.fragments.DocumentNavFragment
import com.prirero.android.fragments.EnumNavFragment
import com.prirero.android.fragments.ListNavFragment
import com.prirero.android.fragments.LoadingFragment
import com.prirero.android.fragments.MediaNavFragment
import com.prirero.android.fragments.ScanNavFragment
import com.prirero.android.fragments.SessionsNavFragment
import com.prirero.android.fragments.WebViewNavFragment
import com.prirero.android.fragments.agenda.AgendaNavFragment
import com.prirero.android.fragments.conversation.ConversationNavFragment
import com.prirero.android.fragments.conversation.NewMessageNavFragment
import com.prirero.android.homefeed.HomeFeedComposeFragment
import com.prirero.android.modules.meeting.NewMeetingNavUi
import com.prirero.android.modules.qrscanner.ScannerNavFragment
import com.prirero.android.notes.NoteNavUi
import com.prirero.android.offline.OfflineHomeFragment
import com.prirero.sanofi17.R
import o.DecodeCursor as IndexHolder
import o.ReflectionCache as ClassResolver
import common.ServiceLocator as Dependencies
import common.FeatureFlags as FeatureToggles
import kotlin.math.sign

/**
 * className defaults to the fragment class's fully qualified name, so no constant has to pass it.
 */
enum class NavDirectionsType(@JvmField val key: String, @JvmField val actionId: Int, @JvmField val fragmentClass: Class<*>, @JvmField val className: String = fragmentClass.name) {
    EnumNav("enum_nav", R.id.to_fragment_enum, EnumNavFragment::class.java),
    BlocksNav("blocks_nav", R.id.to_fragment_blocks, BlocksNavFragment::class.java),
    BetterBlocksNav("blocks_list_nav", R.id.to_fragment_blocks_list, BlocksListNavFragment::class.java),
    /**
     * Shares its key with BetterBlocksNav, which is declared first, so a key lookup never returns
     * this constant; from() reaches it only through the id branch.
     */
    ComposeBlocksNav("blocks_list_nav", R.id.to_fragment_compose_blocks, HomeFeedComposeFragment::class.java),
    ConversationNav("conversation_nav", R.id.to_fragment_conversation, ConversationNavFragment::class.java),
    CarouselNav("carousel_nav", R.id.to_fragment_carousel, CarouselNavFragment::class.java),
    LIST("list_nav", R.id.to_fragment_list_nav, ListNavFragment::class.java),
    NoteNav("note_nav", R.id.to_fragment_note, NoteNavUi::class.java),
    NewMessageNav("newmessage_nav", R.id.to_fragment_new_message, NewMessageNavFragment::class.java),
    NewMeetingNav("newmeeting_nav", R.id.to_fragment_new_meeting, NewMeetingNavUi::class.java),
    ScanNav("scan_nav", R.id.to_fragment_scan, ScanNavFragment::class.java),
    ScannerNav("scanner_nav", R.id.to_fragment_scanner, ScannerNavFragment::class.java),
    SessionsNav("sessionslist_nav", R.id.to_fragment_sessions, SessionsNavFragment::class.java),
    AgendaNav("agenda_nav", R.id.to_fragment_agenda, AgendaNavFragment::class.java),
    /**
     * Carries the same key as UNKNOWN; from() takes the first match in declaration order, so a
     * lookup with that key yields WEBVIEW, not UNKNOWN.
     */
    WEBVIEW("", R.id.to_fragment_webView, WebViewNavFragment::class.java),
    DOCUMENT("document_nav", R.id.to_fragment_document, DocumentNavFragment::class.java),
    MediaNav("media_nav", R.id.to_fragment_media, MediaNavFragment::class.java),
    POP("downloading_nav", R.id.to_fragment_loading, LoadingFragment::class.java),
    OFFLINE_HOME("offline_home", R.id.to_fragment_offline_home, OfflineHomeFragment::class.java),
    UNKNOWN("", R.id.to_fragment_blank, BlankFragment::class.java);

    fun toNavString(): String = key

    companion object {
        private val navTypes = NavDirectionsType.values()

        /**
         * Read by methodName() as a table of byte deltas, and only when more than one byte is
         * requested.
         */
        private val methodNameBytes = byteArrayOf()
        private val secondKey = '\ucacd'
        private val firstKey = '\ufe7d'
        /**
         * Each mask key is xored with the same long constant and narrowed by toChar() to its low
         * 16 bits before decode() adds it into the round mix.
         */
        private val secondMaskKey = '\ubcbf'
        private val firstMaskKey = '\u2da8'

        @JvmStatic
        fun from(id: String?, override: String?): NavDirectionsType {
            // Matches on override only; id never selects a constant by itself. A null override
            // matches no key, because keys are non-null, and falls through to UNKNOWN.
            return navTypes.firstOrNull {
                it.key == override
            }?.let {
                // Listed ids open the compose blocks screen while the toggle is on
                when (id) {
                    in listOf(
                        decode(13 - (KeyEvent.getMaxKeyCode() shr 16), charArrayOf()).intern(),
                        decode(TextUtils.indexOf("", '0') + 9, charArrayOf()).intern(),
                        decode(ViewConfiguration.getZoomControlsTimeout().sign + 7, charArrayOf()).intern()
                    ) -> {
                        // The toggle is read on every call rather than stored, so a change applies
                        // to the next lookup; a null id, or one outside the list, keeps the
                        // matched constant.
                        if ((Dependencies.featureFlags() as FeatureToggles).isEnabled()) {
                            ComposeBlocksNav
                        } else {
                            it
                        }
                    }
                    else -> it
                }
            } ?: UNKNOWN
        }

        // Decodes the chars pair by pair with 16 TEA-like rounds; the round function and the
        // index step are looked up by reflection
        private fun decode(length: Int, encoded: CharArray): String {
            // holder.index is the cursor that selects the current pair, and only the reflective
            // call after each pair moves it, so the loop ends once that call takes it to or past
            // encoded.size.
            val holder = IndexHolder()
            val decoded = CharArray(encoded.size)
            holder.index = 0
            val block = CharArray(2)
            // The loop reads encoded[index + 1], so encoded needs an even size; with an odd size
            // the last pair would index past the end.
            while (holder.index < encoded.size) {
                block[0] = encoded[holder.index]
                block[1] = encoded[holder.index + 1]
                // sum starts at 58224 and drops by 40503 each round as an Int: 17721 after round
                // one and -22782 after round two, going negative without being wrapped back.
                var sum = 58224
                for (round in 0 until 16) {
                    // Mixes block[0] with sum and a shifted copy of itself; with shiftedFirst and
                    // firstKey, the round function combines it with block[1] to give the new
                    // block[1].
                    val mixedFirst = (block[0].code + sum) xor
                            ((block[0].code shl 4) + (firstMaskKey.code.toLong() xor 0x78fecd3da287aacL).toInt().toChar().code)
                    val shiftedFirst = block[0].code ushr 5
                    block[1] = try {
                        (ClassResolver.resolve(
                            (ViewConfiguration.getEdgeSlop() shr 16) + 768,
                            3 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                            ((ViewConfiguration.getJumpTapTimeout() shr 16) + 50691).toChar()
                        ) as Class<*>)
                            .getMethod(
                                methodName(0, 0, 0),
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            .invoke(null, block[1].code, mixedFirst, shiftedFirst, firstKey.code) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps anything the target throws in
                        // InvocationTargetException; rethrowing the cause passes the round
                        // function's own exception to the caller.
                        throw e.cause ?: e
                    }
                    val mixedSecond = (block[1].code + sum) xor
                            ((block[1].code shl 4) + (secondMaskKey.code.toLong() xor 0x78fecd3da287aacL).toInt().toChar().code)
                    val shiftedSecond = block[1].code ushr 5
                    // This uses the block[1] just updated above, so the two halves must be updated
                    // in this order within each round, or every output char changes.
                    block[0] = try {
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val frictionSign = if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1
                        (ClassResolver.resolve(
                            KeyEvent.normalizeMetaState(0) + 768,
                            MotionEvent.axisFromString("") + 4,
                            (frictionSign + 50690).toChar()
                        ) as Class<*>)
                            .getMethod(
                                methodName(0, 0, 0),
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            .invoke(null, block[0].code, mixedSecond, shiftedSecond, secondKey.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    sum -= 40503
                }
                decoded[holder.index] = block[0]
                decoded[holder.index + 1] = block[1]
                // Moves holder.index on through a reflectively resolved method that receives the
                // holder twice; without this call the loop would stay on the same pair.
                try {
                    (ClassResolver.resolve(
                        (ViewConfiguration.getScrollBarSize() shr 8) + 1151,
                        24 - (ViewConfiguration.getLongPressTimeout() shr 16),
                        (Color.rgb(0, 0, 0) + 16824221).toChar()
                    ) as Class<*>)
                        .getMethod("", Any::class.java, Any::class.java)
                        .invoke(null, holder, holder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Returns only the first length chars, dropping any trailing chars of the last pair; a
            // length above encoded.size throws IndexOutOfBoundsException.
            return String(decoded, 0, length)
        }

        // Builds the reflective method name from methodNameBytes, one byte per char
        private fun methodName(first: Int, second: Short, third: Int): String {
            val source = methodNameBytes
            // Each output byte is the previous one plus the next byte of methodNameBytes, a
            // running sum that starts at second * 3 + 119 and reads from position first * 3 + 4.
            // With (0, 0, 0), size is 1, so the loop stores byte 119 and returns before reading
            // the table.
            var value = second * 3 + 119
            val size = third * 4 + 1
            var position = first * 3 + 4
            val result = ByteArray(size)
            var index = -1
            val last = size - 1
            while (true) {
                index++
                result[index] = value.toByte()
                if (index == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                // value may leave the byte range; toByte() keeps its low 8 bits, and ISO_8859_1
                // turns each byte into exactly one char.
                value += source[position]
                position++
            }
        }
    }
}
