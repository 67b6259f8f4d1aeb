package o

import com.prirero.android.lock.data.LockFieldType

interface LockContract {

    interface LockListener {

        fun lockScreen()

        fun unlockScreen()

        /**
         * Reports which field changed along with its new text.
         */
        fun onFieldChanged(
            type: LockFieldType,

            newValue: String
        )

        fun onCustomResult()

        fun onPinChanged(newValue: String)

        fun dismiss()
    }

    interface Callback3 {

        fun showMessages(
            winCondition: String,

            warningMessage: String,

            toastMessage: String
        )
    }

    fun toFloat(value: Long): Float

    /**
     * Takes two floats and returns a single Long, unlike the one-value conversions around it.
     */
    fun readLong(first: Float, second: Float): Long

    fun readFloat(value: Long): Float
}
