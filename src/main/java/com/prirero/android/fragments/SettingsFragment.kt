/*
 * Shows the app's general settings screen from an XML preference resource, titles the action bar
 * with a translated string and paints the view white. When the event manifest has an "event-lock"
 * entry, it decodes a preference key with a 16-round pairwise character cipher, finds that
 * preference and gives it a translated title and summary. Each cipher round and each cursor
 * advance is handed to a static method found through Reflect.find and called by reflection, and
 * decodeMethodName builds those method names. The lock-code preference opens its own dialog
 * fragment in place of the default preference dialog.
 */
package com.prirero.android.fragments

import android.graphics.Color
import android.media.AudioTrack
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewConfiguration
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.prirero.android.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.lock.event.edit.EditLockCodePreference
import o.DecodeCursor as DecodeState
import common.ServiceLocator
import o.ReflectionCache as Reflect
import o.TranslationSource as ResourceHelper

class SettingsFragment : PreferenceFragmentCompat() {

    companion object {
        const val TAG = "SettingsFragment"

        /**
         * Byte table read by decodeMethodName from index offset + 5 onward, one entry for each
         * character after the first.
         */
        @JvmField
        val methodNameTable = byteArrayOf()
        /**
         * Both call sites subtract 2 from this value, so decodeMethodName receives start 0, offset
         * -1 and size 0.
         */
        const val METHOD_NAME_SEED = 2

        private const val CIPHER_KEY_0 = '\u25ca'
        private const val CIPHER_KEY_1 = '\ucce4'
        private const val CIPHER_KEY_2 = '\u94df'
        private const val CIPHER_KEY_3 = '\u66e1'

        /**
         * Decodes [encoded] two characters at a time over 16 rounds and stores
         * the first [length] decoded characters as a String in result[0].
         */
        private fun decode(length: Int, encoded: CharArray, result: Array<Any?>) {
            // The cursor's position is the index of the current character pair; this method reads
            // and writes it, and only the reflective call at the end of each pass moves it.
            val state = DecodeState()
            val decoded = CharArray(encoded.size)
            state.position = 0
            val pair = CharArray(2)
            // Pairs are read as encoded[position] and encoded[position + 1], so an odd-length
            // array throws ArrayIndexOutOfBoundsException on its last character.
            while (state.position < encoded.size) {
                pair[0] = encoded[state.position]
                pair[1] = encoded[state.position + 1]
                // Round constant: it starts at 58224 and drops by 40503 after each of the 16
                // rounds, so it enters round 2 as 17721 and keeps falling as an Int.
                var sum = 58224
                for (round in 0 until 16) {
                    val right = pair[1]
                    // Left-half mix for this round: the left char plus sum, XORed with the left
                    // char shifted by 4 plus a key char derived from CIPHER_KEY_0; with
                    // shiftedLeft, right and CIPHER_KEY_1 it feeds the call that yields the new
                    // right char.
                    val mixedLeft = (pair[0].code + sum) xor
                            ((pair[0].code shl 4) + (CIPHER_KEY_0.code.toLong() xor 0x78fecd3da287aacL).toInt().toChar().code)
                    val shiftedLeft = pair[0].code ushr 5
                    pair[1] = try {
                        val args = arrayOf<Any?>(right.code, mixedLeft, shiftedLeft, CIPHER_KEY_1.code)
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        // The class and method are looked up again on every round, with lookup
                        // arguments that combine platform call results and fixed constants.
                        val cipherClass = Reflect.find(
                            (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 768,
                            3 - (Process.myPid() shr 22),
                            (50691 - TextUtils.indexOf("", "", 0, 0)).toChar()
                        ) as Class<*>
                        val seed = (METHOD_NAME_SEED - 2).toByte()
                        val offset = (seed - 1).toByte()
                        cipherClass.getMethod(
                            decodeMethodName(seed.toInt(), offset.toShort(), (offset + 1).toByte().toShort()),
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                        ).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps exceptions thrown by the target in
                        // InvocationTargetException, so the cause is rethrown to surface the
                        // original error.
                        throw e.cause ?: e
                    }
                    val left = pair[0]
                    // The second half of the round mirrors the first: it mixes the newly computed
                    // right char with CIPHER_KEY_2 and produces the new left char with
                    // CIPHER_KEY_3.
                    val mixedRight = (pair[1].code + sum) xor
                            ((pair[1].code shl 4) + (CIPHER_KEY_2.code.toLong() xor 0x78fecd3da287aacL).toInt().toChar().code)
                    val shiftedRight = pair[1].code ushr 5
                    pair[0] = try {
                        val args = arrayOf<Any?>(left.code, mixedRight, shiftedRight, CIPHER_KEY_3.code)
                        val cpuTime = Process.getElapsedCpuTime()
                        val cipherClass = Reflect.find(
                            (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1) + 767,
                            (ViewConfiguration.getJumpTapTimeout() shr 16) + 3,
                            (50691 - Color.argb(0, 0, 0, 0)).toChar()
                        ) as Class<*>
                        val seed = (METHOD_NAME_SEED - 2).toByte()
                        val offset = (seed - 1).toByte()
                        cipherClass.getMethod(
                            decodeMethodName(seed.toInt(), offset.toShort(), (offset + 1).toByte().toShort()),
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                        ).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    sum -= 40503
                }
                // Each decoded pair goes to the same indices it was read from, so output and input
                // stay aligned.
                decoded[state.position] = pair[0]
                decoded[state.position + 1] = pair[1]
                // advances the decode position
                try {
                    // The while loop ends only if this call moves state.position forward; nothing
                    // else in this method changes it.
                    val args = arrayOf<Any?>(state, state)
                    val minVolume = AudioTrack.getMinVolume()
                    (Reflect.find(
                        KeyEvent.keyCodeFromString("") + 1151,
                        (ViewConfiguration.getScrollBarSize() shr 8) + 24,
                        ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 47005).toChar()
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length characters become the result, and String throws
            // StringIndexOutOfBoundsException if length exceeds the decoded size.
            result[0] = String(decoded, 0, length)
        }

        /**
         * Builds a method name from [methodNameTable].
         */
        private fun decodeMethodName(start: Int, offset: Short, size: Short): String {
            // The output is size * 3 + 1 bytes; with size 0, as passed from decode, that is 1
            // byte.
            val length = size * 3 + 1
            val table = methodNameTable
            // The first byte is 119 - start * 4, and each later byte subtracts the next table
            // entry from the previous byte, so the name is a running difference over the table.
            var value = 119 - start * 4
            var index = offset + 4
            val bytes = ByteArray(length)
            var position = 0
            while (true) {
                val next = position + 1
                index++
                bytes[position] = value.toByte()
                // Returns as soon as length bytes are written, so a one-byte name returns before
                // any table entry is read.
                if (next == length) {
                    // ISO_8859_1 maps each byte to one char, so the name's length equals length.
                    return String(bytes, Charsets.ISO_8859_1)
                }
                value = -table[index] + value
                position = next
            }
        }
    }

    /**
     * Stays null unless the manifest has an event-lock entry when the preferences are created.
     */
    private var editLockCodePreference: EditLockCodePreference? = null

    /**
     * Read at construction; the !! throws NullPointerException if the holder has no event yet.
     */
    private val eventManifest = ServiceLocator.eventHolder().event!!.manifest
    internal val trHelper = ServiceLocator.translationHelper()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.pref_general)
        // Must follow addPreferencesFromResource, because the lookup searches the preferences that
        // call has just added.
        loadEditLockCodePreferenceIfNecessary()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        // The title is also set in onCreateOptionsMenu, so it is set again whenever the menu is
        // rebuilt.
        setActionBarTitle(trHelper)
    }

    override fun onDisplayPreferenceDialog(preference: Preference) {
        if (preference is EditLockCodePreference) {
            // Showing the dialog only when it is not already added keeps a repeated click from
            // showing the same fragment twice, which would throw IllegalStateException.
            preference.dialog.also {
                if (!it.isAdded) {
                    // The target fragment lets the dialog reach this fragment; request code 0 is
                    // not read anywhere in this class.
                    it.setTargetFragment(this, 0)
                    it.show(parentFragmentManager, "event_lock_settings")
                }
            }
            // Returning here keeps the superclass's default dialog handling from also running for
            // this preference.
            return
        }

        super.onDisplayPreferenceDialog(preference)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        setActionBarTitle(trHelper)
    }

    private fun setActionBarTitle(trHelper: ResourceHelper) {
        // The cast throws if the fragment is detached or hosted by another activity type; only a
        // missing action bar is tolerated.
        if ((activity as PrireRoActivity).supportActionBar != null) {
            (activity as PrireRoActivity).supportActionBar!!.setTitle(trHelper.translate("section_title.app_settings"))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // view is non-null here because onActivityCreated runs after onCreateView has returned the
        // preference list.
        view!!.setBackgroundColor(Color.WHITE)
    }

    /**
     * Loads the EditLockCodePreference if the event manifest has an "event-lock" entry
     * */
    private fun loadEditLockCodePreferenceIfNecessary() {
        if (eventManifest["event-lock"] != null) {
            // The sign of getMinVolume shifts the key length around 14, and decode keeps that many
            // characters.
            val minVolume = AudioTrack.getMinVolume()
            val keyLength = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 14
            val encodedKey = charArrayOf()
            val decodedKey = arrayOfNulls<Any>(1)
            decode(keyLength, encodedKey, decodedKey)
            // The decoded key is interned and used to find the preference; the cast accepts null,
            // but the !! below then throws if no matching preference exists.
            editLockCodePreference = findPreference<Preference>((decodedKey[0] as String).intern()) as EditLockCodePreference?
            editLockCodePreference!!.let {
                it.title = trHelper.translate("event_lock.settings.title")
                it.summary = trHelper.translate("event_lock.settings.subtitle")
            }
        }
    }
}
