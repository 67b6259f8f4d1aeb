/*
 * Makes Jackson deserialize a Kotlin object declaration to its existing singleton instance.
 * Whatever deserializer the base modifier returns is wrapped in KotlinObjectSingletonDeserializer
 * when the bean class yields a singleton. Before that, modifyDeserializer runs decode, which
 * builds characters through helper methods that ClassProvider looks up by reflection, with the
 * method names assembled from encodedData. The object keeps mutable step counters and a seed that
 * init sets before any call. decode XORs every value with that seed.
 */
package com.fasterxml.jackson.module.kotlin

import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fasterxml.jackson.databind.BeanDescription
import com.fasterxml.jackson.databind.DeserializationConfig
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.deser.BeanDeserializerModifier
import protection.ClassProvider
import o.DecodeCursor as DecoderState
/**
 * Being a Kotlin object, one instance and one set of counters are shared by every caller, and
 * nothing synchronizes writes to the mutable fields.
 */
object KotlinBeanDeserializerModifier : BeanDeserializerModifier() {
    @JvmField
    val encodedData = byteArrayOf()
    @JvmField
    val keyOffset = 150
    /**
     * Set only by seed() during init, and read by decode as part of the XOR mask for each
     * character.
     */
    private var seed: Long = 0
    private var stateIndexA = 0
    private var stateIndexB = 1
    /**
     * The counters are only ever assigned (other counter + positive constant) % 128, so from their
     * starting values of 0 and 1 they stay within 0..127.
     */
    private var counterA = 0
    private var counterB = 1

    init {
        // seed() has to run here so that the seed is in place before any modifyDeserializer call
        // reaches decode.
        seed()
        // With counterA still 0, initStep is 71, so counterB starts at 71.
        val initStep = counterA + 71
        counterB = initStep % 128
        if (initStep % 2 == 0) {
            (null as KotlinBeanDeserializerModifier?)!!.superHashCode()
        }
    }

    @Suppress("NAME_SHADOWING")
    override fun modifyDeserializer(config: DeserializationConfig, beanDesc: BeanDescription, deserializer: JsonDeserializer<*>): JsonDeserializer<out Any> {
        val entryStep = counterA + 71
        counterB = entryStep % 128
        val out = arrayOfNulls<Any>(1)
        // Decodes the parameter name of the generated null checks
        decode(TextUtils.getTrimmedLength("") + 51749, charArrayOf(), out)
        // The base class result is returned unchanged for ordinary classes and becomes the
        // delegate when the singleton wrapper is built.
        var deserializer: JsonDeserializer<out Any> = super.modifyDeserializer(config, beanDesc, deserializer)
        val beanClass = beanDesc.beanClass
        val objectSingletonInstance = beanClass.objectSingletonInstance()
        // A non-null instance selects the singleton wrapper; null leaves the deserializer from the
        // base class as the result.
        if (objectSingletonInstance != null) {
            deserializer = KotlinObjectSingletonDeserializer(objectSingletonInstance, deserializer)
        } else {
            // Only the non-singleton path advances counterA, as (counterB + 27) % 128; for
            // example, counterB 71 gives 98.
            val exitStep = counterB + 27
            counterA = exitStep % 128
        }
        return deserializer
    }

    // Decodes the given characters through the runtime-provided helper methods into out[0]
    private fun decode(key: Int, chars: CharArray, out: Array<Any?>) {
        // One DecoderState carries the key and the current index, and the same object is passed to
        // every reflected helper call.
        val state = DecoderState()
        state.key = key
        val length = chars.size
        val decoded = LongArray(length)
        state.index = 0
        val entryStep = stateIndexB + 125
        stateIndexA = entryStep % 128
        // First pass: each character code and the state go to a reflected helper that returns a
        // Long. This loop never increments state.index itself, so it moves on only when the second
        // invoked method changes state.index.
        while (state.index < chars.size) {
            val loopStep = stateIndexB + 3
            stateIndexA = loopStep % 128
            val index = state.index
            val c = chars[state.index]
            val value = try {
                val args = arrayOf<Any?>(c.code, state, state)
                // The provide arguments come from platform calls with fixed results;
                // TextUtils.lastIndexOf on an empty string gives -1, so the second argument is 3.
                val cls = ClassProvider.provide(
                    (ViewConfiguration.getFadingEdgeLength() shr 16) + 856,
                    TextUtils.lastIndexOf("", '0', 0) + 4,
                    (-1 - TextUtils.lastIndexOf("", '0')).toChar()
                ) as Class<*>
                val b: Byte = 0
                val b1 = b
                cls.getMethod(methodName(b, b1, b1.toShort()), Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                    .invoke(null, *args) as Long
            } catch (e: Throwable) {
                // Method.invoke wraps failures in InvocationTargetException, so rethrowing the
                // cause surfaces the helper's own exception.
                throw e.cause ?: e
            }
            // Each Long is XORed with the seed combined with a constant mask; only the low 16 bits
            // survive the later toInt().toChar().
            decoded[index] = value xor (seed xor -0x2acbdd1e8b10a7aeL)
            try {
                val args = arrayOf<Any?>(state, state)
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val cls = ClassProvider.provide(
                    (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1) + 153,
                    17 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                    (65218 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar()
                ) as Class<*>
                val b: Byte = 1
                val b1 = (b - 1).toByte()
                cls.getMethod(methodName(b, b1, b1.toShort()), Any::class.java, Any::class.java).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // Second pass narrows each decoded Long to a Char; as in the first loop, progress depends
        // on the reflected call moving state.index.
        val result = CharArray(length)
        state.index = 0
        while (state.index < chars.size) {
            result[state.index] = decoded[state.index].toInt().toChar()
            try {
                val args = arrayOf<Any?>(state, state)
                val cls = ClassProvider.provide(
                    152 - TextUtils.lastIndexOf("", '0'),
                    (ViewConfiguration.getWindowTouchSlop() shr 8) + 16,
                    (65217 - TextUtils.lastIndexOf("", '0', 0)).toChar()
                ) as Class<*>
                val b: Byte = 1
                val b1 = (b - 1).toByte()
                cls.getMethod(methodName(b, b1, b1.toShort()), Any::class.java, Any::class.java).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // decode returns nothing, so the text goes back through out[0] of the caller's one-element
        // array.
        out[0] = String(result)
    }

    // Builds a helper method name from encodedData
    private fun methodName(b: Byte, b1: Byte, s: Short): String {
        val data = encodedData
        // The name length is 1 - 4 * s, and every call here passes s = 0. That gives length 1 and
        // last 0, so the while loop is skipped and only the starting byte b + 100 is written.
        val length = 1 - s * 4
        var index = b1 * 4 + 4
        var value = b + 100
        val bytes = ByteArray(length)
        val last = length - 1
        var i: Int
        if (data == null) {
            value += index
            index++
            i = 0
        } else {
            i = 0
        }
        bytes[i] = value.toByte()
        while (i != last) {
            val next = data[index]
            i++
            value += next
            index++
            bytes[i] = value.toByte()
        }
        // ISO_8859_1 maps each byte to exactly one char, so the name has exactly length
        // characters.
        return String(bytes, Charsets.ISO_8859_1)
    }

    private fun seed() {
        seed = -6814958737145735600L
    }

    private fun superHashCode(): Int = super.hashCode()
}
