/*
 * Declares, without implementations, stream-like operations (a pending future, a settable
 * position, open and finished checks, a buffer read, a flush) and nested Presenter and View roles
 * built on BaseContract. The presenter receives typed text and primary or secondary actions, while
 * the view reports field values and shows hints, notices, policies and dialogs.
 */
package o

import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.legalrequirements.data.LegalRequirement

import java.nio.ByteBuffer
import java.util.concurrent.Future
import java.util.ArrayList

interface LoginContract {
    /**
     * The returned Future carries no value; only its completion or failure matters to callers.
     */
    fun pendingResult(): Future<Void>

    fun setPosition(position: Long)

    fun isOpen(): Boolean

    fun isFinished(): Boolean

    fun readBuffer(): ByteBuffer

    fun flush()

    interface Presenter : BaseContract.Presenter {
        fun onTextSubmitted(text: String)

        fun onPrimaryAction()

        fun onSecondaryAction()

        fun onTextChanged(text: String)
    }

    interface View : BaseContract.View {
        fun activateWithActivationPlus(activationCode: String, activationPlus: NodeInfo.ActivationPlus)

        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)

        fun displayEmailInputHint(emailInputHint: String)

        fun displayPasswordInputHint(passwordInputHint: String)

        fun getEmailInputValue(): String

        fun getPasswordInputValue(): String

        fun showNoticesHtml(html: String)

        fun showReopenEventDialog(activationCode: String, title: String, message: String)
    }
}
