/*
 * Declares contracts only: a CameraX Config that accepts inserted options, a form that builds text
 * and spinner fields and reads their values back by id, and a submitter that triggers submission.
 */
package o

import android.os.Bundle

import androidx.camera.core.impl.Config

import com.prirero.android.models.ActivationInfo

interface ActivationConfig : Config {

    fun <ValueT> insertOption(option: Config.Option<ValueT>, priority: Config.OptionPriority, value: ValueT)

    /**
     * Overload without a priority; which priority applies is left to the implementation.
     */
    fun <ValueT> insertOption(option: Config.Option<ValueT>, value: ValueT)

    interface ActivationForm : DeviceTypeResolver.Reader {

        fun addTextInputField(fieldType: ActivationInfo.Field.FieldType, id: String, label: String, placeholder: String?)

        fun addSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String)

        fun getValueFromViewWithTag(id: String): String?

        fun showActivationSuccess(bundle: Bundle)

    }

    interface ActivationSubmitter : DeviceTypeResolver.Writer {

        fun submit()

    }

}
