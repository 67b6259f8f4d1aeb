/*
 * Updates one bottom navigation menu item when run: it sets the item's icon and, if the view
 * model's item states line up with the menu, enables or disables the item. A separate reflective
 * state check sits alongside. verifyState first asks loadCachedState for an array held in a static
 * field of a looked-up class. If none is usable, it falls back to refreshState, which rebuilds the
 * array, writes it back and then stores a clock reading as its timestamp. Class, field and method
 * names for these steps are built at run time by the companion's decoders from static tables.
 */
package app

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MenuItem
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.bottombar.BottomNavigationNavFragment
import com.prirero.android.bottombar.BottomNavigationViewModel
import com.prirero.android.bottombar.data.BottomNavItem
import o.DecodeCursor as IndexHolder
import o.ReflectionCache as ClassLookup

/**
 * Captures everything run needs at construction, so one instance updates exactly one menu item;
 * icon may be null.
 */
class BottomNavMenuItemUpdater(private val icon: Drawable?, private val fragment: BottomNavigationNavFragment, private val navItem: BottomNavItem, private val menuItem: MenuItem) : Runnable {

    /**
     * Reads the state kept in a looked-up class, rebuilding it when it is missing or outdated,
     * and fails when its two values differ.
     */
    private fun verifyState() {
        // A cached array is used if present, otherwise one is rebuilt; if rebuilding finds no
        // application context, the check ends without comparing anything.
        val state = loadCachedState() ?: refreshState() ?: return
        // Both entries must be IntArray with at least one element; anything else throws a cast or
        // index exception here rather than counting as a mismatch.
        val expected = (state[1] as IntArray)[0]
        val actual = (state[0] as IntArray)[0]
        // Only a mismatch leads to the two reflective calls and the exception below; equal values
        // return normally.
        if (actual != expected) {
            val list = ArrayList<Any?>()
            val first: Any? = try {
                val args = arrayOf<Any?>(state)
                // A zero vector has length 0, so the sign expression adds 0 and the first lookup
                // argument becomes 1209.
                val length = PointF.length(0.0f, 0.0f)
                (ClassLookup.find(
                    (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 1209,
                    33 - KeyEvent.getModifierMetaStateMask().toByte(),
                    (-1 - MotionEvent.axisFromString("")).toChar()
                ) as Class<*>)
                    .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
            } catch (e: Throwable) {
                // Reflection wraps a failure of the invoked method in InvocationTargetException,
                // so its cause is rethrown when present; failures without a cause, such as a
                // missing method, propagate unchanged.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            list.add(first)
            val second: Any? = try {
                val args = arrayOf<Any?>(state)
                val elapsedCpuTime = Process.getElapsedCpuTime()
                // A positive CPU time reading gives 1209, the same as the first lookup; a zero
                // reading would give 1208.
                val lookupFirst = (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 1208
                val lookupSecond = TextUtils.getOffsetAfter("", 0) + 34
                val length = PointF.length(0.0f, 0.0f)
                (ClassLookup.find(
                    lookupFirst,
                    lookupSecond,
                    (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toChar()
                ) as Class<*>)
                    .getMethod("write", Array<Any>::class.java).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            list.add(second)
            // The message is the decimal form of actual; for example, state[0] holding 5 against
            // state[1] holding 7 gives RuntimeException("5").
            throw RuntimeException(actual.toString())
        }
    }

    /** Returns the kept state, or null when it has to be rebuilt. */
    private fun loadCachedState(): Array<*>? {
        // Every failure while reading the timestamp is replaced by a bare RuntimeException without
        // a cause.
        try {
            // complexToFloat(0) is 0.0, so the first lookup argument is 99.
            val floatValue = TypedValue.complexToFloat(0)
            val lookupFirst = 99 - (if (floatValue > 0.0f) 1 else if (floatValue == 0.0f) 0 else -1)
            val lookupSecond = (ViewConfiguration.getFadingEdgeLength() shr 16) + 8
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            val timestampClass = ClassLookup.find(
                lookupFirst,
                lookupSecond,
                (1 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)).toChar()
            ) as Class<*>
            // Negating table entry 25 and pairing it with entry 19 is the same key expression
            // refreshState uses, so both methods address the same timestamp field.
            val key = (-NAME_TABLE_A[25]).toByte()
            val timestamp = timestampClass.getField(decodeFromTableA(key.toInt(), key.toShort(), NAME_TABLE_A[19])).getLong(null)
            // -1 marks a timestamp that has not been set, which forces a rebuild.
            if (timestamp == -1L) {
                return null
            }
            val className = arrayOfNulls<Any>(1)
            // The clock class and method names come from the same decodeFromChars calls
            // refreshState uses to stamp the state, so age is measured against the same clock.
            decodeFromChars(false, intArrayOf(), byteArrayOf(), className)
            val clockClass = Class.forName(className[0] as String)
            val methodName = arrayOfNulls<Any>(1)
            decodeFromChars(true, intArrayOf(), byteArrayOf(), methodName)
            // The state is stale when the reading exceeds the stored value by more than 1915. With
            // a stored 1000 and a current 3000, 2915 < 3000, so the result is null; a current 2915
            // still counts as fresh.
            if (timestamp + 1915L < (clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)) {
                return null
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }
        // This is the same class and field (keys from entries 32 and 25) that refreshState writes,
        // so a fresh read returns the array stored there.
        val stateClass = ClassLookup.find(
            (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 99,
            AndroidCharacter.getMirror('0').code - 40,
            (ViewConfiguration.getTouchSlop() shr 8).toChar()
        ) as Class<*>
        val table = NAME_TABLE_A
        val key = table[32]
        return stateClass.getField(decodeFromTableA(key.toInt(), key.toShort(), table[25])).get(null) as Array<*>
    }

    /** Builds and stores a new state; returns null when no application context is available. */
    private fun refreshState(): Array<*>? {
        val className = arrayOfNulls<Any>(1)
        decodeFromChars(false, intArrayOf(), byteArrayOf(), className)
        val contextOwner = Class.forName(className[0] as String)
        val methodName = arrayOfNulls<Any>(1)
        decodeFromChars(true, intArrayOf(), byteArrayOf(), methodName)
        // The context comes from a static no-arg method found by name at run time; its application
        // context is preferred over the returned one.
        var context = contextOwner.getMethod(methodName[0] as String).invoke(null) as Context?
        if (context != null) {
            context = context.applicationContext
        }
        // Without a context nothing is rebuilt or stored, and verifyState skips the comparison.
        if (context == null) {
            return null
        }
        // A static method that takes one Object derives an int from this instance; the result
        // becomes the builder's second argument.
        val intValue: Int = try {
            val args = arrayOf<Any?>(this)
            val first = NAME_TABLE_C!![7]
            val second = NAME_TABLE_C!![32]
            val ownerName = arrayOfNulls<Any>(1)
            decodeFromTableC(37.toByte(), first.toInt(), second, ownerName)
            val owner = Class.forName(ownerName[0] as String)
            val offsetKey = NAME_TABLE_C!![35]
            val lengthKey = NAME_TABLE_C!![7]
            // 154 and 0x2c is 10011010 & 00101100 = 00001000, so the value key is 8.
            val valueKey = (KEY_MASK and 0x2c).toByte()
            val name = arrayOfNulls<Any>(1)
            decodeFromTableC(offsetKey, lengthKey.toInt(), valueKey, name)
            owner.getMethod(name[0] as String, Any::class.java).invoke(null, *args) as Int
        } catch (e: Throwable) {
            val cause = e.cause
            if (cause != null) {
                throw cause
            }
            throw e
        }
        val state: Array<*> = try {
            // The arguments are the context, the derived int and the constant 4, matching the
            // parameter types assembled below: a looked-up type, then two ints.
            val args = arrayOfNulls<Any>(3)
            args[2] = 4
            args[1] = intValue
            args[0] = context
            val ownerKey = NAME_TABLE_D[24]
            // The owner and method names use the keys in entries 23 and 24 with their roles
            // swapped.
            val owner = Class.forName(decodeFromTableD(ownerKey, ownerKey, NAME_TABLE_D[23].toShort()))
            val nameKey = NAME_TABLE_D[23]
            val name = decodeFromTableD(nameKey, nameKey, NAME_TABLE_D[24].toShort())
            val types = arrayOfNulls<Class<*>>(3)
            val typeKey = NAME_TABLE_C!![25]
            val typeName = arrayOfNulls<Any>(1)
            decodeFromTableC(typeKey, typeKey.toInt(), typeKey, typeName)
            types[0] = Class.forName(typeName[0] as String)
            types[1] = Int::class.javaPrimitiveType
            types[2] = Int::class.javaPrimitiveType
            owner.getMethod(name, *types).invoke(null, *args) as Array<*>
        } catch (e: Throwable) {
            val cause = e.cause
            if (cause != null) {
                throw cause
            }
            throw e
        }
        val stateClass = ClassLookup.find(
            99 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
            8 - Color.red(0),
            TextUtils.getCapsMode("", 0, 0).toChar()
        ) as Class<*>
        val stateTable = NAME_TABLE_A
        val stateKey = stateTable[32]
        // The state is stored before the timestamp, so if the clock read below fails, the new
        // array stays paired with the old timestamp.
        stateClass.getField(decodeFromTableA(stateKey.toInt(), stateKey.toShort(), stateTable[25])).set(null, state)
        val now: Long = try {
            val clockName = arrayOfNulls<Any>(1)
            decodeFromChars(false, intArrayOf(), byteArrayOf(), clockName)
            val clockClass = Class.forName(clockName[0] as String)
            val clockMethod = arrayOfNulls<Any>(1)
            decodeFromChars(true, intArrayOf(), byteArrayOf(), clockMethod)
            clockClass.getDeclaredMethod(clockMethod[0] as String).invoke(null) as Long
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val timestampClass = ClassLookup.find(
            98 - MotionEvent.axisFromString(""),
            8 - ExpandableListView.getPackedPositionGroup(0L),
            KeyEvent.normalizeMetaState(0).toChar()
        ) as Class<*>
        val timestampTable = NAME_TABLE_A
        val timestampKey = (-timestampTable[25]).toByte()
        // Writing the current reading restarts the 1915 window that loadCachedState checks.
        timestampClass.getField(decodeFromTableA(timestampKey.toInt(), timestampKey.toShort(), timestampTable[19])).set(null, now)
        return state
    }

    override fun run() {
        val withContext = fragment
        val menuItems = navItem
        val toolbarMenuItem = menuItem
        // A null icon leaves the item's existing icon in place.
        icon?.let { toolbarMenuItem.setIcon(it) }
        withContext.espressoIdlingResource
        // Item states are only applied while they match the items shown by the bottom navigation view
        val items = (withContext.viewModel.itemStates.value as List<BottomNavigationViewModel.ItemState>?)
            ?.takeIf { it.size == withContext.bottomNavigationView.menu.size() }
        if (items != null) {
            // getOrNull returns null for a position outside the list, so such a position changes
            // nothing.
            val items2 = items.getOrNull(menuItems.position)
            if (items2 != null) {
                // Only the Enabled state makes the item enabled and checkable; any other ItemState
                // turns both off.
                val isClickable: Boolean = items2 is BottomNavigationViewModel.Enabled
                toolbarMenuItem.setEnabled(isClickable)
                toolbarMenuItem.setCheckable(isClickable)
            }
        }
    }

    companion object {
        @JvmField
        val NAME_TABLE_D: ByteArray = byteArrayOf()
        const val MASK_E: Int = 45
        @JvmField
        val NAME_TABLE_A: ByteArray = byteArrayOf()
        const val MASK_B: Int = 70
        private var NAME_TABLE_C: ByteArray? = byteArrayOf()
        const val KEY_MASK: Int = 154
        private var CHAR_TABLE: CharArray? = charArrayOf()

        /** Builds a string from a slice of [CHAR_TABLE] described by [params]. */
        private fun decodeFromChars(reverse: Boolean, params: IntArray, flags: ByteArray?, out: Array<Any?>) {
            // The holder's index field serves as the loop counter for each pass below.
            val holder = IndexHolder()
            // params must hold at least four ints (offset, length, shift, rotation); a shorter
            // array throws ArrayIndexOutOfBoundsException.
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var table = CHAR_TABLE
            if (table != null) {
                val size = table.size
                val decoded = CharArray(size)
                for (k in 0 until size) {
                    // Each char is XORed with a fixed 64-bit key and truncated back to 16 bits, so
                    // only the key's low 16 bits affect the result.
                    decoded[k] = (table[k].code.toLong() xor -0x4d4a4e2e16720172L).toInt().toChar()
                }
                table = decoded
            }
            var chars = CharArray(length)
            // offset plus length must fit inside the table, otherwise arraycopy throws.
            System.arraycopy(table, offset, chars, 0, length)
            if (flags != null) {
                val unpacked = CharArray(length)
                holder.index = 0
                var previous = '\u0000'
                while (holder.index < length) {
                    if (flags[holder.index].toInt() == 1) {
                        // Each output char is twice the input minus the previous output, plus 1
                        // where the flag is 1; for example, input 50 after output 40 with flag 1
                        // gives 100 + 1 - 40 = 61.
                        unpacked[holder.index] = ((chars[holder.index].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        unpacked[holder.index] = ((chars[holder.index].code shl 1) - previous.code).toChar()
                    }
                    previous = unpacked[holder.index]
                    holder.index++
                }
                chars = unpacked
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                // This is a left rotation by rotation places; with length 5 and rotation 2,
                // "abcde" becomes "cdeab".
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            if (reverse) {
                val reversed = CharArray(length)
                holder.index = 0
                while (holder.index < length) {
                    reversed[holder.index] = chars[length - holder.index - 1]
                    holder.index++
                }
                chars = reversed
            }
            // Each char is lowered by shift; for example, 'd' with shift 3 becomes 'a'.
            if (shift > 0) {
                holder.index = 0
                while (holder.index < length) {
                    chars[holder.index] = (chars[holder.index].code - params[2]).toChar()
                    holder.index++
                }
            }
            out[0] = String(chars)
        }

        /** Builds a string from [NAME_TABLE_A]. */
        private fun decodeFromTableA(lengthKey: Int, valueKey: Short, offsetKey: Byte): String {
            // The first byte is 119 minus 54 times valueKey, and the length is 26 times lengthKey
            // plus 5, so lengthKey 0 gives 5 bytes. Each later byte adds 2 and subtracts the next
            // table entry, starting at offsetKey plus 5.
            var value = 119 - valueKey * 54
            val size = lengthKey * 26 + 5
            var index = offsetKey + 4
            val table: ByteArray? = NAME_TABLE_A
            val bytes = ByteArray(size)
            val last = size - 1
            var position = 0
            if (table == null) {
                value = index + -value + 2
            }
            while (true) {
                bytes[position] = value.toByte()
                index++
                val next = position + 1
                if (position == last) {
                    // toByte keeps the low 8 bits of each value, and ISO-8859-1 maps each byte to
                    // exactly one char.
                    return String(bytes, Charsets.ISO_8859_1)
                }
                value = value + -table!![index] + 2
                position = next
            }
        }

        /** Builds a string from [NAME_TABLE_D]. */
        private fun decodeFromTableD(offsetKey: Byte, valueKey: Byte, lengthKey: Short): String {
            // The first byte is 15 times valueKey plus 99, and the length is 80 times lengthKey
            // plus 4. Each later byte subtracts the next entry and 5, with the first read at 7
            // minus 3 times offsetKey.
            var value = valueKey * 15 + 99
            val table: ByteArray? = NAME_TABLE_D
            val size = lengthKey * 80 + 4
            var index = 6 - offsetKey * 3
            val bytes = ByteArray(size)
            var position = -1
            val last = size - 1
            if (table == null) {
                value = last + -value - 5
                position = -1
            }
            while (true) {
                position++
                bytes[position] = value.toByte()
                if (position == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                index++
                value = value + -table!![index] - 5
            }
        }

        /** Builds a string from [NAME_TABLE_C] into [out]. */
        private fun decodeFromTableC(offsetKey: Byte, lengthKey: Int, valueKey: Byte, out: Array<Any?>) {
            // The length is 23 minus 7 times lengthKey, so lengthKey 4 or more gives a negative
            // size and ByteArray throws. Unlike the other two decoders, the entry is read before
            // the index advances, so the first read is at offsetKey plus 4 and each byte adds that
            // entry minus 4.
            val size = 23 - lengthKey * 7
            var index = offsetKey + 4
            var value = valueKey + 97
            val table = NAME_TABLE_C
            val bytes = ByteArray(size)
            var position = -1
            val last = size - 1
            if (table == null) {
                position = -1
                value = index++ + value - 4
            }
            while (true) {
                position++
                bytes[position] = value.toByte()
                if (position == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                val current = table!![index]
                index++
                value = value + current - 4
            }
        }
    }
}
