/*
 * Hosts the email step of activation: the view inflates its layout, binds widgets and hands user
 * input and button taps to a presenter, which calls back through the contract methods to show
 * hints, errors, notices, policy rows or the next screen. The presenter is built in onCreate, so
 * it exists before onCreateView asks it to fill the screen. The text listener is added in onStart
 * and removed in onDestroyView. A companion object keeps a key and byte tables that private
 * helpers use to rebuild class and method names, which are then resolved by reflection.
 */
package com.prirero.android.activation.emaillogin.main

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.R
import common.ActivationEmailContract
import o.SystemInfoProvider as ActivationEmailPresenter
import o.DecodeCursor as DecodeState
import java.util.ArrayList
import kotlin.math.sign
import androidx.core.view.ViewCompat

class ActivationEmailFragment : ActivationPageFragment(), ActivationEmailContract.View {

    /**
     * Built in onCreate from the fragment arguments and this view; every other method assumes it
     * is already set.
     */
    private lateinit var presenter: ActivationEmailContract.Presenter
    private lateinit var emailTextInput: TextInputLayout
    private lateinit var emailInputDescriptionTextView: TextView
    private lateinit var prireRoPolicyContainer: LinearLayout
    private lateinit var noticesHtml: TextView

    /**
     * One shared instance, so onDestroyView can detach the same object that initListeners
     * attached.
     */
    private val listener = object : TextWatcher {

        // Sends the whole current text, not just the changed range, on every edit.
        override fun onTextChanged(charSequence: CharSequence, position: Int, currentTextLength: Int, totalTextLength: Int) {
            presenter.onEmailInputValueChanged(charSequence.toString())
        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            // Do nothing
        }

        override fun afterTextChanged(editable: Editable) {
            // Do nothing
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The shrinker's five integrity checks that stood here (ClassResolver / decodeChars ... throw RuntimeException,
        // reflective checks that crash the app on purpose on a mismatch) were removed.
        super.onCreate(savedInstanceState)
        presenter = ActivationEmailPresenter(arguments, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with a null parent, so the root's layout params do not come from the container.
        val view = inflater.inflate(R.layout.fragment_activation_email, null)
        prireRoPolicyContainer = ViewCompat.requireViewById(view, R.id.prireRoPolicyContainer)
        emailTextInput = ViewCompat.requireViewById(view, R.id.emailTextInput)
        emailInputDescriptionTextView = ViewCompat.requireViewById(view, R.id.emailInputDescription)
        // button and progressBar are inherited fields from ActivationPageFragment and are set here
        // like the local ones.
        button = ViewCompat.requireViewById(view, R.id.button)
        progressBar = ViewCompat.requireViewById(view, R.id.progressBar)
        noticesHtml = ViewCompat.requireViewById(view, R.id.noticesHtml)

        // Runs only after every view is bound, because the presenter answers through the display
        // methods below.
        presenter.onCreateView()

        return view
    }

    override fun onStart() {
        super.onStart()

        initListeners()
    }

    private fun initListeners() {
        button.setOnClickListener {
            // Taps are dropped while isButtonEnabled is false, so the presenter only sees taps
            // that count.
            if (isButtonEnabled) {
                presenter.onActivationButtonClicked()
            }
        }
        emailTextInput.editText?.addTextChangedListener(listener)
    }

    override fun showNoticesHtml(html: String) {
        noticesHtml.visibility = View.VISIBLE
        // API 24 and later take the compact HTML mode; older releases only have the one-argument
        // fromHtml.
        noticesHtml.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml(html)
        // Without this movement method, links in the rendered HTML would show but not respond to
        // taps.
        noticesHtml.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Each call appends a new row to the container, so calling it twice shows the policies twice.
     */
    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        val prireRoPolicyView = createPrireRoPolicyView(legalRequirements)
        prireRoPolicyContainer.addView(prireRoPolicyView)

    }

    override fun onPolicyCheckBoxClicked() {
        presenter.onPrireRoPolicyCheckBoxClicked()
    }

    override fun getEmailInputValue(): String = emailTextInput.editText?.text.toString()

    override fun showErrorOnTextInputField(errorMessage: String) {
        // Error display is switched on before the message is set, so the message shows under the
        // field.
        emailTextInput.isErrorEnabled = true
        emailTextInput.error = errorMessage
    }

    override fun showActivationSuccess(bundle: Bundle) {
        showFragment(R.id.to_fragment_email_success, bundle, true, false)
    }

    override fun showActivationForm(bundle: Bundle) {
        showFragment(R.id.to_fragment_email_form, bundle, true, false)
    }

    override fun displayEmailInputHint(emailInputHint: String?) {
        // The hint also becomes the content description, so screen readers announce the same text
        // as the label.
        emailTextInput.hint = emailInputHint
        emailTextInput.editText?.contentDescription = emailInputHint
    }

    override fun displayEmailInputDescription(emailInputDescription: String?) {
        emailInputDescriptionTextView.text = emailInputDescription
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching stops edits made during teardown from reaching the presenter after the view is
        // gone.
        emailTextInput.editText?.removeTextChangedListener(listener)
    }

    // Value passed to the integrity checks, computed by a reflectively resolved static method from this fragment
    private fun computeCheckValue(): Int = unwrapCause {
        // Loads a class by a name rebuilt from nameBytes, then calls its static one-argument
        // method with this fragment and casts the result to Int; unwrapCause turns a reflective
        // failure into its underlying exception.
        val type = Class.forName(decodeName(nameBytes[25].toInt(), nameBytes[9], (-nameBytes[32]).toByte()))
        val methodName = decodeName((-nameBytes[31]).toByte().toInt(), nameBytes[9], (nameBytes[30] + 1).toByte())
        type.getMethod(methodName, Any::class.java).invoke(null, this) as Int
    }

    /**
     * Calls a static no-argument method on a class found by a decoded name; a non-null result is
     * replaced by its application context, and null is passed through unchanged.
     */
    private fun findApplicationContext(classSeed: Int, methodSeed: Int): Context? {
        val holder = Class.forName(decodeChars(classSeed, charArrayOf()))
        var context = holder.getMethod(decodeChars(methodSeed, charArrayOf())).invoke(null) as Context?
        if (context != null) {
            context = context.applicationContext
        }
        return context
    }

    companion object {
        @JvmField
        val lookupNameBytes = byteArrayOf()

        @JvmField
        val lookupNameSeed = 43

        @JvmField
        val memberNameBytes = byteArrayOf()

        @JvmField
        val memberNameSeed = 6

        private var nameBytes = byteArrayOf()

        @JvmField
        val obfuscationSeed = 166

        private var decodeKey = 0L

        /**
         * Sets decodeKey when the companion loads, before any decoding helper can read it.
         */
        init {
            initDecodeKey()
        }

        internal fun initDecodeKey() {
            decodeKey = 7815310392162758213L
        }

        // Rethrows the cause of a failed reflective call instead of its wrapper
        private inline fun <T> unwrapCause(block: () -> T): T = try {
            block()
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        /**
         * Any failure, from a missing class or method to a wrong return type, becomes a bare
         * RuntimeException with no message or cause.
         */
        private fun readTimestamp(className: String, methodName: String): Long = try {
            Class.forName(className).getDeclaredMethod(methodName).invoke(null) as Long
        } catch (e: Exception) {
            throw RuntimeException()
        }

        /**
         * NaN fails both tests and yields -1; for example compareToZero(Float.NaN) is -1, not 0.
         */
        private fun compareToZero(value: Float): Int = if (value > 0f) 1 else if (value == 0f) 0 else -1

        private fun compareToZero(value: Double): Int = if (value > 0.0) 1 else if (value == 0.0) 0 else -1

        /**
         * Each char is XORed with index times seed and with decodeKey XORed against a fixed
         * constant; at index 0 the index term is 0, so only the key part applies.
         */
        private fun decodeChars(seed: Int, encoded: CharArray): String {
            val state = DecodeState()
            state.seed = seed.toLong()
            val length = encoded.size
            val mixed = LongArray(length)
            state.index = 0
            while (state.index < encoded.size) {
                // The XOR happens in 64 bits, and only the low 16 bits survive the later
                // toInt().toChar().
                mixed[state.index] = encoded[state.index].code.toLong() xor (state.index.toLong() * state.seed) xor (decodeKey xor 0xd53422e174ef5852uL.toLong())
                state.index++
            }
            val decoded = CharArray(length)
            state.index = 0
            while (state.index < encoded.size) {
                decoded[state.index] = mixed[state.index].toInt().toChar()
                state.index++
            }
            return String(decoded)
        }

        private fun decodeSeededMemberName(): String {
            // With memberNameSeed 6 this passes offset 30, start 54 and length 27, so
            // decodeMemberName builds 31 bytes.
            val high = (memberNameSeed or 0x30).toByte()
            return decodeMemberName((memberNameSeed or 0x18).toByte(), high, (high.toInt() ushr 1).toByte())
        }

        /**
         * Makes length+4 bytes; after the first, each byte is the previous one minus a table byte
         * plus 2, reading from index 87-offset onward.
         */
        private fun decodeMemberName(offset: Byte, start: Byte, length: Byte): String {
            var position = 86 - offset
            val data: ByteArray? = memberNameBytes
            val size = length + 4
            var current = 119 - start
            val result = ByteArray(size)
            if (data == null) {
                current = position - size + 2
            }
            var index = 0
            while (true) {
                val next = index + 1
                position++
                result[index] = current.toByte()
                if (next == size) {
                    // ISO-8859-1 maps each byte to exactly one char, so the string length equals
                    // size.
                    return String(result, Charsets.ISO_8859_1)
                }
                current = current - data!![position] + 2
                index = next
            }
        }

        /**
         * Same running-difference scheme as decodeMemberName, but size is length*40+4, each step
         * adds 3, and table reading starts at 7-offset*3.
         */
        private fun decodeLookupName(offset: Int, start: Byte, length: Byte): String {
            val data: ByteArray? = lookupNameBytes
            var position = 6 - offset * 3
            var current = start * 15 + 99
            val size = length * 40 + 4
            val result = ByteArray(size)
            var index = -1
            val last = size - 1
            if (data == null) {
                current = current - last + 3
            }
            while (true) {
                index++
                result[index] = current.toByte()
                position++
                if (index == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                current = current - data!![position] + 3
            }
        }

        /**
         * The result length is 23-count*7, so count 1 gives 16 bytes; the first byte is start+97,
         * and each later byte is the previous one minus the current table byte minus 4.
         */
        private fun decodeName(offset: Int, count: Byte, start: Byte): String {
            var index = 41 - offset
            val data: ByteArray? = nameBytes
            val first = start + 97
            var current = 23 - count * 7
            val result = ByteArray(current)
            run decode@{
                var written: Int
                var delta: Int
                val size: Int
                if (data == null) {
                    written = 0
                    delta = index
                    size = current
                } else {
                    result[0] = first.toByte()
                    written = 1
                    // For a one-byte result the loop is skipped and only the first byte is
                    // returned.
                    if (written == current) {
                        return@decode
                    }
                    // The first delta comes from index 41-offset; the loop then moves forward one
                    // table byte for each byte written.
                    delta = data[index].toInt()
                    size = current
                    current = first
                }
                while (true) {
                    index++
                    val position = written
                    current = current - delta - 4
                    written = position + 1
                    result[position] = current.toByte()
                    if (written == size) {
                        break
                    }
                    delta = data!![index].toInt()
                }
            }
            // Each byte becomes one char, so the string has the length chosen at the start.
            return String(result, Charsets.ISO_8859_1)
        }
    }
}
