/*
 * Navigates the host fragment back to a fresh home destination built from one entry of the active
 * event's navs. The lookup key for that entry comes from the companion's decode, which runs
 * several stages in order: it maps the stored char table per character, cuts out a window, maps
 * chars pairwise by flag, then rotates, reverses and shifts before writing a String into out[0].
 * Each character mapping calls a method that is resolved at run time through ClassResolver, and
 * methodName builds those method names. The decodeFlow, decodeFlowNext and callCounter counters
 * are shared mutable state; each update keeps them in 0..127, and their parity picks branches.
 */
package com.prirero.android.functions

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.sanofi17.R
import o.DecodeCursor as DecodeState
import o.ReflectionCache as ClassResolver
import common.ServiceLocator
import o.HomeNavigation

class ResetNavigationFunction : UIPrireRoFunction() {

    override fun execute(root: Fragment) {

        // Walks up from root to the enclosing NavHostFragment; root must sit inside one, or the
        // call throws IllegalStateException.
        val navController = NavHostFragment.findNavController(root)

        val objectMapper = ObjectMapperFactory.getObjectMapper()

        // Reads the navs of the currently active event; the entry used is picked by the decoded
        // key below.
        val nav = ServiceLocator.eventRepository().activeEvent.allNavs

        // decodes the lookup key of the document
        val key = arrayOfNulls<Any>(1)
        decode(false, intArrayOf(), byteArrayOf(0, 1, 1, 1, 1, 1, 0, 0), key)
        // The map entry is converted into a NavDoc by the shared mapper rather than parsed from
        // text; the key is interned before lookup.
        val navDoc: NavDoc = objectMapper.convertValue<NavDoc>(nav.get((key[0] as String).intern()), NavDoc::class.java)
        val action = HomeNavigation.NavDocDirections(navDoc, false, true)
        // Popping inclusively up to the graph root clears the whole back stack, so the new
        // destination is the only entry and Back leaves the graph.
        val navOptions = NavOptions.Builder()
                .setPopUpTo(R.id.nav_graph, true)
                .build()
        navController.navigate(action, navOptions)
        // With callStep at 1 this gives (1 + 49) % 128 = 50.
        val next = callStep + 49
        callCounter = next % 128
    }

