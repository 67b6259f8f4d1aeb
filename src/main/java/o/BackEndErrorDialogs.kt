/*
 * Puts the finished message into the ErrorDialog's arguments bundle and shows the dialog under a
 * fixed tag. The dialog reads the message back from that bundle when it builds itself.
 */
package o

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** The dialog that tells of a failed server call: the translated message with its error code. */
object BackEndErrorDialogs {
    private const val TAG = "back_end_error_dialog"

    @JvmStatic
    fun show(fragmentManager: FragmentManager, errorCode: Int, i18nKey: String) {
        val dialog = ErrorDialog()
        dialog.arguments = Bundle().apply {
            // The key is also passed as the fallback text. With code 500, the message ends in "
            // [500]".
            putString(ErrorDialog.MESSAGE, Feature.translateOr(i18nKey, i18nKey) + " [" + errorCode + "]")
        }
        dialog.show(fragmentManager, TAG)
    }

    class ErrorDialog : DialogFragment() {
        /**
         * requireArguments throws if no arguments were set. show always sets them. The OK button
         * has no listener of its own.
         */
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                .setMessage(requireArguments().getString(MESSAGE))
                .setPositiveButton(Feature.translateOr("general.ok", "OK"), null)
                .create()

        companion object {
            const val MESSAGE = "message"
        }
    }
}
