/*
 * Turns a map of in-app notification parameters into a Bundle and hands it, inside an Intent, to
 * resetOriginalExceptionHandler's singleton instance. read pulls the title and body from the
 * nested "message" map and the style strings and duration from the top level. It converts the
 * "action" entry to AppScriptInfo with the shared ObjectMapper, and dispatch packs all four values
 * under fixed keys. The Intent's action string is built at runtime by decode, which calls helper
 * classes found through stop.resolveClass and rebuilds characters from byteTable or shortTable
 * using KEY, indexKey, lengthKey and decodeSeed. These fields are shared mutable state on a
 * singleton object.
 */
package o

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.core.os.bundleOf
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notification.inapp.data.InAppNotificationContent
import com.prirero.android.notification.inapp.data.InAppNotificationStyle
import com.prirero.android.utils.ObjectMapperFactory
import kotlin.math.sign

object firstByte {
    /**
     * Each table entry and key is XORed with KEY as a Long, then truncated to the width it is used
     * at.
     */
    private const val KEY = 0x518765bf7fdc955aL

    // Parameters of the string decoding below.
    private var indexKey = -1338605675
    private var decodeSeed = -1593748422
    /**
     * When this is non-null, decode reads byte entries from it; when it is null, decode reads
     * shortTable instead.
     */
    private var byteTable: ByteArray? = byteArrayOf()
    private var shortTable: ShortArray? = null
    private var lengthKey = 2145162523
    private val nameTable = byteArrayOf()

    /**
     * A null map only logs through write and returns. A non-null map must hold a "message" map, or
     * buildContent throws.
     */
    fun read(intent: Map<String, Any>?) {
        if (intent == null) {
            write("Non intrusive notification parameters are NULL!")
            return
        }

        val content = buildContent(intent)
        val style = buildStyle(intent)
        val action = buildAction(intent)
        val duration = duration(intent)
        dispatch(content, style, action, duration)
    }

    private fun buildContent(intent: Map<String, Any>): InAppNotificationContent {
        // The !! and the cast make a missing or non-map "message" entry throw instead of producing
        // an empty notification.
        val data = intent["message"]!! as Map<String, Any>
        val title = getString("title", data)
        val body = getString("body", data)
        return InAppNotificationContent(title, body)
    }

    private fun getString(key: String, data: Map<String, Any>): String {
        // A missing key and a null value both become "", so the content and style fields are never
        // null.
        return data[key]?.toString().orEmpty()
    }

    private fun duration(intent:Map<String, Any>): Int {
        return readInt("duration", intent)
    }

    private fun readInt(key: String, data: Map<String, Any>): Int {
        // An absent key gives 0 without calling CouchTyper. For a present key, 0 is passed to
        // CouchTyper.toInt as the fallback.
        return if (data.containsKey(key)) CouchTyper.toInt(data[key], 0) else 0
    }

    private fun buildStyle(intent:Map<String, Any>): InAppNotificationStyle {
        val icon = getString("icon", intent)
        val iconColor = getString("iconColor", intent)
        val backgoundColor = getString("backgroundColor", intent)
        val contentColor = getString("contentColor", intent)
        // The constructor takes contentColor before backgroundColor, which is a different order
        // from the one the values are read in.
        return InAppNotificationStyle(icon, iconColor, contentColor, backgoundColor)
    }

    private fun buildAction(intent:Map<String, Any>): AppScriptInfo {
        // A missing "action" entry passes null to convertValue, and the result is returned as a
        // non-null AppScriptInfo.
        return ObjectMapperFactory.getObjectMapper().convertValue(intent["action"], AppScriptInfo::class.java)
    }

    private fun dispatch(content: InAppNotificationContent, style: InAppNotificationStyle, action: AppScriptInfo, duration: Int) {
        val intent = buildBundle(content, style, action, duration)
        sendIntent(intent)
    }

    private fun buildBundle(
            content: InAppNotificationContent,
            style: InAppNotificationStyle,
            action: AppScriptInfo,
            duration: Int
    ) = bundleOf(
            "data" to content,
            "notification_style" to style,
            "notification_action" to action,
            "notification_duration" to duration
    )

    private fun sendIntent(bundle: Bundle) {
        // The shifts reduce the platform values to small constants, so decode gets fixed
        // parameters. For example, getPressedStateDuration() shr 16 is 0 for any duration below
        // 65536. intern returns the canonical instance of the decoded string.
        val action = decode(
                (-67 - (ViewConfiguration.getPressedStateDuration() shr 16)).toByte(),
                Color.argb(0, 0, 0, 0).toShort(),
                (ViewConfiguration.getPressedStateDuration() shr 16) - 11,
                806688048 - ExpandableListView.getPackedPositionChild(0L),
                555892484 + TextUtils.indexOf("", '0')
        ).intern()
        val intent = Intent(action)

        intent.putExtras(bundle)
        resetOriginalExceptionHandler.getInstance().write(intent)
    }

    // Runs a reflective call and rethrows the underlying cause of a failure.
    private inline fun <T> unwrapInvocation(block: () -> T): T {
        try {
            return block()
        } catch (e: Throwable) {
            // Reflective invoke wraps thrown exceptions, so rethrowing the cause surfaces the real
            // failure. If there is no cause, the throwable itself is rethrown.
            throw e.cause ?: e
        }
    }

