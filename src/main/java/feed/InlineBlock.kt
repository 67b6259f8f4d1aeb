/*
 * Represents a feed block that holds a sequence of child blocks and rebuilds itself as a new copy
 * when children are removed or updated. Id lookup and removal recurse into the children through
 * containsId and remove. update picks one of three paths: patch one child, append one inline built
 * by InlineBlockFactory, or replace all inline children from a converted JSON list. The companion
 * holds byte and char tables and decoders that turn numeric seeds into strings for reflective
 * lookups. hashCode runs a state check built from those lookups before it combines the fields.
 */
package feed

import android.content.Context
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.modules.feed.InlineBlockInfo
import kotlin.math.sign

/**
 * equals and hashCode use the Sequence's own equals and hashCode, so two blocks match on data only
 * as that Sequence type defines equality, not by comparing elements one by one.
 */
data class InlineBlock(
    val data:Sequence<FeedBlock>,
    override val id:String,
    override val action: AppScriptInfo?,
    private val shouldShowUserInitials: Boolean,
    val authorId: String?
):FeedBlock(id,action) {
    /**
     * Only the child sequence is replaced; id, action, shouldShowUserInitials and authorId carry
     * over from inlineBlock through the data-class copy.
     */
    private fun copyWith(inlineBlock: InlineBlock, data: Sequence<FeedBlock>) =
        inlineBlock.copy(data=data)

    /**
     * True when the parent check matches or any child's containsId matches, so a search reaches as
     * deep as each child's containsId goes.
     */
    override fun containsId(id: String): Boolean {
        return super.containsId(id) || data.any{ it.containsId(id)}
    }

    /**
     * Returns null when this block is the target, so the caller drops it. Example: with children
     * [A, B] where B holds X, remove(X) replaces B with B.remove(X) and gives [A, B']; if that
     * call returns null, the result is [A]. When no child holds id, the parent remove decides.
     */
    override fun remove(id: String): FeedBlock? {
        if(this.id==id) return null
        // indexOfFirst gives -1 when nothing matches; takeIf turns that into null so the elvis
        // below falls through to super.remove.
        val itemIndex = data.indexOfFirst { it.containsId(id) }.takeIf { it>=0 }
        return itemIndex?.let {
            // The list allows null so the changed slot can hold a removed child until
            // filterNotNull compacts it; only the first matching child is changed.
            val newDataArray=data.toList().toMutableList<FeedBlock?>()
            newDataArray[itemIndex]=data.elementAt(itemIndex).remove(id)
            copyWith(this,newDataArray.filterNotNull().asSequence())
        }?:super.remove(id)
    }

    /**
     * The branch depends on the shape of json. A map with a non-null label patches one child. An
     * InlineBlockInfo adds one inline. Anything else is read as a list of inline descriptions.
     */
    override fun update(json: Any, id: String): FeedBlock {
        if(json is Map<*, *> && json["label"]!=null) {
            //Singular inline
            val newDataArray=data.toList().toMutableList()
            // When no child holds id, nothing is replaced, but a copy with the same children is
            // still returned.
            val itemInChild=newDataArray.find { it.containsId(id) }
            itemInChild?.let {
                newDataArray[newDataArray.indexOf(itemInChild)]=itemInChild.update(json,id)
            }
            return copyWith(this,newDataArray.asSequence())
        } else if(json is InlineBlockInfo) {
            //Single Inline
            val newDataArray=data.toList().toMutableList()
            // Placeholders are dropped first, so the new inline always ends up last.
            newDataArray.removeAll { it is PlaceholderBlock }
            // A null from the factory adds nothing, but the placeholders have already been
            // removed.
            InlineBlockFactory.create(json,shouldShowUserInitials,json.authorId)?.let {
                newDataArray.add(it)
            }
            return copyWith(this,newDataArray.asSequence())
        } else {
            val arrayType: InlineBlockListType = InlineBlockListType()
            // Any conversion failure, such as json that is not a list, gives an empty list, so
            // this branch then only strips placeholders and inlines.
            val objects = runCatching {
                JsonMapping.objectMapper().convertValue<List<InlineBlockInfo>>(json, arrayType)
            }.getOrNull() ?: listOf()


            //Multiple Inlines
            val newDataArray = data.toList().toMutableList()
            newDataArray.removeAll { it is PlaceholderBlock }
            //Clear existing inlines if there were some
            newDataArray.removeAll { it is InlineBlock }
            // Entries for which the factory returns null are skipped, so the result can hold fewer
            // inlines than the list had.
            newDataArray.addAll(objects.mapNotNull {
                InlineBlockFactory.create(it, shouldShowUserInitials,it.authorId)
            })
            return copyWith(this, newDataArray.asSequence())
        }
    }

    /**
     * A concrete subclass keeps the generic element type, so Jackson converts each element to
     * InlineBlockInfo rather than to a map.
     */
    private class InlineBlockListType: TypeReference<List<InlineBlockInfo>>()

    companion object {

        const val decodeKey = 243
        const val keyShiftA: Int = 179
        const val keyShiftB: Int = 48
        /**
         * Exposed as plain static fields via JvmField; decryptA reads encodedKeys and decryptB
         * reads encodedData.
         */
        @JvmField
        val encodedKeys = byteArrayOf()
        @JvmField
        val encodedData = byteArrayOf()
        /**
         * These flags choose the branch in decodeInto; since useBytePath is true, the byte-index
         * path is the one taken.
         */
        private val useBytePath = true
        private val useCharPath = true
        /**
         * XORed with a fixed 64-bit constant in decodeInto to form the key subtracted from each
         * char.
         */
        private val intKey = 1365901326
        private val cipherBytesB = byteArrayOf()
        private val charTable = "".toCharArray()

        /**
         * Builds lengthSeed*26+5 characters as a running sum. The first is 119 - valueSeed*54 cut
         * to a byte, and each next adds source[keyIndex]+2, starting at index 8 - indexSeed*4.
         * Example: lengthSeed 0 gives 5 characters and reads 4 table entries. Masking with 0xFF
         * maps bytes to chars 0–255.
         */
        private fun decryptA(valueSeed: Byte, lengthSeed: Short, indexSeed: Int): String {
            var keyIndex = 8 - indexSeed * 4
            var currentByte = 119 - valueSeed * 54
            val finalLength = lengthSeed * 26 + 5
            val source = encodedKeys
            val output = ByteArray(finalLength)
            var outputIndex: Int = 0
            if (source == null) {
                currentByte = currentByte + finalLength + 2
                keyIndex++
            }
            while (true) {
                output[outputIndex++] = currentByte.toByte()
                // The check comes after the store, so exactly finalLength bytes are written and
                // finalLength-1 entries are read.
                if (outputIndex == finalLength) break
                currentByte += source[keyIndex++] + 2
            }
            return String(output.map { it.toInt().and(0xFF).toChar() }.toCharArray())
        }

        /**
         * Uses the same running-sum scheme over encodedData. Length is 57 - lengthSeed*52, the
         * start value is valueSeed*22+97, the start index is 60 - indexSeed*56, and each step adds
         * the raw table byte. Example: lengthSeed 1 gives 5 characters.
         */
        private fun decryptB(valueSeed: Short, indexSeed: Int, lengthSeed: Short): String {
            var keyIndex: Int = 60 - indexSeed * 56
            var currentByte: Int = valueSeed * 22 + 97
            val finalLength = 57 - lengthSeed * 52
            val source = encodedData
            val output = ByteArray(finalLength)
            var outputIndex: Int = 0
            var previousValue = 0
            if (source == null) {
                currentByte += keyIndex++
            }
            while (true) {
                output[outputIndex] = currentByte.toByte()
                // outputIndex is bumped inside the comparison, so the loop stops after writing the
                // last slot without reading another entry.
                if (outputIndex++ == finalLength-1) break
                previousValue = source[keyIndex++].toInt()
                // Table bytes are signed, so entries at 128 or above lower currentByte.
                currentByte += previousValue.toByte()
            }
            return String(output.map { it.toInt().and(0xFF).toChar() }.toCharArray())
        }

        // Builds a string from a character table unmasked with a fixed key, reading the indices in reverse.
        private fun decodeInto(key: Int, byteIndices: ByteArray?, charIndices: CharArray?, intIndices: IntArray?, out: Array<Any?>) {
            val temp = DecoderCursor()
            var ktable = charTable
            if (ktable != null) {
                // Because each value is narrowed to Char, only the low 16 bits of the constant
                // affect each table entry.
                ktable = ktable.map {
                    (it.code.toLong() xor 0xb9bd3974516a0058uL.toLong()).toInt().toChar()
                }.toCharArray()
            }

            // The low 32 bits of the constant XORed with intKey; this is subtracted from each
            // looked-up char code.
            val defaultdecodekey = (0xb9bd3974516a0058uL.toLong() xor intKey.toLong()).toInt()

            // Only the first enabled path runs, and its index array must be non-null or the !!
            // throws.
            if(useBytePath) {
                temp.length=byteIndices!!.size
                val result = CharArray(temp.length)
                temp.index = 0
                while (temp.index < temp.length) {
                    // Output position i reads input index length-1-i, so the result comes out
                    // reversed. The byte path adds key to each index, while the char and int paths
                    // subtract it.
                    result[temp.index] =
                        (ktable[byteIndices[temp.length - 1 - temp.index] + key].code - defaultdecodekey).toChar()
                    temp.index++
                }
                // The string is returned through out[0], so callers pass a one-element array.
                out[0] = String(result)
            } else if(useCharPath) {
                temp.length=charIndices!!.size
                val result = CharArray(temp.length)
                temp.index = 0
                while (temp.index < temp.length) {
                    result[temp.index] =
                        (ktable[charIndices[temp.length - 1 - temp.index].code - key].code - defaultdecodekey).toChar()
                    temp.index++
                }
                out[0] = String(result)
            } else {
                temp.length=intIndices!!.size
                val result = CharArray(temp.length)
                temp.index = 0
                while (temp.index < temp.length) {
                    result[temp.index] =
                        (ktable[intIndices[temp.length - 1 - temp.index] - key].code - defaultdecodekey).toChar()
                    temp.index++
                }
                out[0] = String(result)
            }
        }

        /**
         * Writes lengthSeed*7+16 characters into out[0]. The first is 106 - valueSeed, and each
         * next subtracts cipherBytesB[keyIndex]+4. keyIndex is pre-incremented, so lengthSeed 0
         * gives 16 characters reading entries indexSeed+5 through indexSeed+19.
         */
        private fun decodeNameInto(lengthSeed: Short, valueSeed: Byte, indexSeed: Int, out: Array<Any?>) {
            var keyIndex: Int = indexSeed+4
            var currentByte: Int = 106 - valueSeed
            val finalLength = lengthSeed * 7 + 16
            val source = cipherBytesB
            val output = ByteArray(finalLength)
            var outputIndex: Int = 0
            if (source == null) {
                currentByte = finalLength - 1 - keyIndex - 4
            }
            while(true) {
                output[outputIndex++] = currentByte.toByte()
                if(outputIndex==finalLength) break
                currentByte -= source[++keyIndex] + 4
            }
            out[0] = String(output.map { it.toInt().and(0xFF).toChar() }.toCharArray())
        }

    }

    /**
     * Compares all five constructor properties, including the private shouldShowUserInitials.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InlineBlock) return false

        if (data != other.data) return false
        if (id != other.id) return false
        if (action != other.action) return false
        if (shouldShowUserInitials != other.shouldShowUserInitials) return false
        if (authorId != other.authorId) return false

        return true
    }

    /**
     * Runs a reflective state check before hashing, so hashCode can throw instead of returning a
     * value.
     */
    override fun hashCode(): Int {

        // Integrity check: reuses a stored state while its timestamp is recent, otherwise recomputes it
        // from the application context, and fails when the two stored values differ.
        run check@{
            val state: Array<*>
            // The stored state is reused when the read timestamp is not -1 and stamp + 1943 is at
            // least the current clock value. Example: stamp 10000 with clock 11000 gives 11943 >=
            // 11000, so it is reused; with clock 12000 it is rebuilt. Any exception here becomes a
            // bare RuntimeException.
            val reuseState: Boolean = try {
                val stampClass = ClassRegistry.lookup(
                    (Process.myTid() shr 22) + 99,
                    TextUtils.indexOf("", "", 0) + 8,
                    View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
                ) as Class<*>
                val stampKey = encodedKeys[25]
                val stamp = stampClass.getField(decryptA(stampKey, stampKey.toShort(), encodedKeys[32].toInt())).getLong(null)
                if (stamp == -1L) {
                    false
                } else {
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeInto(128 - ViewConfiguration.getGlobalActionKeyTimeout().sign, byteArrayOf(), null, null, clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeInto(View.resolveSize(0, 0) + 127, byteArrayOf(), null, null, clockMethodName)
                    stamp + 1943L >= (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long)
                }
            } catch (e: Exception) {
                throw RuntimeException()
            }

            if (reuseState) {
                val stateClass = ClassRegistry.lookup(
                    98 - TextUtils.lastIndexOf("", '0', 0),
                    (ViewConfiguration.getFadingEdgeLength() shr 16) + 8,
                    (48 - AndroidCharacter.getMirror('0').code).toChar()
                ) as Class<*>
                val stateKey = encodedKeys[32]
                state = stateClass.getField(decryptA(stateKey, stateKey.toShort(), encodedKeys[25].toInt())).get(null) as Array<*>
            } else {
                // If the reflective static call or its applicationContext is null, return@check
                // skips the check and the plain hash is computed.
                val contextClassName = arrayOfNulls<Any>(1)
                decodeInto(View.combineMeasuredStates(0, 0) + 127, byteArrayOf(), null, null, contextClassName)
                val contextClass = Class.forName(contextClassName[0] as String)
                val contextMethodName = arrayOfNulls<Any>(1)
                decodeInto(View.MeasureSpec.getMode(0) + 127, byteArrayOf(), null, null, contextMethodName)
                val context = (contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?)
                    ?.applicationContext ?: return@check

                // A checksum of this object comes from a static method taking Any. Reflection
                // wraps failures, so the cause is rethrown to surface the real error.
                val checksum = try {
                    val classKey = cipherBytesB[25]
                    val hashClassName = arrayOfNulls<Any>(1)
                    decodeNameInto(classKey.toShort(), classKey, (classKey.toInt() or 0x24).toByte().toInt(), hashClassName)
                    val hashClass = Class.forName(hashClassName[0] as String)
                    val methodKey = cipherBytesB[9]
                    val hashMethodName = arrayOfNulls<Any>(1)
                    decodeNameInto(cipherBytesB[25].toShort(), methodKey, (methodKey.toInt() or 0x14).toByte().toInt(), hashMethodName)
                    hashClass.getMethod(hashMethodName[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }

                // The new state comes from a static method given the context, the checksum and the
                // constant 4, and it must be an Array.
                state = try {
                    val dataKey = encodedData[16]
                    val hostClass = Class.forName(
                        decryptB((dataKey - 1).toByte().toShort(), dataKey.toInt(), (dataKey - 1).toByte().toShort())
                    )
                    val hostMethodName = decryptB(dataKey.toShort(), (dataKey - 1).toByte().toInt(), dataKey.toShort())
                    val paramClassName = arrayOfNulls<Any>(1)
                    decodeNameInto(cipherBytesB[9].toShort(), (-cipherBytesB[32]).toByte(), cipherBytesB[7].toInt(), paramClassName)
                    hostClass.getMethod(
                        hostMethodName,
                        Class.forName(paramClassName[0] as String),
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    ).invoke(null, context, checksum, 4) as Array<*>
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }

                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val minVolume = AudioTrack.getMinVolume()
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val stateClass = ClassRegistry.lookup(
                    zoomControlsTimeout.sign + 98,
                    8 - (if (minVolume > 0f) 1 else if (minVolume == 0f) 0 else -1),
                    (1 - elapsedRealtimeNanos.sign).toChar()
                ) as Class<*>
                val stateKey = encodedKeys[32]
                // The fresh state is stored before the timestamp, so a call inside the window
                // finds both in place.
                stateClass.getField(decryptA(stateKey, stateKey.toShort(), encodedKeys[25].toInt())).set(null, state)

                val now = try {
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeInto(127 - TextUtils.indexOf("", "", 0, 0), byteArrayOf(), null, null, clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeInto(TextUtils.indexOf("", "", 0) + 127, byteArrayOf(), null, null, clockMethodName)
                    clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val length = PointF.length(0f, 0f)
                val stampClass = ClassRegistry.lookup(
                    TextUtils.indexOf("", '0', 0) + 100,
                    TextUtils.getTrimmedLength("") + 8,
                    (if (length > 0f) 1 else if (length == 0f) 0 else -1).toChar()
                ) as Class<*>
                val stampKey = encodedKeys[25]
                // Storing now starts the window tested at the top of the check.
                stampClass.getField(decryptA(stampKey, stampKey.toShort(), encodedKeys[32].toInt())).set(null, now)
            }

            // state[0] and state[1] must be IntArrays; only their first elements are compared.
            val expected = (state[1] as IntArray)[0]
            val actual = (state[0] as IntArray)[0]
            // On mismatch, the state is passed to two reflectively found static methods, and then
            // a RuntimeException carrying the actual value is thrown.
            if (actual != expected) {
                val mode = mutableListOf<Any?>()
                val first = try {
                    (ClassRegistry.lookup(
                        1209 - (ViewConfiguration.getLongPressTimeout() shr 16),
                        (KeyEvent.getMaxKeyCode() shr 16) + 34,
                        Gravity.getAbsoluteGravity(0, 0).toChar()
                    ) as Class<*>).getMethod(
                        "AudioAttributesCompatParcelizer",
                        Array<Any>::class.java
                    ).invoke(null, state)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                mode.add(first)

                val second = try {
                    (ClassRegistry.lookup(
                        View.getDefaultSize(0, 0) + 1209,
                        34 - TextUtils.getCapsMode("", 0, 0),
                        (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                    ) as Class<*>).getMethod(
                        "write",
                        Array<Any>::class.java
                    ).invoke(null, state)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                mode.add(second)

                throw RuntimeException(actual.toString())
            }
        }

        // Combines the five properties in constructor order with factor 31. A null action or
        // authorId contributes 0, and the boolean contributes 1 or 0.
        val prime = 31
        var result = data.hashCode()
        result = prime * result + id.hashCode()
        result = prime * result + (action?.hashCode() ?: 0)
        result = prime * result + (if (shouldShowUserInitials) 1 else 0)
        result = prime * result + (authorId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InlineBlock(data=$data$id, action=$action, shouldShowUserInitials=$shouldShowUserInitials, authorId=$authorId)"
    }
}
