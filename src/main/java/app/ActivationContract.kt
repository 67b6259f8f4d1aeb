package app

import androidx.lifecycle.LifecycleOwner
import com.prirero.android.models.ActivationInfo
import o.BaseContract
import o.Telemetry

/**
 * The public-login form as [PublicLoginPresenter] names it: its view is the first commit's form view
 * [o.ActivationContract.View]; its presenter builds the form from the page's fields and follows them.
 */
interface ActivationContract {

    interface View : o.ActivationContract.View {
        /** A text field for the form's field [key], of [type], with its [label] and [placeholder]. */
        override fun addTextInputField(type: ActivationInfo.Field.FieldType, key: String, label: String, placeholder: String)
    }

    interface Presenter : BaseContract.Presenter {
        /** Adds the page's fields, policies and texts to the view. */
        fun populate()

        /** The form's button was pressed. */
        fun submit()

        /** A field's value changed. */
        fun onFieldChanged()

        /** A field left the form. */
        fun onFieldRemoved()
    }
}

/** The owner of the screen's view lifecycle. */
val o.ActivationContract.ActivationScreen.lifecycleOwner: LifecycleOwner get() = getLifecycleOwner()

/** The telemetry the activation presenters are built with. */
fun defaultTelemetry(): Telemetry = Telemetry.instance
