package app

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckedTextView
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.TextView

import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.Filter
import com.prirero.android.patched.ArrayMap
import com.prirero.sanofi17.R

import java.util.ArrayList
import java.util.HashSet
import o.DecodeCursor as IntegrityViolation

open class FilterExpandableAdapter private constructor(
    context: Context,
    filters: List<Filter>?,
    hashMap: ArrayMap<Int, HashSet<Int>>?,
    unused: Byte
) : BaseExpandableListAdapter() {
    private val inflater: LayoutInflater
    var choiceMode: Int
    var selectedChoices: ArrayMap<Int, HashSet<Int>>
    private val filters: List<Filter>
    private val contrastModeHelper = Services.contrastModeHelper()

    constructor(context: Context, list: List<Filter>?, map: ArrayMap<Int, HashSet<Int>>?) :
            this(context, list, map, 0.toByte())

    init {
        this.filters = filters ?: ArrayList()
        this.inflater = LayoutInflater.from(context)
        this.selectedChoices = hashMap ?: ArrayMap()
        this.choiceMode = 2
    }

    override fun getChild(i: Int, i2: Int): Any? {
        val state: Array<Any?>
        // The stored check values are reused unless unset or older than 1875 on the decoded clock
        val cached = try {
            val holder = ClassResolver.resolve(78 - KeyEvent.getModifierMetaStateMask().toByte(),
                3 - TextUtils.getCapsMode("", 0, 0),
                (7597 - (android.os.Process.myTid() shr 22)).toChar()) as Class<*>
            val b = stringBytes[7]
            val b1 = (-stringBytes[43]).toByte()
            val stamp = holder.getField(decodeName(b, b1.toInt(), (b1 - 1).toByte())).getLong(null)
            if (stamp == -1L) {
                false
            } else {
                val deadChar = KeyEvent.getDeadChar(0, 0)
                val className = arrayOfNulls<Any>(1)
                decodeString(deadChar, charArrayOf(), className)
                val clockClass = Class.forName(className[0] as String)
                val uptimeMillis = SystemClock.uptimeMillis()
                val offset = 1 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)
                val methodName = arrayOfNulls<Any>(1)
                decodeString(offset, charArrayOf(), methodName)
                stamp + 1875L >= (clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }
        if (cached) {
            val first = 79 - (android.os.Process.myPid() shr 22)
            val maxVolume = AudioTrack.getMaxVolume()
            val holder = ClassResolver.resolve(first,
                4 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                AndroidCharacter.getMirror('0') + 7549) as Class<*>
            val bytes = stringBytes
            val b = bytes[9]
            @Suppress("UNCHECKED_CAST")
            state = holder.getField(decodeName(b, b.toInt(), (-bytes[43]).toByte())).get(null) as Array<Any?>
        } else {
            val instance = try {
                val first = TextUtils.indexOf("", '0') + 108
                val second = 64 - AndroidCharacter.getMirror('0').code
                val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                (ClassResolver.resolve(first, second,
                    ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 24749).toChar()) as Class<*>)
                    .getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val checkValue = try {
                val args = arrayOf<Any?>(instance)
                (ClassResolver.resolve((ViewConfiguration.getScrollBarSize() shr 8) + 79,
                    3 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                    (MotionEvent.axisFromString("") + 7598).toChar()) as Class<*>)
                    .getMethod(decodeName(stringBytes[39], (stringBytes[33] - 1).toByte().toInt(), stringBytes[9]),
                        ClassResolver.resolve(Drawable.resolveOpacity(0, 0) + 82,
                            KeyEvent.getModifierMetaStateMask().toByte() + 10,
                            (828 - TextUtils.getCapsMode("", 0, 0)).toChar()) as Class<*>)
                    .invoke(null, *args) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            state = arrayOf<Any?>(IntArray(1), IntArray(1))
            (state[0] as IntArray)[0] = 0
            (state[1] as IntArray)[0] = checkValue
            val holder = ClassResolver.resolve((ViewConfiguration.getJumpTapTimeout() shr 16) + 79,
                3 - (KeyEvent.getMaxKeyCode() shr 16),
                (7596 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()) as Class<*>
            val bytes = stringBytes
            val b = bytes[9]
            holder.getField(decodeName(b, b.toInt(), (-bytes[43]).toByte())).set(null, state)
            val now = try {
                val className = arrayOfNulls<Any>(1)
                decodeString(ViewConfiguration.getFadingEdgeLength() shr 16, charArrayOf(), className)
                val clockClass = Class.forName(className[0] as String)
                val methodName = arrayOfNulls<Any>(1)
                decodeString(ExpandableListView.getPackedPositionChild(0L) + 1, charArrayOf(), methodName)
                clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val stampHolder = ClassResolver.resolve(78 - ExpandableListView.getPackedPositionChild(0L),
                TextUtils.getTrimmedLength("") + 3,
                (7597 - (android.os.Process.myTid() shr 22)).toChar()) as Class<*>
            val stampBytes = stringBytes
            val b1 = stampBytes[7]
            val b2 = (-stampBytes[43]).toByte()
            stampHolder.getField(decodeName(b1, b2.toInt(), (b2 - 1).toByte())).set(null, now)
        }
        val expected = (state[1] as IntArray)[0]
        val actual = (state[0] as IntArray)[0]
        if (actual != expected) {
            IntegrityViolation(actual, expected, 4096)
            throw RuntimeException(actual.toString())
        }
        return filters[i].getChoicesName()[i2] as String?
    }

    override fun getChildId(i: Int, i2: Int): Long {
        return i2.toLong()
    }

    override fun getChildView(i: Int, i2: Int, z: Boolean, view: View?, viewGroup: ViewGroup?): View {
        val inflate = view ?: inflater.inflate(R.layout.filter_expandable_row, viewGroup, false)
        Themer.applyBackground(inflate, NullNode.instance, ContrastModeColor.Background2)
        val str = filters[i].getChoicesName()[i2] as String?
        var checkedTextView = inflate as CheckedTextView
        checkedTextView.text = str
        checkedTextView.contentDescription = str
        Themer.applyTextColor(null, checkedTextView, NullNode.instance, ContrastModeColor.Foreground1)
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            checkedTextView.checkMarkTintList = ColorStateList.valueOf(contrastModeHelper.getColor(ContrastModeColor.Foreground1, -1))
        }
        if (selectedChoices.get(i) != null) {
            checkedTextView.isChecked = selectedChoices.get(i).contains(i2)
            return checkedTextView
        }
        checkedTextView.isChecked = false
        return checkedTextView
    }

    override fun getChildrenCount(i: Int): Int {
        return filters[i].getChoicesName().size
    }

    override fun getGroup(i: Int): Any? {
        return filters[i].getTitle()
    }

    override fun getGroupCount(): Int {
        return filters.size
    }

    override fun getGroupId(i: Int): Long {
        return i.toLong()
    }

    override fun getGroupView(i: Int, z: Boolean, view: View?, viewGroup: ViewGroup?): View {
        val inflate = view ?: inflater.inflate(R.layout.filter_expandable_header, viewGroup, false)
        Themer.applyBackground(inflate, NullNode.instance, ContrastModeColor.Background3)
        var textView = inflate.findViewById<TextView>(R.id.header_label)
        textView.text = filters[i].getTitle()
        Themer.applyTextColor(null, textView, NullNode.instance, ContrastModeColor.Foreground1)
        var textView2 = inflate.findViewById<TextView>(R.id.label_clear)
        textView2.text = Services.translations().translate("filters.clear")
        Themer.applyTextColor(null, textView2, NullNode.instance, ContrastModeColor.Foreground1)
        (textView2.parent as LinearLayout).setOnClickListener(ClearFilterGroupClickListener(this, i))
        return inflate
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun isChildSelectable(i: Int, i2: Int): Boolean {
        return true
    }

    companion object {
        const val TAG = "FilterExpandableAdapter"

        @JvmField
        val stringBytes = byteArrayOf()

        const val STRING_SEED = 77

        private var stringKey = -3309336978663608478L

        // Decodes an encrypted string into result[0]; the first four chars are the key
        private fun decodeString(offset: Int, chars: CharArray, result: Array<Any?>) {
            val cipher = StringCipher()
            val decoded = StringCipher.decode(stringKey xor 0x1bd8c383114e4d56L, chars, offset)
            cipher.index = 4
            while (cipher.index < decoded.size) {
                cipher.step = cipher.index - 4
                decoded[cipher.index] = ((decoded[cipher.index].code xor decoded[cipher.index % 4].code).toLong()
                        xor (cipher.step * (stringKey xor 0x1bd8c383114e4d56L))).toInt().toChar()
                cipher.index++
            }
            result[0] = String(decoded, 4, decoded.size - 4)
        }

        // Builds a member name from stringBytes
        private fun decodeName(b: Byte, i: Int, b1: Byte): String {
            var value = b + 65
            val length = b1 * 3 + 4
            val bytes = stringBytes
            var position = 33 - i * 3
            val result = ByteArray(length)
            var index: Int
            if (bytes == null) {
                value = length + value + 2
                index = 0
            } else {
                index = 0
            }
            while (true) {
                val next = index + 1
                result[index] = value.toByte()
                position++
                if (next == length) {
                    return java.lang.String(result, 0).toString()
                }
                value = value + bytes[position] + 2
                index = next
            }
        }
    }
}
