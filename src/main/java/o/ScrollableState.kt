/*
 * Declares a scrollable-state contract, with nested interfaces for field-change callbacks and for
 * showing form errors and messages.
 */
package o

import androidx.compose.foundation.MutatePriority
import com.prirero.android.lock.data.LockFieldType

interface ScrollableState {
    val isScrollInProgress: Boolean

    suspend fun scroll(scrollPriority: MutatePriority, block: suspend FloatInterpolator.() -> Unit)

    fun scrollBy(pixels: Float): Float

    /**
     * Receives a field's type and its new text.
     */
    interface FieldListener {
        fun onFieldChanged(type: String, text: String)
    }

    interface FormView {
        fun showError(fieldId: LockFieldType, message: String)
        fun clearErrors()
        fun showToastMessage(message: String)
        fun hideView()
    }
}
