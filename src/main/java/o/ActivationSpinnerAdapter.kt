package o

import android.content.Context
import android.widget.ArrayAdapter
import com.prirero.android.models.ActivationInfo

/** Choices of a select field of an activation page: shows each value's label, hands back its value. */
class ActivationSpinnerAdapter(context: Context, val values: List<ActivationInfo.Value>) :
    ArrayAdapter<ActivationInfo.Value>(context, android.R.layout.simple_spinner_item, values) {

    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    /** The value (not the label) of the choice at [position]; empty when there is none. */
    fun getValue(position: Int): String = values.getOrNull(position)?.value ?: ""
}
