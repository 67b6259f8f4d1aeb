package app

import android.content.Intent
import android.net.Uri

class BrandingPresenter private constructor(
    private val view: BrandingState.View,
    private val repository: BrandingRepository
) : BrandingState.Presenter {

    private val strings: LabelProvider = Injector.provideLabelProvider()

    /**
     * Takes the repository from Injector; the primary constructor stays private.
     */
    constructor(view: BrandingState.View) : this(view, Injector.provideBrandingRepository())

    override fun start() {
        view.setTitle(strings.getLabel("rebranding.rebranding_labels.rebrand_title"))
        view.setSubtitle(strings.getLabel("rebranding.rebranding_labels.rebrand_subtitle"))
    }

    /**
     * Input, progress and buttons change before the async check so the brand can't be resubmitted
     * while it runs; onError undoes all three.
     */
    override fun onConfirm(brand: String, listener: BrandingState.View.Listener) {
        view.hideInputText()
        view.showProgressBar()
        view.disableButtons()

        repository.checkBrand(brand, object : BrandingRepository.Callback {

            override fun onSuccess() {
                // The brand is saved only after checkBrand succeeds, then the view closes.
                repository.saveBrand(brand)
                view.closeView()
            }

            override fun onError() {
                view.hideProgressBar()
                view.showInputText()
                view.enableButtons()
                view.showToastMessage(strings.getLabel("rebranding.brand_error_text"))
            }
        })
    }

    override fun onCancel() {
        view.closeView()
    }

    /**
     * Uri, action and mime type of a deep link request.
     */
    class NavDeepLinkRequest private constructor(var uri: Uri?, var action: String?, var mimeType: String?) {

        private constructor() : this(null, null, null)

        /**
         * Takes uri, action and mime type from the intent's data, action and type.
         */
        constructor(intent: Intent) : this(intent.data, intent.action, intent.type)

        /**
         * Null fields are omitted, so a request with only an action prints "NavDeepLinkRequest{
         * action=... }".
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
