package o

/** The change-branding dialog (SetBrandingDialog) and its presenter, [BrandingPresenter]. */
interface BrandingContract {
    interface View {
        fun setTitle(title: String)
        fun setSubtitle(subtitle: String)
        fun showToastMessage(message: String)
        fun closeView()
        fun showInputText()
        fun hideInputText()
        fun showProgressBar()
        fun hideProgressBar()
        fun disableButtons()
        fun enableButtons()

        /** Told once a new branding code has loaded and been kept. */
        interface ViewListener {
            fun onBrandingChanged(code: String)
        }
    }

    interface Presenter {
        fun onViewReady()
        fun submitBranding(code: String, listener: View.ViewListener?)
        fun onCancel()
    }
}
