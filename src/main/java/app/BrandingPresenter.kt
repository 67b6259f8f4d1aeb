/*
 * Drives a branding-code entry screen. start() clears any stored code and sets up the labels with
 * the button disabled, each input change turns the button on or off, and a click hands the typed
 * value to the repository. ProgressCallback then either stores the code and starts loading, or
 * restores the button and shows an error toast. After activation, onSuccess and onComplete move to
 * the next page, while onIdle and onError leave the button disabled. NavDeepLinkRequest separately
 * holds an intent's uri, action and type.
 */
package app

import android.content.Intent
import android.net.Uri
import com.prirero.android.models.ActivationInfo
import common.ServiceLocator
import o.BaseActivationPresenter
import o.telemetry

class BrandingPresenter private constructor(
        private val view: BrandingContract.View,
        val brandingRepository: BrandingRepository)
    : BaseActivationPresenter(view, ServiceLocator.telemetry()), BrandingContract.Presenter {

    constructor(view: BrandingContract.View) : this(view, RepositoryProvider.getBrandingRepository())

    private val activationType = activationTypeFor(ActivationInfo.Type.Sso.id)

    override fun start() {
        // The code is cleared so that one from an earlier visit is not kept. It is stored again
        // only after a successful load.
        brandingRepository.setBrandingCode("")
        view.displayImage()
        view.displayBrandingInputHint(localized("rebranding.rebranding_labels.rebrand_placeholder"))
        view.displayBrandingDescription(localized("rebranding.rebranding_labels.rebrand_subtitle"))
        // Falls back to the generic continue title when the SSO activation type has no label of
        // its own.
        view.displayButtonText(localized(activationType.continueLabel?:"instantiation.continue_button_title"))
        view.hideProgressBar()
        view.disableButton()
    }

    override fun onInputChanged(text: String) {
        if (text.isNotBlank()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    override fun onButtonClicked() {
        view.hideButton()
        view.showProgressBar()
        val value = view.getBrandingInputValue()

        // The callback captures the value read at this point, so later edits of the field do not
        // change which code gets stored.
        brandingRepository.loadBranding(value, ProgressCallback(this, value))
    }

    /**
     * Keeps the presenter and the submitted value so both result handlers can reach the view and
     * the repository.
     */
    class ProgressCallback internal constructor(private val safe: BrandingPresenter, private val value: String)
        : BrandingRepository.Callback {

        override fun onBrandingLoaded() {
            safe.brandingRepository.setBrandingCode(value)
            safe.startLoading()
        }

        override fun onBrandingFailed() {
            safe.view.hideProgressBar()
            safe.view.showButton()
            safe.view.showToastMessage(safe.localized("rebranding.brand_error_text"))
        }
    }

    override fun onActivateClicked() {
        // When loading is still required, loading starts instead of activation continuing. The
        // button and progress bar are swapped only on the continue path.
        if (!isLoadingRequired()) {
            view.hideButton()
            view.showProgressBar()
            continueActivation()
        } else {
            startLoading()
        }
    }

    override fun onIdle() {
        view.hideProgressBar()
        view.showButton()
        view.disableButton()
    }

    override fun onSuccess() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()

        navigateNext()
    }

    override fun onError(text: String?) {
        text?.let { view.showToastMessage(it) }
        view.hideProgressBar()
        view.showButton()
        view.disableButton()
    }

    override fun onComplete() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()

        navigateNext()
    }

    private fun navigateNext() {
        when {
            // With more than one page a list fragment is shown. Otherwise the first page is opened
            // directly at index 0.
            BaseActivationPresenter.ActivationState.activationInfo().pages.size > 1 ->
                view.showActivationListPageFragment()
            else ->
                openPage(BaseActivationPresenter.ActivationState.activationInfo().pages[0].type, 0)
        }
    }

    /**
     * Uri, action and mime type of a deep link request.
     */
    class NavDeepLinkRequest private constructor(var uri: Uri?, var action: String?, var mimeType: String?) {

        private constructor() : this(null, null, null)

        constructor(intent: Intent) : this(intent.data, intent.action, intent.type)

        /**
         * Only non-null parts are written. For example, a request with just the action VIEW gives
         * "NavDeepLinkRequest{ action=VIEW }".
         */
        override fun toString(): String {
            val builder = StringBuilder()
            builder.append("NavDeepLinkRequest").append("{")
            if (uri != null) {
                builder.append(" uri=").append(uri.toString())
            }
            if (action != null) {
                builder.append(" action=").append(action)
            }
            if (mimeType != null) {
                builder.append(" mimetype=").append(mimeType)
            }
            builder.append(" }")
            return builder.toString()
        }
    }
}