    // Decodes an encoded string constant.
    private fun decode(mask: Byte, offset: Short, lengthSeed: Int, start: Int, seed: Int): String {
        // holder carries the decoding cursor: the table index, the count of characters written,
        // and the previous and current characters.
        val holder = isRunInForeground()
        val builder = StringBuilder()
        // A reflectively resolved static method maps lengthSeed and lengthKey to the string
        // length. A result of -1 means the length must be read from a table instead.
        var length = unwrapInvocation {
            (stop.resolveClass(
                    ViewConfiguration.getZoomControlsTimeout().sign + 931,
                    27 - View.resolveSize(0, 0),
                    (38543 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar()
            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    .invoke(null, lengthSeed, lengthKey) as Int
        }
        // usesTable also moves the start index one entry further on, because the first entry of
        // the run then held the length.
        val usesTable = length == -1
        if (usesTable) {
            var table = byteTable
            if (table != null) {
                val transformed = ByteArray(table.size)
                // Each byte goes through a static method looked up by the name methodName returns.
                // Only the local copy changes; byteTable itself is left as it was.
                for (index in table.indices) {
                    val value = table[index]
                    transformed[index] = unwrapInvocation {
                        (stop.resolveClass(
                                818 - TextUtils.getOffsetAfter("", 0),
                                (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 3,
                                (2493 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                        ) as Class<*>).getMethod(methodName(0, 0, 0), Int::class.javaPrimitiveType)
                                .invoke(null, value.toInt()) as Byte
                    }
                }
                table = transformed
            }
            length = if (table != null) {
                val index = unwrapInvocation {
                    (stop.resolveClass(
                            (KeyEvent.getMaxKeyCode() shr 16) + 932,
                            (ViewConfiguration.getTouchSlop() shr 8) + 27,
                            (38543 - ExpandableListView.getPackedPositionType(0L)).toChar()
                    ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            .invoke(null, start, indexKey) as Int
                }
                // The entry is read from byteTable rather than the transformed copy. It is XORed
                // with KEY, added to the unmasked lengthKey and truncated to a byte to give the
                // length.
                val value = (byteTable!![index].toLong() xor KEY).toInt().toByte()
                (value + (lengthKey.toLong() xor KEY).toInt()).toByte().toInt()
            } else {
                ((shortTable!![start + (indexKey.toLong() xor KEY).toInt()].toLong() xor KEY).toInt().toShort()
                        + (lengthKey.toLong() xor KEY).toInt()).toShort().toInt()
            }
        }
        // A length of zero or below skips decoding, so an empty string is returned.
        if (length > 0) {
            // The cursor starts at the last entry of the encoded run. It moves backward because
            // every read decrements holder.index.
            holder.index = start + length - 2 + (indexKey.toLong() xor KEY).toInt() + (if (usesTable) 1 else 0)
            // A reflective helper gets holder, seed, decodeSeed and builder, and returns the
            // builder after setting holder.current to the first character.
            val initial = unwrapInvocation {
                (stop.resolveClass(
                        1028 - View.resolveSizeAndState(0, 0, 0),
                        Color.argb(0, 0, 0, 0) + 48,
                        (39390 - SystemClock.elapsedRealtimeNanos().sign).toChar()
                ) as Class<*>).getMethod("", Any::class.java, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Any::class.java)
                        .invoke(null, holder, seed, decodeSeed, builder)
            } as StringBuilder
            initial.append(holder.current)
            holder.previous = holder.current
            var table = byteTable
            if (table != null) {
                val decoded = ByteArray(table.size)
                for (index in table.indices) {
                    decoded[index] = (table[index].toLong() xor KEY).toInt().toByte()
                }
                table = decoded
            }
            // hasTable only decides between byte and short entries. The loop reads the fields
            // directly, not the decoded local copy.
            val hasTable = table != null
            holder.write = 1
            // Each character is the previous character's code plus ((entry + offset) truncated,
            // XOR mask). For example, a previous 'a' (97) with a term of 1 gives 'b' (98).
            while (holder.write < length) {
                if (!hasTable) {
                    val value = (shortTable!![holder.index--].toLong() xor KEY).toInt().toShort()
                    holder.current = (holder.previous.code + ((value + offset).toShort().toInt() xor mask.toInt())).toChar()
                } else {
                    val value = (byteTable!![holder.index--].toLong() xor KEY).toInt().toByte()
                    holder.current = (holder.previous.code + ((value + offset).toByte().toInt() xor mask.toInt())).toChar()
                }
                builder.append(holder.current)
                holder.previous = holder.current
                holder.write++
            }
        }
        return builder.toString()
    }

    // Builds the name of the method looked up during decoding.
    private fun methodName(first: Int, second: Short, third: Int): String {
        // The first character's value is second * 2 + 114, and each later one subtracts the next
        // nameTable entry. When first is 0 the length is 1, so the loop returns before reading
        // nameTable.
        var position = third * 4 + 4
        val table = nameTable
        val length = 1 - first * 3
        var value = second * 2 + 114
        val result = ByteArray(length)
        var count = 0
        while (true) {
            result[count] = value.toByte()
            // Reaching length is the only way out of the loop. A length below 1 fails at the
            // allocation or at the first write.
            if (++count == length) {
                // Masking with 0xFF widens each byte as unsigned, so every character falls in the
                // range 0–255.
                return String(CharArray(length) { (result[it].toInt() and 0xFF).toChar() })
            }
            value += -table[position]
            position++
        }
    }
}
