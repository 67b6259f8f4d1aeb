/*
 * Lets the presenter build the form field by field on the view, read the entries back by id, and
 * report success with a bundle.
 */
package o

import android.os.Bundle
import com.prirero.android.models.ActivationInfo

/** MVP contract of the e-mail activation form page (ActivationEmailFormFragment, activation.EmailFormPresenter), from their calls. */
interface ActivationEmailFormContract {

    interface View : BaseContract.View {
        fun addTextInputField(fieldType: ActivationInfo.Field.FieldType, id: String, label: String, placeholder: String)
        fun addSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String)
        /**
         * Reads back the entry of the field that was added with this id.
         */
        fun getValueFromViewWithTag(id: String): String
        fun showActivationSuccess(bundle: Bundle)
    }

    interface Presenter : BaseContract.Presenter {
        fun onViewReady()
        fun onContinueClicked()
        fun onInputChanged()
    }
}
