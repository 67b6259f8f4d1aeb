package o

import android.hardware.camera2.CaptureResult
import androidx.camera.core.impl.CameraCaptureMetaData
import androidx.camera.core.impl.utils.ExifData

interface ActivationView {
    /**
     * The view side, which lists one button per activation page.
     */
    interface ActivationButtons : ActivationContract.BaseView {
        /**
         * @param activationPageIndex Index of the activation page
         * @param activationType See [ActivationInfo.Type]
         */
        fun addButton(label: String, activationType: String, activationPageIndex: Int)
    }

    /**
     * Receives the chosen button back, with the same page index given to addButton.
     */
    interface PageSelectionListener : ActivationContract.BasePresenter {
        fun onButtonSelected(activationType: String, activationPageIndex: Int)
    }

    fun applyExif(exif: ExifData.AudioAttributesCompatParcelizer)

    fun captureResult(): CaptureResult?

    fun flashState(): CameraCaptureMetaData.FlashState?

    fun timestamp(): Long

    fun trackResource(): TrackResource?
}
