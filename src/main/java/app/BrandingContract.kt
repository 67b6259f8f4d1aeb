/*
 * Pairs a view that shows the branding image, input hint and description and returns the typed
 * code with a presenter driven by input changes, clicks, idling and completion.
 */
package app

import o.BaseContract

/** The branding-code page (ActivationUniversalLoginFragment) and its presenter (BrandingPresenter). */
interface BrandingContract {

    interface View : BaseContract.View {
        fun displayImage()
        fun displayBrandingInputHint(brandingHint: String)
        fun displayBrandingDescription(description: String)
        fun getBrandingInputValue(): String
    }

    interface Presenter : BaseContract.Presenter {
        fun onInputChanged(text: String)
        fun onButtonClicked()
        fun onActivateClicked()
        fun onIdle()
        fun onComplete()
    }
}
