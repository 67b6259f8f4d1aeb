package com.prirero.android.functions

import android.content.Intent
import android.graphics.Color
import android.media.AudioTrack
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.fragment.app.Fragment
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notification.inapp.InAppAction
import com.prirero.android.notification.inapp.data.InAppNotificationContent
import com.prirero.android.notification.inapp.data.InAppNotificationStyle
import java.lang.reflect.Method
import o.AppHost
import o.InAppBundler
import o.DecodeCursor as IndexHolder
import o.ReflectionCache

class ShowInAppMessageFunction : PrireRoFunction() {

    override fun execute(mFrg: Fragment) {
        val params = parameters ?: return
        val actionTitle = (params["action_title"] as? String) ?: ""
        val actionTitleColor = (params["action_title_color"] as? String) ?: ""
        val background = (params["action_background_color"] as? String) ?: ""
        val action = (params["action"] as? Map<String, Any>)
        val type = action?.get("method") as? String
            ?: action?.get("type") as? String
            ?: ""
        val actionParams = (action?.get("params") as? Map<String, Any>)
        val scriptInfo = AppScriptInfo.fromPathAndParams(type, actionParams)
        val inAppAction = InAppAction {
            AppHost.appScriptsExecutor().executeAppScript(scriptInfo)
        }
        val title = (params["title"] as? String) ?: ""
        val body = (params["body"] as? String) ?: ""
        val backgroundColor = (params["background_color"] as? String) ?: ""
        val textColor = (params["text_color"] as? String) ?: ""
        val duration = (params["duration"] as? Double) ?: 5.0

        val content = InAppNotificationContent(title, body, actionTitle)
        val style = InAppNotificationStyle(null, "", textColor, backgroundColor, actionTitleColor, background)
        val bundle = InAppBundler.bundle(content, style, inAppAction, duration.toInt())
        val intentAction = arrayOfNulls<Any>(1)
        decodeString(true, byteArrayOf(), intArrayOf(), intentAction)
        AppHost.navigator().launch(Intent((intentAction[0] as String).intern()).apply {
            putExtras(bundle)
        })
    }

    companion object {
        private var encodedChars: CharArray? = null
        private val methodNameBytes = byteArrayOf()

        init {
            initEncodedChars()
        }

        internal fun initEncodedChars() {
            encodedChars = charArrayOf()
        }

        // Decodes a string from the encoded character table; spec holds offset, length, shift and rotation.
        private fun decodeString(reverse: Boolean, mask: ByteArray?, spec: IntArray, out: Array<Any?>) {
            val holder = IndexHolder()
            val offset = spec[0]
            val length = spec[1]
            val shift = spec[2]
            val rotation = spec[3]
            var source = encodedChars
            if (source != null) {
                val mapped = CharArray(source.size)
                for (i in source.indices) {
                    val value: Char
                    try {
                        var method = ReflectionCache.cache[-1506852293]
                        if (method == null) {
                            val type = ReflectionCache.resolveClass(
                                (View.resolveSize(0, 0) + 10853).toChar(),
                                4 - (android.os.Process.myPid() shr 22),
                                TextUtils.indexOf("", "") + 1293
                            ) as Class<*>
                            val zero: Byte = 0
                            val name = arrayOfNulls<Any>(1)
                            methodName(zero, zero.toInt(), zero.toShort(), name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.cache.put(-1506852293, method)
                        }
                        value = (method as Method).invoke(null, source[i].code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    mapped[i] = value
                }
                source = mapped
            }
            var chars = CharArray(length)
            System.arraycopy(source, offset, chars, 0, length)
            if (mask != null) {
                val decoded = CharArray(length)
                holder.index = 0
                var previous = '\u0000'
                while (holder.index < length) {
                    val position = holder.index
                    val current = chars[holder.index]
                    val value: Char
                    if (mask[holder.index].toInt() == 1) {
                        try {
                            var method = ReflectionCache.cache[-623122716]
                            if (method == null) {
                                val key = (64174 - TextUtils.getCapsMode("", 0, 0)).toChar()
                                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                                method = (ReflectionCache.resolveClass(
                                    key,
                                    24 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1),
                                    175 - Color.blue(0)
                                ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionCache.cache.put(-623122716, method)
                            }
                            value = (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        try {
                            var method = ReflectionCache.cache[69647294]
                            if (method == null) {
                                val minVolume = AudioTrack.getMinVolume()
                                val key = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar()
                                val size = (ViewConfiguration.getScrollBarSize() shr 8) + 4
                                val scrollFriction = ViewConfiguration.getScrollFriction()
                                val type = ReflectionCache.resolveClass(
                                    key,
                                    size,
                                    (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 1177
                                ) as Class<*>
                                val seed: Byte = 1
                                val zero = (seed - 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                methodName(seed, zero.toInt(), zero.toShort(), name)
                                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionCache.cache.put(69647294, method)
                            }
                            value = (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    decoded[position] = value
                    previous = decoded[holder.index]
                    try {
                        var method = ReflectionCache.cache[-1178018430]
                        if (method == null) {
                            val key = (9510 - ExpandableListView.getPackedPositionGroup(0L)).toChar()
                            val size = (android.os.Process.myTid() shr 22) + 46
                            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            method = (ReflectionCache.resolveClass(
                                key,
                                size,
                                (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 1455
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.cache.put(-1178018430, method)
                        }
                        (method as Method).invoke(null, holder, holder)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = decoded
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            if (reverse) {
                val reversed = CharArray(length)
                holder.index = 0
                while (holder.index < length) {
                    reversed[holder.index] = chars[length - holder.index - 1]
                    holder.index = holder.index + 1
                }
                chars = reversed
            }
            if (shift > 0) {
                holder.index = 0
                while (holder.index < length) {
                    chars[holder.index] = (chars[holder.index].code - spec[2]).toChar()
                    holder.index = holder.index + 1
                }
            }
            out[0] = String(chars)
        }

        // Builds a reflective method name from the encoded byte table.
        private fun methodName(seed: Byte, offset: Int, size: Short, out: Array<Any?>) {
            var position = 3 - offset * 3
            val source = methodNameBytes
            var value = seed * 3 + 116
            val length = 1 - size * 3
            val bytes = ByteArray(length)
            var index = 0
            while (true) {
                position++
                val next = index + 1
                bytes[index] = value.toByte()
                if (next == length) {
                    // Each byte becomes one char with a zero high byte.
                    out[0] = String(CharArray(length) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                value = -source[position] + value
                index = next
            }
        }
    }
}
