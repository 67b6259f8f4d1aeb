package o

import android.os.Bundle
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import o.BaseContract.DeviceTypeCallback
import o.BaseContract.DeviceTypeObserver

interface ActivationContract {
    /**
     * Implementations must also provide every DeviceTypeObserver member.
     */
    interface View : DeviceTypeObserver {

        fun showActivationError()
        fun showActivationSuccess(bundle: Bundle)
        fun showNoticesHtml(html: String)
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
        fun addTextInputField(
            fieldType: ActivationInfo.Field.FieldType,
            id: String,
            label: String,
            placeholder: String
        )
        fun addSpinnerInputField(
            id: String,
            values: List<ActivationInfo.Value>,
            label: String
        )

        /**
         * Always returns a non-null String for the given id.
         */
        fun getValueFromViewWithTag(id: String): String
    }

    /**
     * Implementations must also provide every DeviceTypeCallback member.
     */
    interface Presenter : DeviceTypeCallback {

        fun onSuccess()

        fun onFailure()
    }

    fun cornerPolicy(index: Int): CornerOverlapPolicy
}
