package com.prirero.android.adapters.pagers

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView

import androidx.fragment.app.FragmentManager

import com.prirero.android.fragments.SessionsListFragment
import com.prirero.android.fragments.SessionsNavFragment
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.SessionsNavDoc

import java.util.ArrayList

import common.PrireRoApplication as AppContextHolder
import shared.Logger as AppLog
import lib.BaseFragmentPagerAdapter
import lib.ClassTable
import o.DecodeCursor as DecodeState
import shared.Logger as ErrorReporter
import o.FilteringIterator
import lib.ItemConsumer
import java.util.function.Predicate as ItemPredicate
import lib.IteratorStream
import lib.LocalBroadcaster
import lib.OptionalValue

open class SessionsViewPagerAdapter(fm: FragmentManager,
                                    protected var mContext: Context?,
                                    protected var mNavDoc: SessionsNavDoc) : BaseFragmentPagerAdapter(fm) {
    protected var mFiltersDocument: FiltersDocument? = null
    protected var mSearch: String? = null
    var sessionPages: MutableList<SessionsNavFragment.SessionPage> = ArrayList()
        protected set


    override fun getItem(position: Int): SessionsListFragment? {
        return if (sessionPages.size != 0) SessionsListFragment.newInstance(
            mNavDoc,
            sessionPages[position].rows, mSearch, mFiltersDocument
        ) else null
    }

    override fun getCount(): Int {
        return sessionPages.size
    }

    override fun getPageTitle(position: Int): String? {
        return sessionPages[position].title
    }

    override fun finishUpdate(container: ViewGroup) {
        try {
            super.finishUpdate(container)
        } catch (nullPointerException: Exception) {
            // Errors while finishing the update are reported and swallowed
            ErrorReporter.logException(nullPointerException)
        }
    }

    fun search(string_filter: String?) {
        this.mSearch = string_filter
        val sessionsListFragmentReceiver = Intent(SessionsListFragment.SEARCH_RECEIVER)
        sessionsListFragmentReceiver.putExtra("search", string_filter)
        LocalBroadcaster.getInstance(AppContextHolder.getContext()).sendBroadcast(sessionsListFragmentReceiver)
    }

    fun filter(filtersDocument: FiltersDocument?) {
        this.mFiltersDocument = filtersDocument
        val sessionsListFragmentReceiver = Intent(SessionsListFragment.FILTER_RECEIVER)
        sessionsListFragmentReceiver.putExtra("filter", filtersDocument)
        LocalBroadcaster.getInstance(AppContextHolder.getContext()).sendBroadcast(sessionsListFragmentReceiver)
    }

    /**
     * Update sessions list.
     * @param listOfPartialTag The new session pages.
     */
    fun updateList(listOfPartialTag: List<SessionsNavFragment.SessionPage>) {
        // Reflective integrity check; a mismatch of the check values throws before the pages are replaced
        run integrityCheck@{
            val checkValues: Array<Any?>?
            var cacheValid = false
            try {
                val stampClassIndex = TextUtils.getOffsetAfter("", 0) + 99
                val complexToFloat = TypedValue.complexToFloat(0)
                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val stampHolder = ClassTable.lookup(
                    stampClassIndex,
                    8 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                    (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1).toChar()
                ) as Class<*>
                val stampKey = FIELD_NAME_BYTES[32]
                val cachedStamp = stampHolder.getField(decodeFieldName(stampKey.toInt(), stampKey.toInt(), stampKey)).getLong(null)
                if (cachedStamp != -1L) {
                    val stampLimit = cachedStamp + 1987L
                    val stampClassChars = charArrayOf()
                    val stampClassShift = ExpandableListView.getPackedPositionChild(0L) + 12
                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    val stampClassLength = (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 23
                    val stampClassOffset = 175 - TextUtils.getCapsMode("", 0, 0)
                    val stampClassName = arrayOfNulls<Any>(1)
                    decodeChars(stampClassChars, false, stampClassShift, stampClassLength, stampClassOffset, stampClassName)
                    val stampClass = Class.forName(stampClassName[0] as String)
                    val stampMethodChars = charArrayOf()
                    val stampMethodShift = 5 - ExpandableListView.getPackedPositionGroup(0L)
                    val stampMethodLength = 15 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                    val stampMethodOffset = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 179
                    val stampMethodName = arrayOfNulls<Any>(1)
                    decodeChars(stampMethodChars, false, stampMethodShift, stampMethodLength, stampMethodOffset, stampMethodName)
                    if (stampLimit >= (stampClass.getDeclaredMethod(stampMethodName[0] as String).invoke(null) as Long)) {
                        cacheValid = true
                    }
                }
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (cacheValid) {
                val valuesHolder = ClassTable.lookup(
                    AndroidCharacter.getMirror('0').code + 51,
                    View.getDefaultSize(0, 0) + 8,
                    KeyEvent.getDeadChar(0, 0).toChar()
                ) as Class<*>
                val valuesKey = (-FIELD_NAME_BYTES[25]).toByte()
                checkValues = valuesHolder.getField(decodeFieldName(valuesKey.toInt(), valuesKey.toInt(), valuesKey)).get(null) as Array<Any?>?
            } else {
                val contextClassChars = charArrayOf()
                val contextClassShift = TextUtils.indexOf("", "", 0) + 6
                val contextClassLength = 26 - KeyEvent.normalizeMetaState(0)
                val contextClassOffset = 174 - TextUtils.lastIndexOf("", '0')
                val contextClassName = arrayOfNulls<Any>(1)
                decodeChars(contextClassChars, true, contextClassShift, contextClassLength, contextClassOffset, contextClassName)
                val contextClass = Class.forName(contextClassName[0] as String)
                val contextMethodChars = charArrayOf()
                val contextMethodShift = TextUtils.getOffsetBefore("", 0) + 8
                val contextMethodLength = 18 - Color.green(0)
                val contextMethodOffset = (ViewConfiguration.getScrollBarSize() shr 8) + 182
                val contextMethodName = arrayOfNulls<Any>(1)
                decodeChars(contextMethodChars, true, contextMethodShift, contextMethodLength, contextMethodOffset, contextMethodName)
                var context = contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@integrityCheck
                }
                val checkSeed = try {
                    val seedClassName = arrayOfNulls<Any>(1)
                    decodeName(nameBytes[25], nameBytes[32], nameBytes[7], seedClassName)
                    val seedClass = Class.forName(seedClassName[0] as String)
                    val seedMethodName = arrayOfNulls<Any>(1)
                    decodeName(nameBytes[31], (-nameBytes[1]).toByte(), nameBytes[7], seedMethodName)
                    seedClass.getMethod(seedMethodName[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                checkValues = try {
                    val valuesClass = Class.forName(decodeClassName(CLASS_NAME_BYTES[6], CLASS_NAME_BYTES[2].toInt(), CLASS_NAME_BYTES[2].toInt()))
                    val valuesMethodName = decodeClassName(CLASS_NAME_BYTES[2], CLASS_NAME_BYTES[6].toInt(), CLASS_NAME_BYTES[6].toInt())
                    val contextTypeName = arrayOfNulls<Any>(1)
                    decodeName(37.toByte(), nameBytes[25], nameBytes[25], contextTypeName)
                    val parameterTypes = arrayOf<Class<*>>(Class.forName(contextTypeName[0] as String), Int::class.java, Int::class.java)
                    valuesClass.getMethod(valuesMethodName, *parameterTypes).invoke(null, context, checkSeed, 4) as Array<Any?>?
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val valuesClassIndex = android.os.Process.getGidForName("") + 100
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val valuesHolder = ClassTable.lookup(
                    valuesClassIndex,
                    (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 9,
                    (KeyEvent.getModifierMetaStateMask().toByte() + 1).toChar()
                ) as Class<*>
                val valuesKey = (-FIELD_NAME_BYTES[25]).toByte()
                valuesHolder.getField(decodeFieldName(valuesKey.toInt(), valuesKey.toInt(), valuesKey)).set(null, checkValues)
                val currentStamp = try {
                    val stampClassChars = charArrayOf()
                    val stampClassShift = 11 - TextUtils.indexOf("", "", 0, 0)
                    val stampClassLength = KeyEvent.getModifierMetaStateMask().toByte() + 23
                    val stampClassOffset = 175 - KeyEvent.getDeadChar(0, 0)
                    val stampClassName = arrayOfNulls<Any>(1)
                    decodeChars(stampClassChars, false, stampClassShift, stampClassLength, stampClassOffset, stampClassName)
                    val stampClass = Class.forName(stampClassName[0] as String)
                    val stampMethodChars = charArrayOf()
                    val stampMethodShift = (ViewConfiguration.getEdgeSlop() shr 16) + 5
                    val stampMethodLength = View.resolveSize(0, 0) + 15
                    val stampMethodOffset = 179 - (KeyEvent.getMaxKeyCode() shr 16)
                    val stampMethodName = arrayOfNulls<Any>(1)
                    decodeChars(stampMethodChars, false, stampMethodShift, stampMethodLength, stampMethodOffset, stampMethodName)
                    stampClass.getDeclaredMethod(stampMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                val stampHolder = ClassTable.lookup(
                    100 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1),
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 8,
                    (ViewConfiguration.getTapTimeout() shr 16).toChar()
                ) as Class<*>
                val stampKey = FIELD_NAME_BYTES[32]
                stampHolder.getField(decodeFieldName(stampKey.toInt(), stampKey.toInt(), stampKey)).set(null, currentStamp)
            }
            val expectedValue = (checkValues!![1] as IntArray)[0]
            val actualValue = (checkValues[0] as IntArray)[0]
            if (actualValue != expectedValue) {
                val reports = ArrayList<Any?>()
                val firstReport = try {
                    (ClassTable.lookup(
                        (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 1209,
                        Drawable.resolveOpacity(0, 0) + 34,
                        TextUtils.getCapsMode("", 0, 0).toChar()
                    ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, *arrayOf<Any?>(checkValues))
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(firstReport)
                val secondReport = try {
                    val reportClassIndex = 1209 - TextUtils.getOffsetBefore("", 0)
                    val reportClassLength = TextUtils.indexOf("", '0', 0) + 35
                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    (ClassTable.lookup(
                        reportClassIndex,
                        reportClassLength,
                        ((if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) - 1).toChar()
                    ) as Class<*>).getMethod("write", Array<Any>::class.java)
                        .invoke(null, *arrayOf<Any?>(checkValues))
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(secondReport)
                throw RuntimeException(actualValue.toString())
            }
        }
        try {
            sessionPages.clear()
            sessionPages.addAll(listOfPartialTag)
            notifyDataSetChanged()
        } catch (exception: Exception) {
            AppLog.error(TAG, "Fragment not in Fragment manager anymore", exception)
        }
    }

    fun addList(listOfPartialTag: List<SessionsNavFragment.SessionPage>) {
        try {
            for (item in listOfPartialTag) {
                // Merge the rows into an equal page that is already present, else append the page
                val stream = IteratorStream.of(sessionPages)
                val matchesItem = ItemPredicate<SessionsNavFragment.SessionPage> { item.equals(it) }
                val filtered = IteratorStream(stream.params, FilteringIterator(stream.iterator, matchesItem))
                val match = if (filtered.iterator.hasNext())
                    OptionalValue.of(filtered.iterator.next())
                else
                    OptionalValue.empty<SessionsNavFragment.SessionPage>()
                val mergeRows = ItemConsumer<SessionsNavFragment.SessionPage> { existingPage ->
                    existingPage.rows.addAll(item.rows)
                }
                val addPage = Runnable { sessionPages.add(item) }
                val existing = match.value
                if (existing != null) {
                    mergeRows.accept(existing)
                    continue
                }
                addPage.run()
            }
            notifyDataSetChanged()
        } catch (exception: Exception) {
            AppLog.error(TAG, "Fragment not in Fragment manager anymore", exception)
        }
    }

    fun clear() {
        sessionPages.clear()
        notifyDataSetChanged()
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE: pages are always recreated
        return -2
    }

    companion object {
        protected const val TAG = "SessionsViewPagerAdapter"
        private var charKey = 0
        @JvmField
        val CLASS_NAME_BYTES: ByteArray = byteArrayOf()
        const val CLASS_NAME_KEY = 44
        @JvmField
        val FIELD_NAME_BYTES: ByteArray = byteArrayOf()
        const val FIELD_NAME_KEY = 193
        private var nameBytes: ByteArray = byteArrayOf()
        const val NAME_KEY = 84

        init {
            initCharKey()
        }

        private fun decodeChars(encoded: CharArray, reverse: Boolean, shift: Int, length: Int, offset: Int, out: Array<Any?>) {
            val state = DecodeState()
            var decoded = CharArray(length)
            state.index = 0
            while (state.index < length) {
                state.current = encoded[state.index]
                decoded[state.index] = (state.current.code + offset).toChar()
                decoded[state.index] = (decoded[state.index].code - (charKey.toLong() xor 0x1062fe1e1e264a0cL).toInt()).toChar()
                state.index++
            }
            if (shift > 0) {
                state.shift = shift
                val copy = CharArray(length)
                System.arraycopy(decoded, 0, copy, 0, length)
                System.arraycopy(copy, 0, decoded, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, decoded, 0, length - state.shift)
            }
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = decoded[length - state.index - 1]
                    state.index++
                }
                decoded = reversed
            }
            out[0] = String(decoded)
        }

        private fun decodeFieldName(lengthKey: Int, offsetKey: Int, seed: Byte): String {
            val start = seed * 54 + 65
            val table: ByteArray? = FIELD_NAME_BYTES
            var running = 8 - offsetKey * 4
            val length = 31 - lengthKey * 26
            val bytes = ByteArray(length)
            val last = length - 1
            run decode@{
                var delta: Int
                var position: Int
                var next: Int
                if (table == null) {
                    delta = start
                    position = 0
                    next = running
                } else {
                    position = 0
                    bytes[position] = start.toByte()
                    if (position == last) {
                        return@decode
                    }
                    position++
                    delta = table[running].toInt()
                    next = running
                    running = start
                }
                while (true) {
                    next++
                    running = running - delta + 2
                    bytes[position] = running.toByte()
                    if (position == last) {
                        break
                    }
                    position++
                    delta = table!![next].toInt()
                }
            }
            return String(bytes, Charsets.ISO_8859_1)
        }

        private fun decodeClassName(lengthKey: Byte, indexKey: Int, valueKey: Int): String {
            val length = 44 - lengthKey * 40
            var index = indexKey * 3 + 4
            val table: ByteArray? = CLASS_NAME_BYTES
            var value = 114 - valueKey * 15
            val bytes = ByteArray(length)
            var position: Int
            if (table == null) {
                var nextIndex = index
                nextIndex++
                position = 0
                value = value - index + 3
                index = nextIndex
            } else {
                position = 0
            }
            while (true) {
                bytes[position] = value.toByte()
                if (++position == length) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                val tableByte = table!![index]
                index++
                value = value - tableByte + 3
            }
        }

        @JvmStatic
        internal fun initCharKey() {
            charKey = 505825856
        }

        private fun decodeName(indexKey: Byte, startKey: Byte, lengthKey: Byte, out: Array<Any?>) {
            val table: ByteArray? = nameBytes
            var index = 40 - indexKey
            val length = 23 - lengthKey * 7
            var value = startKey + 97
            val bytes = ByteArray(length)
            val last = length - 1
            var position: Int
            if (table == null) {
                value = last + value - 4
                position = 0
            } else {
                position = 0
            }
            while (true) {
                bytes[position] = value.toByte()
                val nextPosition = position + 1
                index++
                if (position == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                value = value + table!![index] - 4
                position = nextPosition
            }
        }
    }
}
