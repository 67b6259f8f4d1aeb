package common

import android.view.View
import o.NewMessageFragmentView

/**
 * The recipients field of a new message: when it gets the focus and suggestions are there, they
 * are shown.
 */
class RecipientInputFocusListener(private val navView: NewMessageFragmentView) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        val field = navView.binding.autocompleteContainer.editText
        if (hasFocus && field.adapter != null && !field.adapter.isEmpty) {
            field.showDropDown()
        }
    }
}
