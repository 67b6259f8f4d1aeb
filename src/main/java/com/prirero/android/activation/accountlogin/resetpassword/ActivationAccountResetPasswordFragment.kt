/*
 * A screen for setting a new password, built as the view half of a presenter pair. `onCreate`
 * reads the reset token from the fragment arguments and builds the presenter. `onCreateView` then
 * binds the widgets and asks the presenter to fill them in. `onStart` attaches the button and text
 * listeners, and each edit is forwarded to the presenter. The presenter answers through the
 * display, dialog and navigation callbacks. `onDestroyView` detaches the watchers and clears both
 * fields.
 */
package com.prirero.android.activation.accountlogin.resetpassword

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.sanofi17.R
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import o.DecodeCursor as IndexHolder
import o.ResetPasswordContract
import o.ResetPasswordPresenter
import kotlin.math.sign
import androidx.core.view.ViewCompat

class ActivationAccountResetPasswordFragment : ActivationPageFragment(), ResetPasswordContract.View {

    private lateinit var passwordConfirmDescriptionTextView: TextView
    private lateinit var passwordConfirmTextInput: TextInputLayout
    private lateinit var passwordDescriptionTextView: TextView
    private lateinit var passwordTextInput: TextInputLayout
    private lateinit var presenter: ResetPasswordContract.Presenter

    /**
     * The presenter must be built here, before `onCreateView`, because `onCreateView` calls
     * `presenter.initView()` on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Stays empty when no arguments are set or the token key is absent, so the presenter
        // always receives a non-null string.
        var token = ""
        // (the shrinker's integrity checks that stood here, which crash on purpose on a mismatch, are removed)
        super.onCreate(savedInstanceState)

        arguments?.let { bundle ->
            token = bundle.getString(TOKEN_ARG) ?: ""
        }

        presenter = ResetPasswordPresenter(token, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Each lateinit field, including the inherited title, description, button and progress bar
        // views, is assigned before `initView` runs, so the presenter's display callbacks can
        // reach them.
        return inflater.inflate(R.layout.fragment_activation_account_reset_password, null).apply {
            titleTextView = ViewCompat.requireViewById(this, R.id.titleTextView)
            descriptionTextView = ViewCompat.requireViewById(this, R.id.descriptionTextView)

            passwordTextInput = ViewCompat.requireViewById(this, R.id.passwordTextInput)
            passwordDescriptionTextView = ViewCompat.requireViewById(this, R.id.passwordDescriptionTextView)
            passwordConfirmTextInput = ViewCompat.requireViewById(this, R.id.passwordConfirmTextInput)
            passwordConfirmDescriptionTextView = ViewCompat.requireViewById(this, R.id.passwordConfirmDescriptionTextView)

            button = ViewCompat.requireViewById(this, R.id.button)
            progressBar = ViewCompat.requireViewById(this, R.id.progressBar)

            presenter.initView()
        }
    }

    override fun onStart() {
        super.onStart()
        // Listeners are attached here rather than in `onCreateView`, so the watchers only start
        // reporting once the presenter has filled the views.
        initListeners()
    }

    private fun initListeners() {
        button.setOnClickListener {
            // Clicks arriving while the inherited `isButtonEnabled` flag is false are dropped, so
            // the presenter only sees saves the screen allows.
            if (isButtonEnabled) {
                presenter.onSaveButtonClicked()
            }
        }

        passwordTextInput.editText?.addTextChangedListener(textWatcher)
        passwordConfirmTextInput.editText?.addTextChangedListener(confirmTextWatcher)
    }

    override fun displayPasswordInputHint(passwordInputHint: String) {
        passwordTextInput.hint = passwordInputHint
    }

    override fun displayPasswordConfirmationInputHint(passwordConfirmationInputHint: String) {
        passwordConfirmTextInput.hint = passwordConfirmationInputHint
    }

    /**
     * Both getters read the live field text on demand, so the presenter gets the current input
     * rather than a cached copy.
     */
    override fun getPasswordInputValue(): String {
        return passwordTextInput.editText?.text.toString()
    }

    override fun getPasswordConfirmationInputValue(): String {
        return passwordConfirmTextInput.editText?.text.toString()
    }

