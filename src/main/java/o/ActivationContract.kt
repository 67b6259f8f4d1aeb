package o

import android.media.MediaFormat
import com.prirero.android.models.ActivationInfo

/**
 * Activation screen contract: the Presenter receives clicks, and the View applies the resulting
 * image, label, icon and footer changes.
 */
interface ActivationContract {

    fun mediaFormat(): MediaFormat

    interface Presenter : BaseContract.Presenter {

        fun onScanIconClicked()

        fun onFossLibraryLabelClicked()

        fun onLeftFooterClicked()

        fun onCenterFooterClicked()

        fun onRightFooterClicked()
    }

    interface View : BaseContract.View {

        fun showDefaultAppImage()

        fun showUniversalAppImage()

        fun hideUniversalAppLabel()

        fun showUniversalAppLabel()

        fun setUniversalAppLabel(label: String)

        fun showOpenSourceDialog()

        fun showScanIcon()

        fun hideScanIcon()

        fun showFossLibraryLabel()

        fun hideFossLibraryLabel()

        /**
         * One of two ways to act on a footer; the other opens a custom tab.
         */
        fun createMailIntent(footer: ActivationInfo.Footer)

        fun createCustomTabsIntent(footer: ActivationInfo.Footer)

        fun themeUniversalAppImageBackgroundColor()

        fun setLeftFooterLabel(text: String)

        fun setCenterFooterLabel(text: String)

        fun setRightFooterLabel(text: String)
    }
}
