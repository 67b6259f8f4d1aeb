/*
 * Builds the public login page from the presenter's calls: text and select fields go into the form
 * container, policy views into their own container, and notice HTML into a text view. The
 * presenter is made once in onCreate and asked to populate the page each time the view is
 * inflated. Every edit, selection or policy checkbox click calls presenter.onFieldChanged, and
 * field values are read back by tag through getValueFromViewWithTag. A button tap submits only
 * while the button is enabled. The page ends in showActivationSuccess, which moves to the
 * confirmation page, or showActivationError, which shows a dialog.
 */
package com.prirero.android.activation.publiclogin

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.button.MaterialButton
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.databinding.FragmentActivationPagePublicLoginBinding
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import app.ActivationContract
import app.PublicLoginPresenter

/**
 * The public (guest) login page: the fields the page's configuration defines, in their order, the
 * brand's policies and notices; the button stays off until the required fields are filled.
 */
class ActivationPublicLoginFragment : ActivationPageFragment(), ActivationContract.View {

    private lateinit var presenter: ActivationContract.Presenter
    private lateinit var formContainer: LinearLayout
    private lateinit var prireRoPolicyContainer: LinearLayout
    private lateinit var noticesHtml: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made in onCreate rather than onCreateView, so the presenter outlives a recreated view
        // and is already set when onCreateView calls populate.
        presenter = PublicLoginPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentActivationPagePublicLoginBinding.inflate(inflater, container, false)
        val view = binding.root
        // Sets the inherited titleTextView, descriptionTextView and button; each lookup is
        // asserted non-null, so a layout without one of these ids throws here.
        titleTextView = view.findViewById(R.id.title)!!
        descriptionTextView = binding.text
        button = binding.button as MaterialButton
        formContainer = view.findViewById(R.id.formContainer)!!
        prireRoPolicyContainer = view.findViewById(R.id.prireRoPolicyContainer)!!
        noticesHtml = view.findViewById(R.id.noticesHtml)!!

        // Runs after every container is looked up, so anything populate adds or shows finds its
        // lateinit container already set.
        presenter.populate()
        return view
    }

    override fun onStart() {
        super.onStart()
        button.setOnClickListener {
            // Taps are ignored while isButtonEnabled is false, so the button can stay clickable
            // without submitting a form whose required fields are empty.
            if (isButtonEnabled) presenter.submit()
        }
    }

    override fun addTextInputField(type: ActivationInfo.Field.FieldType, key: String, label: String, placeholder: String) {
        val field = createTextInputFieldWithLabel(type, key, label, placeholder)
        // The EditText is found by the key tag, the same tag getValueFromViewWithTag reads it back
        // by; each change to its text asks the presenter to recheck the form.
        field.findViewWithTag<EditText>(key).doAfterTextChanged { presenter.onFieldChanged() }
        formContainer.addView(field)
    }

    override fun addSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String) {
        val field = createSpinnerInputField(id, values, label)
        field.findViewWithTag<Spinner>(id).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, rowId: Long) = presenter.onFieldChanged()

            // Losing the selection counts as a change too, so the form is rechecked either way.
            override fun onNothingSelected(parent: AdapterView<*>?) = presenter.onFieldChanged()
        }
        formContainer.addView(field)
    }

    /** A text field's text or a select field's chosen value; empty when the form has no such field. */
    override fun getValueFromViewWithTag(id: String): String =
        when (val view = formContainer.findViewWithTag<View?>(id)) {
            is EditText -> view.text.toString()
            is Spinner -> activationSpinnerDataAdapters[id]?.getValue(view.selectedItemPosition)
            else -> null
        } ?: ""

    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        prireRoPolicyContainer.addView(createPrireRoPolicyView(legalRequirements))
    }

    /**
     * A policy checkbox click is a form change like any other, so it triggers the same recheck.
     */
    override fun onPolicyCheckBoxClicked() = presenter.onFieldChanged()

    override fun showNoticesHtml(html: String) {
        noticesHtml.visibility = View.VISIBLE
        noticesHtml.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
        // Without LinkMovementMethod the links in the notice HTML would be shown but would not
        // respond to taps.
        noticesHtml.movementMethod = LinkMovementMethod.getInstance()
    }

    /** The server took the guest's details and e-mailed them: the confirmation page. */
    override fun showActivationSuccess(bundle: Bundle) {
        showFragment(R.id.to_fragment_email_success, bundle, true, false)
    }

    override fun showActivationError() {
        // The method receives no error details, so every failure shows this same dialog with the
        // same fixed arguments.
        showBackEndErrorDialog(1601, "instantiation.activation_assistance")
    }
}
