package com.prirero.android.homefeed

import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.actions.NavigationBarAction
import com.prirero.android.models.navdoc.BlocksListNavDoc
import o.ChangeDetector
import support.ClassResolver
import support.DecodeState
import support.StateFactory
import support.ToolbarOffset
import support.ValueState
import java.io.Serializable

class HomeFeedComposeFragment : NavFrg<BlocksListNavDoc>() {

    class BlocksListStateHolder (
            private val navDoc: BlocksListNavDoc,
            internal val swipeRefreshEnabled: Boolean,
            private val hasToolbar: Boolean,
            internal val hasSearch: Boolean,
            private val navigationActions: List<NavigationBarAction>
    ) : Parcelable {

        internal val refreshCallback: ChangeDetector<String> = StateFactory.create("", null)

        constructor(navDoc: BlocksListNavDoc) : this(
                navDoc = navDoc,
                swipeRefreshEnabled = navDoc.isPullToRefreshEnabled,
                hasToolbar = navDoc.toolbar.isNotEmpty(),
                hasSearch = navDoc.isSearchable,
                navigationActions = navDoc.navigationBarActions ?: emptyList()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(navDoc as Serializable)
            dest.writeInt(if (swipeRefreshEnabled) 1 else 0)
            dest.writeInt(if (hasToolbar) 1 else 0)
            dest.writeInt(if (hasSearch) 1 else 0)

            dest.writeInt(navigationActions.size)
            navigationActions.forEach {
                dest.writeSerializable(it as Serializable)
            }
        }
        
        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BlocksListStateHolder) return false

            if (navDoc != other.navDoc) return false
            if (swipeRefreshEnabled != other.swipeRefreshEnabled) return false
            if (hasToolbar != other.hasToolbar) return false
            if (hasSearch != other.hasSearch) return false
            if (navigationActions != other.navigationActions) return false

