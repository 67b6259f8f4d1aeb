package com.prirero.android.offline.sessiondetails

import android.content.Context
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.models.agenda.RegularAgendaRowInfo
import kotlin.math.sign
import runtime.ClassTable
import runtime.DecodeCursor

class SessionDetails(
        val id: String?,
        val title: String?,
        val date: String?,
        val hours: String?,
        val location: String?,
        val isUserRegistered: Boolean?,
        val description: String?,
        val speakers: List<String>?,
        val tags: List<RegularAgendaRowInfo.Tag>) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {

        // Integrity check: reuses a cached table while its timestamp is fresh, otherwise rebuilds it,
        // and fails when the two stored values in the table differ.
        var skipCheck = false
        val table: Array<Any?>? = run fetch@{
            val expired = try {
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val stamp = (ClassTable.lookup(packedPositionForChild.sign + 100,
                        7 - KeyEvent.getModifierMetaStateMask().toByte(),
                        (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()) as Class<*>)
                        .getField(decodeFieldName(fieldNameBytes[19].toInt(), (-fieldNameBytes[25]).toByte(),
                                fieldNameBytes[32].toInt())).getLong(null)
                if (stamp == -1L) {
                    true
                } else {
                    val clockName = arrayOfNulls<Any>(1)
                    decodeString(false, intArrayOf(), byteArrayOf(), clockName)
                    val clock = Class.forName(clockName[0] as String)
                    val clockMethod = arrayOfNulls<Any>(1)
                    decodeString(true, intArrayOf(), null, clockMethod)
                    stamp + 2015L < (clock.getDeclaredMethod(clockMethod[0] as String).invoke(null) as Long)
                }
            } catch (e: Exception) {
                throw RuntimeException()
            }

            if (!expired) {
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val first = 100 - globalActionKeyTimeout.sign
                val second = (ViewConfiguration.getFadingEdgeLength() shr 16) + 8
                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                val holder = ClassTable.lookup(first, second, (elapsedCpuTime.sign - 1).toChar()) as Class<*>
                return@fetch holder.getField(decodeFieldName(fieldNameBytes[25].toInt(), fieldNameBytes[32],
                        (-fieldNameBytes[25]).toByte().toInt())).get(null) as Array<Any?>?
            }

            val providerName = arrayOfNulls<Any>(1)
            decodeString(false, intArrayOf(), byteArrayOf(), providerName)
            val contextProvider = Class.forName(providerName[0] as String)
            val providerMethod = arrayOfNulls<Any>(1)
            decodeString(false, intArrayOf(), byteArrayOf(), providerMethod)
            var context = contextProvider.getMethod(providerMethod[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context == null) {
                skipCheck = true
                return@fetch null
            }

            val instanceCode: Int = try {
                val args = arrayOf<Any?>(this)
                val b = ratingBytes[9]
                val b1 = ratingBytes[25]
                val b2 = (-ratingBytes[32]).toByte()
                val helperName = arrayOfNulls<Any>(1)
                decodeRatingName(b, b1, b2, helperName)
                val helper = Class.forName(helperName[0] as String)
                val b3 = ratingBytes[9]
                val b4 = (-ratingBytes[31]).toByte()
                val helperMethod = arrayOfNulls<Any>(1)
                decodeRatingName(b3, b4, (b4.toInt() and 0x38).toByte(), helperMethod)
                helper.getMethod(helperMethod[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            val fresh: Array<Any?>? = try {
                val args = arrayOfNulls<Any>(3)
                args[2] = 4
                args[1] = instanceCode
                args[0] = context
                val b = classNameBytes[6]
                val b1 = classNameBytes[18]
                val owner = Class.forName(decodeClassName(b, b1, b1))
                val b2 = classNameBytes[18]
                val b3 = classNameBytes[6]
                val methodName = decodeClassName(b2, b3, b3)
                val parameterTypes = arrayOfNulls<Class<*>>(3)
                val b4 = ratingBytes[25]
                val b5 = ratingBytes[25]
                val typeName = arrayOfNulls<Any>(1)
                decodeRatingName(b4, (b4.toInt() or 0x25).toByte(), b5, typeName)
                parameterTypes[0] = Class.forName(typeName[0] as String)
                parameterTypes[1] = Int::class.javaPrimitiveType
                parameterTypes[2] = Int::class.javaPrimitiveType
                owner.getMethod(methodName, *parameterTypes).invoke(null, *args) as Array<Any?>?
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            val tableHolder = ClassTable.lookup(View.resolveSizeAndState(0, 0, 0) + 99,
                    KeyEvent.getDeadChar(0, 0) + 8, Color.blue(0).toChar()) as Class<*>
            tableHolder.getField(decodeFieldName(fieldNameBytes[25].toInt(), fieldNameBytes[32],
                    (-fieldNameBytes[25]).toByte().toInt())).set(null, fresh)

            val now: Long = try {
                val clockName = arrayOfNulls<Any>(1)
                decodeString(false, intArrayOf(), byteArrayOf(), clockName)
                val clock = Class.forName(clockName[0] as String)
                val clockMethod = arrayOfNulls<Any>(1)
                decodeString(true, intArrayOf(), null, clockMethod)
                clock.getDeclaredMethod(clockMethod[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val stampHolder = ClassTable.lookup(TextUtils.lastIndexOf("", '0') + 100,
                    (ViewConfiguration.getJumpTapTimeout() shr 16) + 8, TextUtils.getCapsMode("", 0, 0).toChar()) as Class<*>
            stampHolder.getField(decodeFieldName(fieldNameBytes[19].toInt(), (-fieldNameBytes[25]).toByte(),
                    fieldNameBytes[32].toInt())).set(null, now)
            fresh
        }

        if (!skipCheck) {
            val stored = (table!![1] as IntArray)[0]
            val current = (table[0] as IntArray)[0]
            if (current != stored) {
                val reports = ArrayList<Any?>()
                val firstReport: Any? = try {
                    val args = arrayOf<Any?>(table)
                    (ClassTable.lookup((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 1209,
                            (ViewConfiguration.getWindowTouchSlop() shr 8) + 34,
                            (ViewConfiguration.getPressedStateDuration() shr 16).toChar()) as Class<*>)
                            .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(firstReport)
                val secondReport: Any? = try {
                    val args = arrayOf<Any?>(table)
                    (ClassTable.lookup(1209 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                            TextUtils.indexOf("", "", 0, 0) + 34,
                            View.resolveSizeAndState(0, 0, 0).toChar()) as Class<*>)
                            .getMethod("write", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(secondReport)
                throw RuntimeException(current.toString())
            }
        }

        if (this === other) return true

        if (other !is SessionDetails) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (date != other.date) return false
        if (hours != other.hours) return false
        if (location != other.location) return false
        if (isUserRegistered != other.isUserRegistered) return false
        if (description != other.description) return false
        if (speakers != other.speakers) return false
        if (tags != other.tags) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (hours?.hashCode() ?: 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (isUserRegistered?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (speakers?.hashCode() ?: 0)
        result = 31 * result + tags.hashCode()
        return result
    }

    override fun toString(): String = "SessionDetails(id=$id, title=$title, date=$date, hours=$hours, location=$location, isUserRegistered=$isUserRegistered, description=$description, speakers=$speakers, tags=$tags)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(date)
        dest.writeString(hours)
        dest.writeString(location)

        when (isUserRegistered) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(if (isUserRegistered) 1 else 0)
            }
        }

        dest.writeString(description)
        dest.writeStringList(speakers)
        dest.writeInt(tags.size)
        tags.forEach { dest.writeSerializable(it) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SessionDetails> {
            override fun createFromParcel(source: Parcel): SessionDetails {
                val id = source.readString()
                val title = source.readString()
                val date = source.readString()
                val hours = source.readString()
                val location = source.readString()

                val isUserRegistered = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt() != 0
                }

                val description = source.readString()
                val speakers = source.createStringArrayList()
                val tagsSize = source.readInt()
                val tags = MutableList(tagsSize) { source.readSerializable() } as MutableList<RegularAgendaRowInfo.Tag>
                return SessionDetails(id, title, date, hours, location, isUserRegistered, description, speakers, tags)
            }

            override fun newArray(size: Int): Array<SessionDetails?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val classNameBytes = byteArrayOf()
        @JvmField
        val fieldNameBytes = byteArrayOf()
        private val ratingBytes = byteArrayOf()
        private lateinit var searchChars: CharArray
        @JvmField
        val decodeOffsetA: Int = 48
        @JvmField
        val decodeOffsetB: Int = 75
        @JvmField
        val itemMarker: Int = 157

        init {
            initSearchChars()
        }

        private fun initSearchChars() {
            searchChars = charArrayOf()
        }

        private fun decodeString(reverse: Boolean, offsets: IntArray, xorMask: ByteArray?, result: Array<Any?>) {
            val uriIterator = DecodeCursor()
            val start = offsets[0]
            val length = offsets[1]
            val shiftAmount = offsets[2]

            val xorValue = offsets[3]

            var source: CharArray? = searchChars
            if (source != null) {
                val size = source.size
                val unmasked = CharArray(size)
                for (i in 0 until size) {
                    unmasked[i] = (source[i].code.toLong() xor -0x4d4a4e2e16720172L).toInt().toChar()
                }
                source = unmasked
            }
            val raw = CharArray(length)
            System.arraycopy(source, start, raw, 0, length)

            var result1 = if (xorMask != null) {
                val xorResult = CharArray(length)
                uriIterator.index = 0
                var prevChar: Char = 0.toChar()
                while (uriIterator.index < length) {
                    if (xorMask[uriIterator.index] == 1.toByte()) {
                        xorResult[uriIterator.index] = (((raw[uriIterator.index].code shl 1) + 1) - prevChar.code).toChar()
                    } else {
                        xorResult[uriIterator.index] = ((raw[uriIterator.index].code shl 1) - prevChar.code).toChar()
                    }
                    prevChar = xorResult[uriIterator.index]
                    uriIterator.index++
                }
                xorResult
            } else {
                raw
            }

            if (xorValue > 0) {
                val rotated = CharArray(length)
                result1.copyInto(rotated, 0, 0, length)
                val part2 = length - xorValue
                rotated.copyInto(result1, part2, 0, xorValue)
                rotated.copyInto(result1, 0, xorValue, xorValue + part2)
            }

            result1 = if (reverse) {
                val reversed = CharArray(length)
                uriIterator.index = 0
                while (uriIterator.index < length) {
                    reversed[uriIterator.index] = result1[length - uriIterator.index - 1]
                    uriIterator.index++
                }
                reversed
            } else {
                result1
            }

            if (shiftAmount > 0) {
                uriIterator.index = 0
                while (uriIterator.index < length) {
                    result1[uriIterator.index] = (result1[uriIterator.index].code - offsets[2]).toChar()
                    uriIterator.index++
                }
            }

            result[0] = String(result1)
        }

        private fun decodeFieldName(index: Int, length: Byte, recordSize: Int): String {
            var position = index + 4
            var accumulator = recordSize * 54 + 65
            val fieldLength = length * 26 + 5
            val source = fieldNameBytes
            val buffer = ByteArray(fieldLength)
            val last = fieldLength - 1
            var i = 0
            if (source == null) {
                accumulator = position + -last + 2
            }

            while (true) {
                buffer[i] = accumulator.toByte()
                if (i == last) {
                    return String(buffer, Charsets.ISO_8859_1)
                }
                i++
                position++
                accumulator = accumulator + -source[position] + 2
            }
        }

        private fun decodeClassName(classCount: Byte, packageIndex: Byte, classIndex: Byte): String {
            val length = classCount * 29 + 28
            var current = 99 - classIndex * 17
            var packageOffset = 30 - packageIndex * 27
            val source = classNameBytes
            val nameBuffer = ByteArray(length)
            val last = length - 1
            var i = 0
            if (source == null) {
                current = current + -last + 3
            }

            while (true) {
                packageOffset++
                nameBuffer[i] = current.toByte()
                if (i == last) {
                    return String(nameBuffer, Charsets.ISO_8859_1)
                }
                i++
                current = current + -source[packageOffset] + 3
            }
        }

        private fun decodeRatingName(percent: Byte, totalReviews: Byte, otherStats: Byte, result: Array<Any?>) {
            var offset = otherStats + 97
            val source = ratingBytes
            var position = 40 - totalReviews
            val ratingLetters = ByteArray(23 - percent * 7)
            val last = ratingLetters.size - 1
            var i = 0
            if (source == null) {
                offset = offset - position - 4
            }

            while (true) {
                ratingLetters[i] = offset.toByte()
                val next = i + 1
                if (i == last) {
                    result[0] = String(ratingLetters, Charsets.ISO_8859_1)
                    return
                }
                position++
                val step = source[position]
                i = next
                offset = offset - step - 4
            }
        }
    }
}