    /**
     * The matching state differs from the non-matching one only in text colour, and the message
     * itself comes from the presenter.
     */
    override fun displayPasswordConfirmMatch(message: String) {
        passwordConfirmDescriptionTextView.setTextColor(
            Color.GREEN
        )
        passwordConfirmDescriptionTextView.text = message
    }

    override fun displayPasswordConfirmNotMatch(message: String) {
        passwordConfirmDescriptionTextView.setTextColor(
            Color.parseColor("")
        )
        passwordConfirmDescriptionTextView.text = message
    }

    /**
     * `colorCode` is passed to `resources.getColor`, so the presenter must supply a colour
     * resource id, not a packed colour value.
     */
    override fun displayPasswordDescription(description: String, colorCode: Int) {
        passwordDescriptionTextView.text = description
        passwordDescriptionTextView.setTextColor(resources.getColor(colorCode))
    }

    override fun showAccountLoginFragment() {
        showFragment(R.id.to_fragment_account_login, null, false, true)
    }

    /**
     * The positive button has an empty handler, so pressing it only closes the dialog.
     */
    override fun showErrorDialog(title: String, message: String, positiveButtonLabel: String) {
        DialogBuilder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButtonLabel) { _, _ -> }
            .create()
            .show()
    }

    /**
     * Removing the watchers before clearing the text means `setText(null)` triggers no presenter
     * calls. Clearing also stops a typed password from staying in the fields.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        passwordTextInput.editText?.removeTextChangedListener(textWatcher)
        passwordConfirmTextInput.editText?.removeTextChangedListener(confirmTextWatcher)

        passwordTextInput.editText?.setText(null)
        passwordConfirmTextInput.editText?.setText(null)
    }

    /**
     * The first field's watcher hands the new text to the presenter on every keystroke.
     */
    private val textWatcher = object: TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            presenter.onTextChanged(s.toString())
        }
    }

    /**
     * The confirmation watcher passes no text. The presenter is expected to read both values back
     * through the getters.
     */
    private val confirmTextWatcher = object: TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            presenter.onPasswordInputChanged()
        }
    }

    // Decodes a string from the shared character table into out[0].
    private fun decodeString(reversed: Boolean, keys: IntArray, flags: ByteArray?, out: Array<Any?>) {
        // A single holder object serves as the loop counter for all three passes below, and each
        // pass resets it to 0.
        val cursor = IndexHolder()
        val offset = keys[0]
        val length = keys[1]
        val shift = keys[2]
        val rotation = keys[3]
        // Every char of the table is XORed with the 64-bit constant before slicing. Only the low
        // 16 bits of the result survive the conversion to Char.
        var table = decodeChars
        if (table != null) {
            val size = table.size
            val decoded = CharArray(size)
            for (i in 0 until size) {
                decoded[i] = (table[i].code.toLong() xor 0xb2b5b1d1e98dfe8eUL.toLong()).toInt().toChar()
            }
            table = decoded
        }
        // `keys[0]` is the start offset in the table and `keys[1]` the number of chars copied.
        var chars = CharArray(length)
        System.arraycopy(table, offset, chars, 0, length)
        // When `flags` is present, each output char is twice the stored char, plus 1 where the
        // flag is 1, minus the previous output char. For example, codes 5 and 7 with flags 0 and 1
        // give 10, then 14+1-10=5.
        if (flags != null) {
            val unpacked = CharArray(length)
            cursor.index = 0
            var previous = '\u0000'
            while (cursor.index < length) {
                if (flags[cursor.index] == 1.toByte()) {
                    unpacked[cursor.index] = ((chars[cursor.index].code shl 1) + 1 - previous.code).toChar()
                } else {
                    unpacked[cursor.index] = ((chars[cursor.index].code shl 1) - previous.code).toChar()
                }
                previous = unpacked[cursor.index]
                cursor.index++
            }
            chars = unpacked
        }
        // This rotates left by `rotation` places. For length 5 and rotation 2, the split is 3, so
        // "abcde" becomes "cdeab".
        if (rotation > 0) {
            val copy = CharArray(length)
            System.arraycopy(chars, 0, copy, 0, length)
            val split = length - rotation
            System.arraycopy(copy, 0, chars, split, rotation)
            System.arraycopy(copy, rotation, chars, 0, split)
        }
        if (reversed) {
            val flipped = CharArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                flipped[cursor.index] = chars[length - cursor.index - 1]
                cursor.index++
            }
            chars = flipped
        }
        // The same `keys[2]` value is subtracted from every char, and only when it is positive.
        if (shift > 0) {
            cursor.index = 0
            while (cursor.index < length) {
                chars[cursor.index] = (chars[cursor.index].code - keys[2]).toChar()
                cursor.index++
            }
        }
        out[0] = String(chars)
    }

    /**
     * Produces 33-`count` bytes. The first byte is 119-`seed`, and each later byte is the previous
     * byte minus the `shiftTable` entry at 87-`start`+i-1, plus 2. For example, `count` 30 gives 3
     * bytes.
     */
    private fun decodeText(count: Int, start: Int, seed: Short): String {
        var value = 119 - seed
        var position = 87 - start
        val table = shiftTable
        val size = 33 - count
        val result = ByteArray(size)
        var delta = size - 1
        var next: Int
        val last: Int
        if (table == null) {
            next = 0
            last = delta
        } else {
            val index = 0
            result[index] = value.toByte()
            next = index + 1
            // A one-byte result returns here, before any table entry is read.
            if (index == delta) {
                return String(bytes = result, charset = Charsets.ISO_8859_1)
            }
            val step = table[position]
            last = delta
            delta = step.toInt()
        }
        while (true) {
            position++
            val index = next
            value = value + -delta + 2
            result[index] = value.toByte()
            next = index + 1
            if (index == last) {
                break
            }
            delta = table[position].toInt()
        }
        // ISO-8859-1 maps each byte to the char with the same unsigned value, so the result has
        // exactly one char per byte.
        return String(bytes = result, charset = Charsets.ISO_8859_1)
    }

    /**
     * Produces 44-40*`size` bytes, for example 4 when `size` is 1. The first byte is
     * 114-15*`seed`, and byte i is byte i-1 plus `keyTable`[6-3*`start`+i] plus 3.
     */
    private fun decodeLabel(start: Short, size: Byte, seed: Int): String {
        var position = 6 - start * 3
        val table = keyTable
        var value = 114 - seed * 15
        val length = 44 - size * 40
        val result = ByteArray(length)
        var index = -1
        val last = length - 1
        if (table == null) {
            index = -1
            value = value + last + 3
        }
        while (true) {
            index++
            position++
            result[index] = value.toByte()
            if (index == last) {
                return String(bytes = result, charset = Charsets.ISO_8859_1)
            }
            value = value + table[position] + 3
        }
    }

    /**
     * Writes 7*`size`+16 bytes into `out[0]`, for example 16 when `size` is 0. The first byte is
     * `start`+97, and byte i is byte i-1 minus `nameTable`[`offset`+4+i] minus 4.
     */
    private fun decodeName(start: Short, offset: Int, size: Int, out: Array<Any?>) {
        var position = offset + 4
        val table = nameTable
        var value = start + 97
        val length = size * 7 + 16
        val result = ByteArray(length)
        var index: Int
        if (table == null) {
            value = value - position - 4
            index = 0
        } else {
            index = 0
        }
        while (true) {
            val next = index + 1
            position++
            result[index] = value.toByte()
            if (next == length) {
                out[0] = String(bytes = result, charset = Charsets.ISO_8859_1)
                return
            }
            value = value - table[position] - 4
            index = next
        }
    }

    companion object {
        /**
         * The argument key that `onCreate` reads the reset token from.
         */
        const val TOKEN_ARG = "token"

        // Lookup tables for the string decoders above.
        private var decodeChars: CharArray? = null
        @JvmField
        val keyTable = byteArrayOf()
        const val tableBase = 4
        @JvmField
        val shiftTable = byteArrayOf()
        const val seed = 116
        private var nameTable = byteArrayOf()
        const val sentinel = 212

        /**
         * Runs once, when the companion class is first loaded, so `decodeChars` is set before any
         * instance can call `decodeString`.
         */
        init {
            initDecodeChars()
        }

        fun initDecodeChars() {
            decodeChars = charArrayOf()
        }
    }
}
