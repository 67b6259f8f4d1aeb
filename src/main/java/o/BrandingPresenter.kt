package o

import app.BrandingRepository
import app.RepositoryProvider
import common.ServiceLocator

/**
 * Change branding: loads the branding a code names through the same repository as the activation
 * pages' branding step, keeps the code once it loads and closes the dialog; a failed load leaves
 * the dialog open with an error toast.
 */
class BrandingPresenter @JvmOverloads constructor(
    private val view: BrandingContract.View,
    private val brandingRepository: BrandingRepository = RepositoryProvider.getBrandingRepository(),
) : BrandingContract.Presenter {

    private fun localized(key: String) = ServiceLocator.translationHelper().translate(key)

    override fun onViewReady() {
        view.setTitle(localized("rebranding.rebranding_labels.rebrand_button"))
        view.setSubtitle(localized("rebranding.rebranding_labels.rebrand_subtitle"))
        view.showInputText()
        view.hideProgressBar()
        view.enableButtons()
    }

    override fun submitBranding(code: String, listener: BrandingContract.View.ViewListener?) {
        view.disableButtons()
        view.hideInputText()
        view.showProgressBar()
        brandingRepository.loadBranding(code, object : BrandingRepository.Callback {
            override fun onBrandingLoaded() {
                brandingRepository.setBrandingCode(code)
                listener?.onBrandingChanged(code)
                view.closeView()
            }

            override fun onBrandingFailed() {
                view.hideProgressBar()
                view.showInputText()
                view.enableButtons()
                view.showToastMessage(localized("rebranding.brand_error_text"))
            }
        })
    }

    override fun onCancel() {
        view.closeView()
    }
}
