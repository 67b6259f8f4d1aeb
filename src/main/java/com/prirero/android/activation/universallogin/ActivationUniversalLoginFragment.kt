/*
 * Acts as the view side of a presenter pair for the activation branding page. The presenter is
 * created in onCreate, views are bound before presenter.start() in onCreateView, and listeners are
 * attached in onStart. Clicks and typed text go to the presenter, which calls back the display
 * methods and reads the field through getBrandingInputValue.
 */
package com.prirero.android.activation.universallogin

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.helpers.ThemeHelper
import com.prirero.sanofi17.R
import app.BrandingContract as UniversalLoginContract
import app.BrandingPresenter as UniversalLoginPresenter
import com.prirero.android.helpers.Themer

class ActivationUniversalLoginFragment : ActivationPageFragment(), UniversalLoginContract.View {

    private lateinit var imageView: ImageView
    private lateinit var brandingTextInput: TextInputLayout
    private lateinit var brandingDescriptionTextView: TextView
    /**
     * Set in onCreate, so it already exists when onCreateView calls start.
     */
    private lateinit var presenter: UniversalLoginContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = UniversalLoginPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val activationView = inflater.inflate(2131624147, null)
        // The !! makes a missing view fail here instead of at first use.
        imageView = activationView.findViewById(R.id.image)!!
        brandingTextInput = activationView.findViewById(R.id.brandingTextInput)!!
        brandingDescriptionTextView = activationView.findViewById(R.id.brandingDescriptionTextView)!!
        // button and progressBar are fields inherited from ActivationPageFragment.
        button = activationView.findViewById(R.id.button)!!
        progressBar = activationView.findViewById(R.id.progressBar)!!
        // Runs only after every view is bound, because the presenter may call display methods that
        // touch them.
        presenter.start()
        return activationView
    }

    override fun onStart() {
        super.onStart()
        initListeners()
    }

    private fun initListeners() {
        button.setOnClickListener {
            // Clicks are dropped while the inherited isButtonEnabled flag is false.
            if (isButtonEnabled) {
                presenter.onButtonClicked()
            }
        }
        brandingTextInput.editText?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Sends the whole current text on every change, not just the changed span.
                presenter.onInputChanged(s.toString())
            }

            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        })
    }

    override fun displayImage() {
        imageView.setImageDrawable(resources.getDrawable(2131231016, null))
        val helper: ThemeHelper = themeHelper
        // Applies the "splash" theme styling using the default entry of the loaded theme.
        Themer.applyImageView("splash", imageView, helper.loadTheme().default)
    }

    override fun displayBrandingInputHint(brandingHint: String) {
        brandingTextInput.hint = brandingHint
    }

    override fun displayBrandingDescription(description: String) {
        brandingDescriptionTextView.text = description
    }

    /**
     * If the layout has no EditText, the safe call yields null and toString() returns the text
     * "null".
     */
    override fun getBrandingInputValue(): String = brandingTextInput.editText?.text.toString()
}
