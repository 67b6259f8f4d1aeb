package kotlin.jvm.internal

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.PointF
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import o.DecodeCursor as CipherState
import o.ClassResolver

class DoubleSpreadBuilder(size: Int) : PrimitiveSpreadBuilder<DoubleArray>(size) {
    private val values = DoubleArray(size)

    override fun DoubleArray.getSize(): Int = this.size

    fun add(value: Double) {
        values[position++] = value
    }

    fun toArray(): DoubleArray {
        val table: Array<Any?>
        // The stored table is reused unless its stamp is unset or lags behind the looked-up value by more than 2014
        val needsRefresh = try {
            val stamp = (ClassResolver.resolve(
                99 - ExpandableListView.getPackedPositionGroup(0L),
                ImageFormat.getBitsPerPixel(0) + 9,
                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
            ) as Class<*>).getField(decodeStringA(encodedTextB[25], encodedTextB[32].toShort(), encodedTextB[10].toInt())).getLong(null)
            if (stamp == -1L) {
                true
            } else {
                val lookupClassNameLength = 21 - TextUtils.indexOf("", '0', 0, 0)
                val lookupClassName = arrayOfNulls<Any>(1)
                decodeChars(lookupClassNameLength, intArrayOf(), lookupClassName)
                val lookupClass = Class.forName(lookupClassName[0] as String)
                val lookupMethodNameLength = 15 - TextUtils.getOffsetAfter("", 0)
                val lookupMethodName = arrayOfNulls<Any>(1)
                decodeChars(lookupMethodNameLength, intArrayOf(), lookupMethodName)
                stamp + 2014L < lookupClass.getDeclaredMethod(lookupMethodName[0] as String).invoke(null) as Long
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }

        if (!needsRefresh) {
            val firstKey = 99 - (ViewConfiguration.getWindowTouchSlop() shr 8)
            val secondKey = KeyEvent.normalizeMetaState(0) + 8
            val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val tableHolder = ClassResolver.resolve(
                firstKey,
                secondKey,
                (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1).toChar()
            ) as Class<*>
            val keys = encodedTextB
            val b = keys[32]
            val b1 = keys[25]
            table = tableHolder.getField(decodeStringA(b, b1.toShort(), (-b1).toByte().toInt())).get(null) as Array<Any?>
        } else {
            val contextHolderNameLength = View.MeasureSpec.getSize(0) + 26
            val contextHolderName = arrayOfNulls<Any>(1)
            decodeChars(contextHolderNameLength, intArrayOf(), contextHolderName)
            val contextHolder = Class.forName(contextHolderName[0] as String)
            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
            val contextGetterNameLength = (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 17
            val contextGetterName = arrayOfNulls<Any>(1)
            decodeChars(contextGetterNameLength, intArrayOf(), contextGetterName)
            var context = contextHolder.getMethod(contextGetterName[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context == null) {
                return toArray(values, DoubleArray(size()))
            }

            val instanceCode = try {
                val arguments = arrayOf<Any?>(this)
                val b = encodedTextC[7]
                val b1 = encodedTextC[25]
                val b2 = encodedTextC[32]
                val codeClassName = arrayOfNulls<Any>(1)
                decodeWith(b.toShort(), b1.toInt(), b2.toShort(), codeClassName)
                val codeClass = Class.forName(codeClassName[0] as String)
                val b3 = encodedTextC[7]
                val b4 = encodedTextC[31]
                val codeMethodName = arrayOfNulls<Any>(1)
                decodeWith(b3.toShort(), b4.toInt(), (b4.toInt() and 0x38).toByte().toShort(), codeMethodName)
                codeClass.getMethod(codeMethodName[0] as String, Any::class.java).invoke(null, *arguments) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            table = try {
                val arguments = arrayOfNulls<Any>(3)
                arguments[2] = 4
                arguments[1] = instanceCode
                arguments[0] = context
                val b = encodedTextAOffset.toByte()
                val b1 = encodedTextA[16]
                val tableClass = Class.forName(decodeStringB(b.toShort(), b1.toShort(), b1.toShort()))
                val b2 = encodedTextA[16]
                val b3 = encodedTextAOffset.toByte()
                val methodName = decodeStringB(b2.toShort(), b3.toShort(), b3.toShort())
                val parameterTypes = arrayOfNulls<Class<*>>(3)
                val b4 = encodedTextC[25]
                val b5 = encodedTextC[25]
                val contextClassName = arrayOfNulls<Any>(1)
                decodeWith(b4.toShort(), (b4.toInt() or 0x25).toByte().toInt(), b5.toShort(), contextClassName)
                parameterTypes[0] = Class.forName(contextClassName[0] as String)
                parameterTypes[1] = Int::class.javaPrimitiveType
                parameterTypes[2] = Int::class.javaPrimitiveType
                tableClass.getMethod(methodName, *parameterTypes).invoke(null, *arguments) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            val resolveSize = View.resolveSizeAndState(0, 0, 0) + 99
            val scrollFriction = ViewConfiguration.getScrollFriction()
            val tableHolder = ClassResolver.resolve(
                resolveSize,
                9 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
            ) as Class<*>
            val keys = encodedTextB
            val b = keys[32]
            val b1 = keys[25]
            tableHolder.getField(decodeStringA(b, b1.toShort(), (-b1).toByte().toInt())).set(null, table)

            // The stamp is stored next to the table so later calls can reuse it
            val stamp = try {
                val lookupClassNameLength = 22 - TextUtils.indexOf("", "", 0, 0)
                val lookupClassName = arrayOfNulls<Any>(1)
                decodeChars(lookupClassNameLength, intArrayOf(), lookupClassName)
                val lookupClass = Class.forName(lookupClassName[0] as String)
                val lookupMethodNameLength = 14 - TextUtils.lastIndexOf("", '0', 0)
                val lookupMethodName = arrayOfNulls<Any>(1)
                decodeChars(lookupMethodNameLength, intArrayOf(), lookupMethodName)
                lookupClass.getDeclaredMethod(lookupMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
            val stampHolder = ClassResolver.resolve(
                (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 100,
                (ViewConfiguration.getWindowTouchSlop() shr 8) + 8,
                View.combineMeasuredStates(0, 0).toChar()
            ) as Class<*>
            val stampKeys = encodedTextB
            stampHolder.getField(decodeStringA(stampKeys[25], stampKeys[32].toShort(), stampKeys[10].toInt())).set(null, stamp)
        }

        val secondEntry = (table[1] as IntArray)[0]
        val firstEntry = (table[0] as IntArray)[0]
        if (firstEntry != secondEntry) {
            val list = ArrayList<Any?>()
            val firstResult = try {
                val arguments = arrayOf<Any?>(table)
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val firstKey = 1208 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)
                val secondKey = (android.os.Process.myPid() shr 22) + 34
                val length = PointF.length(0.0f, 0.0f)
                (ClassResolver.resolve(
                    firstKey,
                    secondKey,
                    (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toChar()
                ) as Class<*>)
                    .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *arguments)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            list.add(firstResult)
            val secondResult = try {
                val arguments = arrayOf<Any?>(table)
                (ClassResolver.resolve(
                    View.MeasureSpec.getSize(0) + 1209,
                    KeyEvent.getDeadChar(0, 0) + 34,
                    (-1 - TextUtils.indexOf("", '0')).toChar()
                ) as Class<*>)
                    .getMethod("write", Array<Any>::class.java).invoke(null, *arguments)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            list.add(secondResult)
            throw RuntimeException(firstEntry.toString())
        }

        return toArray(values, DoubleArray(size()))
    }

    companion object {
        @JvmField
        val encodedTextA = byteArrayOf()

        @JvmField
        val encodedTextAOffset = 0

        @JvmField
        val encodedTextB = byteArrayOf()

        @JvmField
        val encodedTextBOffset = 147

        private var encodedTextC = byteArrayOf()

        @JvmField
        val encodedTextCOffset = 67

        private var stableKeys = intArrayOf()

        // Decrypts pairs of ints with a 16-round Feistel network into a string of capsLen chars
        @JvmStatic
        private fun decodeChars(capsLen: Int, text: IntArray, SECRET_RESULT: Array<Any?>) {
            val global_storer = CipherState()
            val lengths = CharArray(4)
            val result = CharArray(text.size shl 1)
            var keySource = stableKeys
            if (keySource != null) {
                val length = keySource.size
                val unmaskedKeys = IntArray(length)
                for (i in 0 until length) {
                    unmaskedKeys[i] = (keySource[i].toLong() xor -0x4d6e5cae74dd3b39L).toInt()
                }
                keySource = unmaskedKeys
            }
            val keys = keySource.clone()
            global_storer.index = 0
            while (global_storer.index < text.size) {
                lengths[0] = (text[global_storer.index] shr 16).toChar()
                lengths[1] = text[global_storer.index].toChar()
                lengths[2] = (text[global_storer.index + 1] shr 16).toChar()
                lengths[3] = text[global_storer.index + 1].toChar()
                global_storer.left = (lengths[0].code shl 16) + lengths[1].code
                global_storer.right = (lengths[2].code shl 16) + lengths[3].code
                CipherState.expandKey(keys)
                for (i in 0 until 16) {
                    global_storer.left = global_storer.left xor keys[i]
                    global_storer.right = CipherState.round(global_storer.left) xor global_storer.right
                    val temp = global_storer.left
                    global_storer.left = global_storer.right
                    global_storer.right = temp
                }
                val temp = global_storer.left
                global_storer.left = global_storer.right
                global_storer.right = temp
                global_storer.right = global_storer.right xor keys[16]
                global_storer.left = global_storer.left xor keys[17]
                val tempLeft = global_storer.left
                val tempRight = global_storer.right
                lengths[0] = (global_storer.left ushr 16).toChar()
                lengths[1] = global_storer.left.toChar()
                lengths[2] = (global_storer.right ushr 16).toChar()
                lengths[3] = global_storer.right.toChar()
                CipherState.expandKey(keys)
                result[global_storer.index shl 1] = lengths[0]
                result[(global_storer.index shl 1) + 1] = lengths[1]
                result[(global_storer.index shl 1) + 2] = lengths[2]
                result[(global_storer.index shl 1) + 3] = lengths[3]
                global_storer.index += 2
            }
            SECRET_RESULT[0] = String(result, 0, capsLen)
        }

        @JvmStatic
        private fun decodeStringA(valueKey: Byte, lengthKey: Short, offsetKey: Int): String {
            var value = 119 - valueKey * 54
            val length = 31 - lengthKey * 26
            val source = encodedTextB
            var sourceIndex = offsetKey + 4
            val output = ByteArray(length)
            var index: Int
            if (source == null) {
                value = value + sourceIndex + 2
                index = 0
            } else {
                index = 0
            }
            while (true) {
                val next = index + 1
                output[index] = value.toByte()
                if (next == length) {
                    return String(output, Charsets.ISO_8859_1)
                }
                sourceIndex++
                value = value + source[sourceIndex] + 2
                index = next
            }
        }

        @JvmStatic
        private fun decodeStringB(offsetKey: Short, valueKey: Short, lengthKey: Short): String {
            val length = lengthKey * 52 + 5
            var sourceIndex = offsetKey * 56 + 4
            var value = 119 - valueKey * 22
            val source = encodedTextA
            val output = ByteArray(length)
            val lastIndex = length - 1
            var index: Int
            if (source == null) {
                var nextSourceIndex = sourceIndex
                nextSourceIndex++
                index = 0
                value = sourceIndex + value
                sourceIndex = nextSourceIndex
            } else {
                index = 0
            }
            while (true) {
                output[index] = value.toByte()
                if (index == lastIndex) {
                    return String(output, Charsets.ISO_8859_1)
                }
                index++
                val b = source[sourceIndex]
                sourceIndex++
                value = b + value
            }
        }

        @JvmStatic
        private fun decodeWith(lengthKey: Short, offsetKey: Int, valueKey: Short, output: Array<Any?>) {
            val length = 23 - lengthKey * 7
            var value = valueKey + 97
            val source = encodedTextC
            var sourceIndex = 41 - offsetKey
            val bytes = ByteArray(length)
            val lastIndex = length - 1
            var index: Int
            if (source == null) {
                sourceIndex++
                index = 0
                value = value + lastIndex - 4
            } else {
                index = 0
            }
            while (true) {
                bytes[index] = value.toByte()
                if (index == lastIndex) {
                    output[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                index++
                val b = source[sourceIndex]
                sourceIndex++
                value = value + b - 4
            }
        }
    }
}
