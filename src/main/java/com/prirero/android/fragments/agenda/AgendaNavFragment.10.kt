package com.prirero.android.fragments.agenda

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.navdoc.AgendaNavDoc
import common.AgendaNavView
import common.BlockCipherState
import common.CharCipherState
import common.ClassResolver
import common.DayPickerView

class AgendaNavFragment : NavFragment<AgendaNavDoc, AgendaNavView>(), DayPickerView.OnDayPickedListener, AgendaProvider {

    private var calendarInfo: CalendarInfo? = null
    private var filterCategories: ArrayList<FilterCategory>? = null
    private lateinit var pagerOffset: IntArray

    private fun getSelectedFilterOptionsForNavDoc(): List<Map<String, Any>>? {

        var filterSelections: ArrayList<Map<String, Any>>? = null
        if (filterCategories != null) {
            if (!filterCategories!!.isEmpty()) {
                for (category in filterCategories!!) {
                    if (category.options != null && !category.options!!.isEmpty()) {
                        var filterValues: ArrayList<String>? = null
                        for (option in category.options!!) {
                            if (option != null && option.isSelected) {
                                if (filterValues == null) filterValues = ArrayList()
                                filterValues.add(option.value)
                            }
                        }
                        if (filterValues != null && !filterValues.isEmpty()) {
                            if (filterSelections == null) filterSelections = ArrayList()
                            val valueMap = HashMap<String, Any>()
                            valueMap["field"] = category.field
                            valueMap["value"] = filterValues
                            filterSelections.add(valueMap)
                        }
                    }
                }
            }
        }
        return filterSelections
    }

    override fun onDayPicked(position: Int) {
        navView?.pagerHolder?.let {
            if (it.pager == null) {
                calendarInfo!!.setSelectedDay(position)
            } else {
                it.pager.setCurrentItem(position - pagerOffset[position], true)
                calendarInfo!!.setSelectedDay(position)
            }
        } ?: calendarInfo!!.setSelectedDay(position)
    }