            return true
        }

        override fun hashCode(): Int {
            var result = navDoc.hashCode()
            result = 31 * result + (if (swipeRefreshEnabled) 1 else 0)
            result = 31 * result + (if (hasToolbar) 1 else 0)
            result = 31 * result + (if (hasSearch) 1 else 0)
            result = 31 * result + navigationActions.hashCode()
            return result
        }

        override fun toString(): String {
            return "BlocksListStateHolder(navDoc=$navDoc, swipeRefreshEnabled=$swipeRefreshEnabled, hasToolbar=$hasToolbar, hasSearch=$hasSearch, navigationActions=$navigationActions)"
        }

        companion object CREATOR : Parcelable.Creator<BlocksListStateHolder> {
            override fun createFromParcel(parcel: Parcel): BlocksListStateHolder {
                val doc = parcel.readSerializable() as BlocksListNavDoc
                val swipeRefreshEnabled = parcel.readInt() != 0
                val hasToolbar = parcel.readInt() != 0
                val hasSearch = parcel.readInt() != 0

                val count = parcel.readInt()
                val navigationActions = ArrayList<Any?>(count)
                repeat(count) {
                    navigationActions.add(parcel.readSerializable())
                }

                @Suppress("UNCHECKED_CAST")
                return BlocksListStateHolder(doc, swipeRefreshEnabled, hasToolbar, hasSearch,
                        navigationActions as List<NavigationBarAction>)
            }

            override fun newArray(size: Int): Array<BlocksListStateHolder?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {

        private var seed = 0

        @JvmField
        val encodedBytes: ByteArray = byteArrayOf()

        private var decodeCounter = 0

        private var decodeCounterNext = 0

        internal var stateCounter = 0

        internal var stateCounterNext = 0

        private fun readHomeFeedText(state: ValueState<String>): String {
            val next = stateCounter + 103
            stateCounterNext = next % 128
            val text = state.currentValue()
            val check = stateCounter + 35
            stateCounterNext = check % 128
            if (check % 2 == 0) {
                (null as HomeFeedComposeFragment?)!!.superHashCode()
                return text
            }
            return text
        }

        private fun writeCollapsingToolbarFlag(state: ChangeDetector<Boolean>, value: Boolean) {
            val next = stateCounterNext + 69
            stateCounter = next % 128
            state.update(value)
            val check = stateCounterNext + 55
            stateCounter = check % 128
            if (check % 2 == 0) {
                return
            }
            (null as Array<Any>?)!!.size
        }

        private fun readCollapsingToolbarOffset(state: ValueState<ToolbarOffset>): Long {
            val next = stateCounter + 1
            stateCounterNext = next % 128
            val offset: Long
            if (next % 2 == 0) {
                offset = state.currentValue().packedValue
                val zero = 0
                54 / zero
            } else {
                offset = state.currentValue().packedValue
            }
            val check = stateCounterNext + 95
            stateCounter = check % 128
            return offset
        }

        // Decodes the given chars with the current seed; the result is stored in out[0]
        private fun decodeChars(rotation: Int, length: Int, shift: Int, source: CharArray, reverse: Boolean, out: Array<Any?>) {
            val state = DecodeState()
            var chars = CharArray(length)
            state.index = 0
            while (state.index < length) {
                val next = decodeCounter + 79
                decodeCounterNext = next % 128
                state.current = source[state.index]
                chars[state.index] = (shift + state.current.code).toChar()
                val index = state.index
                val current = chars[index]
                val key = seed
                val zeroByte: Byte = 0
                val decoded: Char
                try {
                    val args = arrayOf<Any?>(current.code, key)
                    val classId = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 91
                    val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    val resolved = ClassResolver.resolve(classId,
                            7 - packedPosition.compareTo(0L),
                            (43857 - threadTime.compareTo(-1L)).toChar()) as Class<*>
                    val oneByte = (zeroByte + 1).toByte()
                    decoded = resolved.getMethod(decodeString(zeroByte.toShort(), oneByte.toInt(), (oneByte - 1).toShort()),
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            .invoke(null, *args) as Char
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                chars[index] = decoded
                try {
                    val args = arrayOf<Any?>(state, state)
                    val resolved = ClassResolver.resolve(KeyEvent.getDeadChar(0, 0) + 362,
                            (ViewConfiguration.getEdgeSlop() shr 16) + 3,
                            (ViewConfiguration.getLongPressTimeout() shr 16).toChar()) as Class<*>
                    resolved.getMethod(decodeString(zeroByte.toShort(), zeroByte.toInt(), zeroByte.toShort()),
                            Any::class.java, Any::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            if (rotation > 0) {
                val next = decodeCounter + 45
                decodeCounterNext = next % 128
                state.offset = rotation
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - state.offset, state.offset)
                System.arraycopy(copy, state.offset, chars, 0, length - state.offset)
                val after = decodeCounter + 69
                decodeCounterNext = after % 128
            }
            if (reverse) {
                val next = decodeCounter + 73
                decodeCounterNext = next % 128
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = chars[length - state.index - 1]
                    try {
                        val args = arrayOf<Any?>(state, state)
                        val resolved = ClassResolver.resolve(TextUtils.indexOf("", "", 0, 0) + 362,
                                3 - (KeyEvent.getMaxKeyCode() shr 16),
                                (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toChar()) as Class<*>
                        val zeroByte: Byte = 0
                        resolved.getMethod(decodeString(zeroByte.toShort(), zeroByte.toInt(), zeroByte.toShort()),
                                Any::class.java, Any::class.java).invoke(null, *args)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    val after = decodeCounter + 67
                    decodeCounterNext = after % 128
                }
                chars = reversed
            }
            out[0] = String(chars)
        }

        // Builds a name from encodedBytes
        private fun decodeString(start: Short, valueOffset: Int, lengthFactor: Short): String {
            var value = 103 - valueOffset
            val length = lengthFactor * 2 + 1
            var position = 3 - start * 2
            val bytes: ByteArray? = encodedBytes
            val result = ByteArray(length)
            val last = length - 1
            var index: Int
            if (bytes == null) {
                value = -value + last
                index = 0
            } else {
                index = 0
            }
            while (true) {
                position++
                result[index] = value.toByte()
                if (index == last) {
                    return java.lang.String(result, 0).toString()
                }
                index++
                value = -bytes!![position] + value
            }
        }

        internal fun initSeed() {
            seed = 505825822
        }
    }

    private fun superHashCode(): Int {
        return super.hashCode()
    }
}
