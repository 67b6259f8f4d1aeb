/*
 * Shows a six-box digit entry whose real input is one hidden text field. Each edit to that field
 * hands the whole current text to the presenter, which is built with this view as its contract and
 * with the caller's listener. The boxes are filled back through showDigits. Clicks on the root go
 * to a FocusClickListener, and focusHiddenDigitText moves focus to the hidden field and asks
 * KeyboardUtils to show the keyboard.
 */
package o

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.prirero.android.R
import com.prirero.android.databinding.DigitLayoutBinding
import kotlinx.android.extensions.LayoutContainer

class DigitInputView(val context: Context, listener: DigitInputMvp.DigitInputListener) :
    DigitInputMvp.DigitInputContract, LayoutContainer {

    val rootView: View = LayoutInflater.from(context).inflate(R.layout.digit_layout, null)
    var binding = DigitLayoutBinding.bind(rootView)
    /**
     * Property initializers run in declaration order, so rootView and binding must stay above this
     * list; the list order decides which box shows which character.
     */
    val digitFields: List<EditText> = listOf(
        binding.digit0,
        binding.digit1,
        binding.digit2,
        binding.digit3,
        binding.digit4,
        binding.digit5
    )

    private val presenter: DigitInputMvp.DigitInputPresenter = DigitInputPresenterImpl(this, listener)

    override val containerView: View
        get() = rootView

    init {
        rootView.setOnClickListener(FocusClickListener(this))
        binding.hiddenDigitText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            // Receives the full text after every edit, not only the changed part.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = presenter.onDigitsChanged(s)
        })
    }

    override fun digitCount() = digitFields.size

    /**
     * Writes character i into box i, then blanks the rest; for "123" boxes 0 to 2 get 1, 2 and 3
     * and takeLast(3) clears boxes 3 to 5, while empty text clears all six.
     */
    override fun showDigits(digits: CharSequence) {
        digits.forEachIndexed { i, char ->
            digitFields[i].setText(char.toString())
        }

        // Clear the fields past the entered digits
        digitFields.takeLast(digitFields.size - digits.length).forEach {
            it.setText("")
        }
    }

    companion object {
        fun focusHiddenDigitText(now: DigitInputView) {
            now.binding.hiddenDigitText.apply {
                requestFocus()
                KeyboardUtils.showKeyboard(context, this)
            }
        }
    }
}
