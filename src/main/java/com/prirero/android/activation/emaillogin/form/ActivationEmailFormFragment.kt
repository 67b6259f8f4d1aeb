/*
 * Builds an email activation form at runtime from fields that ActivationEmailFormPresenter asks
 * for, adding text inputs and spinners into formContainer. The presenter is created in onCreate
 * from the fragment arguments and told onViewReady once the views are bound. Text changes and
 * Continue taps are forwarded to it, and it reads entered values back by tag through
 * getValueFromViewWithTag. On success it asks for navigation to the email success screen with the
 * bundle it supplies.
 */
package com.prirero.android.activation.emaillogin.form

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.models.ActivationInfo
import o.ActivationEmailFormContract
import activation.EmailFormPresenter as ActivationEmailFormPresenter
import o.ActivationSpinnerAdapter as ActivationSpinnerDataAdapter
import android.widget.EditText as ActivationTextInput
import androidx.core.view.ViewCompat

class ActivationEmailFormFragment : ActivationPageFragment(), ActivationEmailFormContract.View {

    companion object {
        const val EMAIL_ACTIVATION_RESPONSE_ARG = "email_activation_response_arg"
        const val EMAIL_USER_ARG = "email_user_arg"
    }

    private lateinit var formContainer: LinearLayout
    private lateinit var presenter: ActivationEmailFormContract.Presenter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs the fragment arguments, which is why it is built in onCreate rather than in a
        // constructor.
        presenter = ActivationEmailFormPresenter(
            arguments = arguments,
            view = this
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_email_form_activation, null)

        // requireViewById throws if the id is missing from the layout instead of returning null.
        formContainer = ViewCompat.requireViewById(rootView, R.id.formContainer)
        button = ViewCompat.requireViewById<MaterialButton>(rootView, R.id.button)
        titleTextView = ViewCompat.requireViewById<TextView>(rootView, R.id.titleTextView)
        descriptionTextView = ViewCompat.requireViewById<TextView>(rootView, R.id.descriptionTextView)
        presenter.onViewReady()
        return rootView
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart so it runs on each start; setOnClickListener replaces the earlier
        // listener rather than stacking another.
        initListeners()
    }

    private fun initListeners() {
        button.setOnClickListener {
            // isButtonEnabled comes from the base fragment; taps while it is false are ignored.
            if (isButtonEnabled) {
                presenter.onContinueClicked()
            }
        }
    }

    override fun addTextInputField(fieldType: ActivationInfo.Field.FieldType, id: String, label: String, placeholder: String) {
        val view = createTextInputFieldWithLabel(fieldType, id, label, placeholder)
        // The base helper tags the input with the field id, which is how it is found here and
        // later in getValueFromViewWithTag.
        val textInput = view.findViewWithTag<ActivationTextInput>(id)
        addTextInputListener(textInput)

        formContainer.addView(view)
    }

    private fun addTextInputListener(textInput: ActivationTextInput) {
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
                // Only notifies; no text is passed, so current values have to be read back by tag.
                presenter.onInputChanged()
            }

            override fun afterTextChanged(editable: Editable) {}
        }

        textInput.addTextChangedListener(watcher)
    }

    override fun addSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String) {
        val view = createSpinnerInputField(id, values, label)
        formContainer.addView(view)
    }

    /**
     * Returns an empty string when no view carries the tag, when the view is neither an EditText
     * nor a Spinner, or when the spinner has no adapter or selected value.
     */
    override fun getValueFromViewWithTag(id: String): String {
        var value = ""
        val view = formContainer.findViewWithTag<View>(id)

        if (view is ActivationTextInput) {
            value = view.text.toString()
        } else if (view is Spinner) {
            // Spinner adapters are looked up in the inherited activationSpinnerDataAdapters map by
            // the same id; a spinner at position 2 yields values[2].value, the identifier rather
            // than the shown label.
            val spinnerDataAdapter = activationSpinnerDataAdapters[id] as ActivationSpinnerDataAdapter?
            val identifierForSelectedItem = spinnerDataAdapter?.values
                ?.get(view.selectedItemPosition)?.value

            if (identifierForSelectedItem != null) {
                value = identifierForSelectedItem
            }
        }

        return value
    }

    override fun showActivationSuccess(bundle: Bundle) {
        showFragment(R.id.to_fragment_email_success, bundle, true, false)
    }
}