    override fun providesOptionsMenu(): Boolean {
        return true
    }
    companion object {
        private var cipherKeys: IntArray? = null
        private var charKey = 0

        @JvmField
        val thirdBytes: ByteArray = byteArrayOf()

        @JvmField
        var secondBytes: ByteArray? = null

        @JvmField
        var firstBytes: ByteArray? = null

        private var byteTable: ByteArray? = null

        internal fun initCipherKeys() {
            cipherKeys = intArrayOf()
        }

        internal fun initCharKey() {
            charKey = 505825813
        }

        // Decodes an obfuscated string from the first byte table.
        @JvmStatic
        private fun decryptFirst(
            seed: Short,
            size: Int,
            offset: Int
        ): String {
            val table = firstBytes
            var value = 119 - seed
            val length = size + 4
            var pos = 89 - offset
            val out = ByteArray(length)
            val last = length - 1
            var index = 0
            if (table == null) {
                value = last + -value + 2
                pos++
            }
            while (true) {
                out[index] = value.toByte()
                val next = index + 1
                if (index == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                value = value + -table!![pos] + 2
                index = next
                pos++
            }
        }

        // Decodes an obfuscated string from the second byte table.
        @JvmStatic
        private fun decryptSecond(
            size: Int,
            offset: Int,
            seed: Byte
        ): String {
            val length = size * 29 + 28
            var value = 99 - seed * 17
            val table = secondBytes
            var pos = offset + 4
            val out = ByteArray(length)
            var index = 0
            if (table == null) {
                value = pos + length + 3
            }
            while (true) {
                pos++
                val next = index + 1
                out[index] = value.toByte()
                if (next == length) {
                    return String(out, Charsets.ISO_8859_1)
                }
                value = value + table!![pos] + 3
                index = next
            }
        }

        // Decodes an obfuscated string from the third byte table.
        @JvmStatic
        private fun decryptThird(
            size: Int,
            offset: Int,
            seed: Int
        ): String {
            val table: ByteArray? = thirdBytes
            val length = size * 4 + 1
            var pos = offset * 3 + 4
            var value = 99 - seed
            val out = ByteArray(length)
            var index = -1
            val last = length - 1
            if (table == null) {
                value = pos + value
                pos++
            }
            while (true) {
                index++
                out[index] = value.toByte()
                if (index == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                value += table!![pos]
                pos++
            }
        }

        // Decodes a string packed into ints with a 16-round Feistel cipher; the round
        // function and the block step are looked up by reflection.
        @JvmStatic
        private fun decryptInts(
            length: Int,
            data: IntArray,
            result: Array<Any?>
        ) {
            val state = BlockCipherState()
            val block = CharArray(4)
            val output = CharArray(data.size shl 1)
            var keys = cipherKeys
            if (keys != null) {
                val size = keys.size
                val decoded = IntArray(size)
                for (i in 0 until size) {
                    val key = keys[i]
                    val value: Int
                    try {
                        val args = arrayOf<Any?>(key)
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val cls = ClassResolver.resolve(
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 91,
                            9 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
                            (43856 - TextUtils.indexOf("", "")).toChar()
                        ) as Class<*>
                        value = cls.getMethod(decryptThird(0, 0, 1), Int::class.javaPrimitiveType)
                            .invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    decoded[i] = value
                }
                keys = decoded
            }
            val roundKeys = keys!!.clone()
            state.index = 0
            while (state.index < data.size) {
                block[0] = (data[state.index] shr 16).toChar()
                block[1] = data[state.index].toChar()
                block[2] = (data[state.index + 1] shr 16).toChar()
                block[3] = data[state.index + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                BlockCipherState.reverseKeys(roundKeys)
                var round = 0
                while (round < 16) {
                    state.left = state.left xor roundKeys[round]
                    val mixed = BlockCipherState.roundFunction(state.left)
                    val value: Int
                    try {
                        val args = arrayOf<Any?>(state, mixed, state, state)
                        val cls = ClassResolver.resolve(
                            TextUtils.getCapsMode("", 0, 0) + 859,
                            ((Process.getThreadPriority(0) + 20) shr 6) + 33,
                            (58478 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                        ) as Class<*>
                        value = cls.getMethod(
                            decryptThird(0, 0, 2),
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                            Any::class.java
                        ).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    state.left = state.right
                    state.right = value
                    round++
                }
                val left = state.left
                val right = state.right
                state.left = right
                state.right = left
                state.right = state.right xor roundKeys[16]
                state.left = state.left xor roundKeys[17]
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                BlockCipherState.reverseKeys(roundKeys)
                output[state.index shl 1] = block[0]
                output[(state.index shl 1) + 1] = block[1]
                output[(state.index shl 1) + 2] = block[2]
                output[(state.index shl 1) + 3] = block[3]
                try {
                    val args = arrayOf<Any?>(state, state)
                    val cls = ClassResolver.resolve(
                        TextUtils.indexOf("", "", 0) + 425,
                        58 - ExpandableListView.getPackedPositionGroup(0L),
                        Color.argb(0, 0, 0, 0).toChar()
                    ) as Class<*>
                    cls.getMethod(decryptThird(0, 0, 0), Any::class.java, Any::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            result[0] = String(output, 0, length)
        }

        // Decodes an obfuscated string from the byte table into result[0].
        @JvmStatic
        private fun decryptBytes(
            offset: Short,
            seed: Int,
            size: Int,
            result: Array<Any?>
        ) {
            var pos = offset + 4
            val table = byteTable
            val length = size * 7 + 16
            var value = seed + 97
            val out = ByteArray(length)
            var index = 0
            if (table == null) {
                value = pos + length - 4
            }
            while (true) {
                val next = index + 1
                out[index] = value.toByte()
                pos++
                if (next == length) {
                    result[0] = String(out, Charsets.ISO_8859_1)
                    return
                }
                value = value + table!![pos] - 4
                index = next
            }
        }

        // Decodes a shifted, optionally rotated and reversed char array into result[0].
        @JvmStatic
        private fun decryptChars(
            chars: CharArray,
            reverse: Boolean,
            rotation: Int,
            length: Int,
            delta: Int,
            result: Array<Any?>
        ) {
            val state = CharCipherState()
            var output = CharArray(length)
            state.index = 0
            while (state.index < length) {
                state.current = chars[state.index]
                output[state.index] = (state.current.code + delta).toChar()
                output[state.index] =
                    (output[state.index].code - (charKey.toLong() xor 0x1062fe1e1e264a0cL).toInt()).toChar()
                state.index++
            }
            if (rotation > 0) {
                state.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(output, 0, copy, 0, length)
                System.arraycopy(copy, 0, output, length - state.rotation, state.rotation)
                System.arraycopy(copy, state.rotation, output, 0, length - state.rotation)
            }
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = output[length - state.index - 1]
                    state.index++
                }
                output = reversed
            }
            result[0] = String(output)
        }
    }
}
