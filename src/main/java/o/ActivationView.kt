package o

import android.hardware.camera2.CaptureResult
import androidx.camera.core.impl.CameraCaptureMetaData
import androidx.camera.core.impl.utils.ExifData
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo

/**
 * Times and durations are Long values, while the values themselves are Float.
 */
interface ActivationView {
    /**
     * The view side, which lists one button per activation page.
     */
    interface ActivationButtons : BaseContract.View {
        /**
         * @param activationPageIndex Index of the activation page
         * @param activationType See [ActivationInfo.Type]
         */
        fun addButton(label: String, activationType: String, activationPageIndex: Int)
    }

    /**
     * Receives the chosen button back, with the same page index given to addButton.
     */
    interface PageSelectionListener : BaseContract.Presenter {
        fun onButtonSelected(activationType: String, activationPageIndex: Int)
    }

    fun applyExif(exif: ExifData.Builder)

    fun captureResult(): CaptureResult?

    fun flashState(): CameraCaptureMetaData.FlashState?

    fun timestamp(): Long

    fun trackResource(): Any?

    fun valueAt(time: Long, value: Float): Float

    fun combine(first: Float, second: Float): Float

    fun interpolate(time: Long, from: Float, to: Float): Float

    fun durationFor(value: Float): Long

    interface Screen : BaseContract.View {
        fun showNoticesHtml(html: String)
        fun getValueFromViewWithTag(id: String): String
        fun showErrorOnTextInputFieldWithTag(id: String, errorMessage: String)
        fun addTextInputField(fieldType: ActivationInfo.Field.FieldType, id: String, placeholder: String)
        /**
         * Select fields take a label, whereas text fields take a placeholder.
         */
        fun addSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String)

        /**
         * This takes an ArrayList, not a List, so callers must pass that concrete type.
         */
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)

        fun installEvent(activationCode: String)
    }

    interface Listener : BaseContract.Presenter {
        fun onReady()

        /** The form's button was pressed. */
        fun submit()

        /** A policy check box changed: the button follows the form's state. */
        fun updateButtonState()
    }
}