    companion object {
        /**
         * JvmField exposes the value as a plain static field, with no getter.
         */
        @JvmField
        val nameBytes = byteArrayOf()

        @JvmField
        val nameSeed = 130

        /**
         * decodeFlow and decodeFlowNext hold each other's next value mod 128; decode reads their
         * parity to pick branches.
         */
        private var decodeFlow = 0
        private var decodeFlowNext = 1
        private var callCounter = 0
        private var callStep = 1
        /**
         * Filled by initChars in init; decode maps a copy of it and leaves the field itself
         * unchanged.
         */
        private var encodedChars: CharArray? = null

        /**
         * Runs when the class loads, so encodedChars is set before execute first calls decode.
         */
        init {
            initChars()
            val next = callStep + 103
            callCounter = next % 128
        }

        // Decodes an obfuscated string into out[0].
        private fun decode(reverse: Boolean, params: IntArray, flags: ByteArray?, out: Array<Any?>) {
            // Holds the loop index for the flag and reverse stages; the reflective call at the end
            // of each flag pass receives this object.
            val state = DecodeState()
            // params is laid out as [offset, length, shift, rotation]; offset + length must lie
            // within the mapped table for the copy below.
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var chars = encodedChars
            if (chars != null) {
                val step = decodeFlow + 119
                decodeFlowNext = step % 128
                val size = chars.size
                val mapped = CharArray(size)
                for (index in 0 until size) {
                    val branch = decodeFlowNext + 45
                    decodeFlow = branch % 128
                    // Both branches call the same kind of one-int method on a resolved class. In
                    // the other branch, uptime and elapsed time are positive on a running device,
                    // so their signs give 1 + 482 = 483 and 1 + 18 = 19. These equal 483 -
                    // Color.green(0) and Color.red(0) + 19 here, since both colour channels of 0
                    // are 0.
                    if (branch % 2 != 0) {
                        val current = chars[index]
                        mapped[index] = try {
                            val cls = ClassResolver.resolve(483 - Color.green(0), Color.red(0) + 19,
                                    (Process.getGidForName("") + 1).toChar()) as Class<*>
                            cls.getMethod(methodName(0, 0, 0x37), Int::class.javaPrimitiveType)
                                    .invoke(null, current.code) as Char
                        } catch (e: Throwable) {
                            // Reflection wraps the callee's failure; rethrowing the cause lets the
                            // callee's own exception propagate.
                            throw e.cause ?: e
                        }
                    } else {
                        val current = chars[index]
                        mapped[index] = try {
                            val uptimeMillis = SystemClock.uptimeMillis()
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val cls = ClassResolver.resolve(
                                    (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 482,
                                    (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 18,
                                    (MotionEvent.axisFromString("") + 1).toChar()) as Class<*>
                            cls.getMethod(methodName(0, 0, 0x37), Int::class.javaPrimitiveType)
                                    .invoke(null, current.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
                chars = mapped
            }
            // result is the window [offset, offset + length) of the mapped table.
            var result = CharArray(length)
            System.arraycopy(chars, offset, result, 0, length)
            // flags needs at least length entries; the entry at each position selects which
            // two-argument mapping handles that char.
            if (flags != null) {
                val step = decodeFlowNext + 107
                decodeFlow = step % 128
                val mapped: CharArray
                var previous: Char
                if (step % 2 == 0) {
                    mapped = CharArray(length)
                    state.index = 0
                    previous = '\u0000'
                } else {
                    mapped = CharArray(length)
                    state.index = 1
                    previous = '\u0001'
                }
                while (state.index < length) {
                    if (flags[state.index].toInt() == 1) {
                        val branch = decodeFlowNext + 75
                        decodeFlow = branch % 128
                        val position = state.index
                        val current = result[state.index]
                        mapped[position] = try {
                            val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                            val cls = ClassResolver.resolve(
                                    782 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1),
                                    3 - KeyEvent.getDeadChar(0, 0),
                                    TextUtils.getTrimmedLength("").toChar()) as Class<*>
                            cls.getMethod(methodName(0, 0, 0), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                    .invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        val position = state.index
                        val current = result[state.index]
                        mapped[position] = try {
                            val first = View.resolveSize(0, 0) + 371
                            val second = 26 - View.MeasureSpec.getSize(0)
                            val minVolume = AudioTrack.getMinVolume()
                            val cls = ClassResolver.resolve(first, second,
                                    ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 7490).toChar()) as Class<*>
                            cls.getMethod(methodName(0, 0, nameBytes[2].toShort()), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                    .invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    // Each output char becomes the second argument for the next position, so the
                    // positions must be mapped strictly in order.
                    previous = mapped[state.index]
                    // The loop body itself never increments state.index; it moves forward only
                    // through this call on state, and the while loop depends on that to end.
                    try {
                        val cls = ClassResolver.resolve(564 - TextUtils.lastIndexOf("", '0', 0, 0),
                                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 58,
                                (KeyEvent.keyCodeFromString("") + 19488).toChar()) as Class<*>
                        cls.getMethod(methodName(0, 0, 0x36), Any::class.java, Any::class.java)
                                .invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                result = mapped
            }
            // Rotates left by rotation; for length 5 and rotation 2, "abcde" becomes "cdeab",
            // since the first two chars move to the end.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, result, split, rotation)
                System.arraycopy(copy, rotation, result, 0, split)
            }
            // Reverses the whole result; the index runs from 0 to length - 1 and reads from the
            // mirrored end.
            if (reverse) {
                val step = decodeFlowNext + 59
                decodeFlow = step % 128
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    val branch = decodeFlow + 115
                    decodeFlowNext = branch % 128
                    reversed[state.index] = result[length - state.index - 1]
                    state.index++
                }
                result = reversed
            }
            // Subtracts shift from every char; params[2] is the same value as shift.
            if (shift > 0) {
                state.index = 0
                while (state.index < length) {
                    result[state.index] = result[state.index] - params[2]
                    state.index++
                }
            }
            // Returns through the array slot; the caller casts out[0] to String.
            out[0] = String(result)
        }

        // Builds a reflective method name from nameBytes.
        private fun methodName(first: Int, second: Int, third: Short): String {
            // With first = 0 and second = 0, position starts at 3 and size is 1, so the name is
            // the single byte 122 - third and nameBytes is never read.
            var position = 3 - first * 4
            val source = nameBytes
            val size = second * 2 + 1
            var value = 122 - third
            val name = ByteArray(size)
            val last = size - 1
            val index: Int
            // With no source, the first byte is position - last instead of 122 - third.
            if (source == null) {
                value = position + -last
                index = 0
            } else {
                index = 0
            }
            var current = index
            // Writes one byte per step and stops after index last; otherwise it subtracts the next
            // source byte from value for the following slot.
            while (true) {
                name[current] = value.toByte()
                position++
                if (current == last) {
                    // This String constructor sets each char to (0 << 8) | (byte & 0xff), which
                    // maps bytes to chars one to one.
                    return java.lang.String(name, 0).toString()
                }
                val b = source[position]
                current++
                value += -b
            }
        }

        private fun initChars() {
            encodedChars = charArrayOf()
        }
    }
}
