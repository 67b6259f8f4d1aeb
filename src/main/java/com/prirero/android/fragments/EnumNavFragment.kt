/*
 * Shows an EnumNavDoc through a presenter built on the inflated menu layout, and keeps it current
 * by reacting to app reload notifications. Reload triggers are gathered from the data sources of
 * the document's headers and elements. Notifications refresh the presenter. A document change
 * either refreshes it or, when the document id matches a string rebuilt by decodeString, starts
 * ReloadNavDocTask, which swaps the document in on success. The companion rebuilds that string at
 * run time from seeded tables, XOR_KEY and reflective helper calls, and keeps its seeds and tables
 * in shared mutable fields.
 */
package com.prirero.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.prirero.android.R
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.utils.ReloadTriggers
import o.VoidAsyncTask as BackgroundTask
import o.ReflectionCache as ClassTable
import o.DecodeCursor as DecodeState
import app.EnumNavDocPresenter as EnumNavView
import o.DocumentReloadReceiver as SimpleAppReloadReceiver
import kotlin.text.equals

class EnumNavFragment : NavFragment<EnumNavDoc, EnumNavView>() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.hasToolbar = !isSpotManFragment()
        // The !! throws if inflateFragmentView returns null, and the cast throws unless the layout
        // root is a ViewGroup; the presenter receives the current navDoc, which may still be null.
        val enumNavView = EnumNavView(this, this.navDoc, inflateFragmentView(inflater, container, R.layout.fragment_menu_enum)!! as ViewGroup)
        enumNavView.refresh()
        // refresh runs before the presenter is stored in navView, so the first draw does not wait
        // for a notification.
        this.navView = enumNavView

        return navView?.getRootView()
    }

    override fun getReloadTriggers(): ReloadTriggers {
        val reloadTriggers = super.getReloadTriggers()
        // Starts from the superclass triggers and appends the triggers of each non-null data
        // source, headers first, then elements; with no navDoc the inherited triggers come back
        // unchanged.
        if (navDoc != null) {
            for (rowNavDoc in navDoc!!.headers) {
                val dataSource = rowNavDoc.dataSource
                if (dataSource != null) {
                    reloadTriggers.addAll(dataSource.reloadTriggers)
                }
            }

            for (rowNavDoc in navDoc!!.elements) {
                val dataSource = rowNavDoc.dataSource
                if (dataSource != null) {
                    reloadTriggers.addAll(dataSource.reloadTriggers)
                }
            }
        }
        return reloadTriggers
    }

    protected fun isEnumHomeFragment(): Boolean {
        var homeDoc: Boolean = false
        if (navDoc != null) {
            val enumNavDoc = navDoc!!
            val decoded = arrayOfNulls<Any>(1)
            // The rebuilt text lands in decoded[0]; the comparison ignores case, and the result
            // stays false whenever navDoc is null.
            decodeString(24, 0, -16, 1034980562, 1989683328, decoded)
            homeDoc = (decoded[0] as String).intern().equals(enumNavDoc.id, ignoreCase = true)
        }
        return homeDoc
    }

    override fun getAppReloadReceiver(): BaseAppReloadReceiver {
        // Both plain notifications and notification data end in a presenter refresh; the name and
        // data tree are not used.
        return object : SimpleAppReloadReceiver() {
            override fun onNotify() {
                this@EnumNavFragment.onNotify()
            }

            override fun onNotificationData(name: String?, dataTree: HashMap<String, Any>?) {
                this@EnumNavFragment.onNotify()
            }

            override fun onDocumentChanged(document: HashMap<String, Any>?) {
                // listOfNotNull turns a null document into an empty list rather than a list
                // holding null.
                this@EnumNavFragment.onDocumentChanged(listOfNotNull(document))
            }
        }
    }

    protected fun onDocumentChanged(changedDoc: List<HashMap<String, Any>>?): kotlin.Unit {
        // The choice depends only on the current navDoc id: a matching document is reloaded in the
        // background, any other one is only redrawn.
        if (isEnumHomeFragment()) {
            ReloadNavDocTask().execute()
        } else {
            navView?.refresh()
        }
    }

    protected fun onNotify(): kotlin.Unit {
        navView?.refresh()
    }

    override fun onReloadTriggered(): kotlin.Unit {
        //Do nothing
    }

    inner class ReloadNavDocTask : BackgroundTask() {
        private var iconNavDoc: EnumNavDoc? = null

        /**
         * The same iconNavDoc is handed to the fragment and to the presenter before redrawing, so
         * both hold one document.
         */
        override fun onSuccess() {
            setNavDoc(iconNavDoc)
            navView?.apply {
                this.doc = iconNavDoc
                refresh()
            }
        }

        override fun doInBackground() {
            // navDoc!! throws if the document was cleared after isEnumHomeFragment checked it.
            navDoc!!.id
        }
    }

    companion object {
        private val TAG = "EnumNavFragment"

        const val NAME_SEED = 51

        @JvmField
        val nameTable: ByteArray = byteArrayOf()

        /**
         * Table entries and seeds are XORed with this key and then narrowed to Int, Short or Byte,
         * so only the key's low bits reach the result.
         */
        private const val XOR_KEY = 0x518765bf7fdc955aL

        /**
         * These seeds are companion state shared by every decodeString call.
         */
        private var indexSeed = -1114380684
        private var charSeed = -155499852
        private var byteTable: ByteArray? = byteArrayOf()
        private var lengthSeed = 2145162581
        private var shortTable: ShortArray? = null

        // Rebuilds an obfuscated string from the lookup tables and stores it in out[0].
        private fun decodeString(xorValue: Byte, addValue: Short, lengthIndex: Int, tableIndex: Int, firstCharIndex: Int, out: Array<Any?>) {
            val state = DecodeState()
            val builder = StringBuilder()
            // The length comes from a reflective static call on lengthIndex and lengthSeed; each
            // reflective call rethrows the wrapped cause, so callers see the helper's own
            // exception rather than the reflection wrapper.
            var length: Int = try {
                (ClassTable.load(932, 27, 38543.toChar()) as Class<*>)
                    .getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    .invoke(null, lengthIndex, lengthSeed) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // A length of -1 means the real length is stored in the tables; the read position then
            // starts one slot further on.
            val fromTable = length == -1
            if (fromTable) {
                var table = byteTable
                if (table != null) {
                    val converted = ByteArray(table.size)
                    for (k in table.indices) {
                        converted[k] = try {
                            (ClassTable.load(818, 3, 2494.toChar()) as Class<*>)
                                .getMethod(decodeMethodName(0, 0, -1), Int::class.javaPrimitiveType)
                                .invoke(null, table[k].toInt()) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    table = converted
                }
                // The stored length is the keyed table entry plus the keyed lengthSeed, wrapped to
                // byte width, or to short width when only shortTable exists.
                length = if (table != null) {
                    val index: Int = try {
                        (ClassTable.load(932, 27, 38543.toChar()) as Class<*>)
                            .getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            .invoke(null, tableIndex, indexSeed) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    ((byteTable!![index].toLong() xor XOR_KEY).toInt().toByte() +
                            (lengthSeed.toLong() xor XOR_KEY).toInt()).toByte().toInt()
                } else {
                    ((shortTable!![tableIndex + (indexSeed.toLong() xor XOR_KEY).toInt()].toLong() xor XOR_KEY).toInt().toShort() +
                            (lengthSeed.toLong() xor XOR_KEY).toInt()).toShort().toInt()
                }
            }

            // A length of zero or less leaves the builder empty, so out[0] becomes an empty
            // string.
            if (length > 0) {
                val start = tableIndex + length - 2 + (indexSeed.toLong() xor XOR_KEY).toInt()
                state.index = start + if (fromTable) 1 else 0
                // A reflective helper takes the cursor, firstCharIndex, charSeed and the builder,
                // and returns the builder to which the first character is appended.
                val firstChars: Any? = try {
                    (ClassTable.load(1028, 48, 39389.toChar()) as Class<*>)
                        .getMethod("", Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Any::class.java)
                        .invoke(null, state, firstCharIndex, charSeed, builder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (firstChars as StringBuilder).append(state.current)
                state.previous = state.current

                var table = byteTable
                if (table != null) {
                    val decoded = ByteArray(table.size)
                    for (k in table.indices) {
                        decoded[k] = (table[k].toLong() xor XOR_KEY).toInt().toByte()
                    }
                    table = decoded
                }
                // Only the null check uses this copy; the reads below go back to byteTable and
                // apply the key themselves.
                val useByteTable = table != null

                // Position starts at 1 because one character is already in place, so the loop
                // reads length - 1 more entries, walking the table downward from state.index.
                state.position = 1
                while (state.position < length) {
                    if (useByteTable) {
                        val value = (byteTable!![state.index--].toLong() xor XOR_KEY).toInt().toByte()
                        // Each character is the previous one plus a delta: the keyed entry plus
                        // addValue, narrowed, then XORed with xorValue. For example, entry 5 with
                        // addValue 2 gives 7, and 7 xor 1 gives 6, so 'a' (97) is followed by 'g'
                        // (103).
                        state.current = (state.previous.code + ((value + addValue).toByte().toInt() xor xorValue.toInt())).toChar()
                    } else {
                        val value = (shortTable!![state.index--].toLong() xor XOR_KEY).toInt().toShort()
                        state.current = (state.previous.code + ((value + addValue).toShort().toInt() xor xorValue.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.position++
                }
            }
            out[0] = builder.toString()
        }

        // Rebuilds an obfuscated reflection method name from nameTable.
        private fun decodeMethodName(length: Byte, start: Short, offset: Short): String {
            val table = nameTable
            // The first byte is 114 - start * 4; each later byte subtracts the next nameTable
            // entry from the previous byte, beginning at index offset + 5, and a negative entry
            // raises the value.
            var value = 114 - start * 4
            // size is always odd, 2 * length + 1; with length 0, as decodeString passes, the loop
            // writes one byte and never reads nameTable.
            val size = length * 2 + 1
            var position = offset + 4
            val bytes = ByteArray(size)
            var count = 0
            while (true) {
                position++
                bytes[count] = value.toByte()
                if (++count == size) {
                    break
                }
                value = -table[position] + value
            }
            // ISO_8859_1 maps each byte to exactly one char, so the result has size characters.
            return String(bytes, Charsets.ISO_8859_1)
        }
    }
}
