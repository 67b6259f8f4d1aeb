/*
 * Contract for a capture session that reports and compares its state, can be toggled, and is
 * configured with a size and session config. Nested interfaces split a password screen into its
 * view side and its presenter actions.
 */
package app

import android.util.Size
import androidx.camera.core.impl.SessionConfig

interface CaptureSessionHandler {
    val currentState: SessionState
    fun matches(targetState: SessionState): Boolean
    fun setEnabled(enable: Boolean)
    fun configure(size: Size, config: SessionConfig.IconCompatParcelizer)

    /**
     * Display side, driven by the presenter.
     */
    interface PasswordView : BaseContract.View {
        fun displayPasswordInputHint(passwordInputHint: String)
        fun showErrorOnPasswordInputField(errorMessage: String)
        fun showForgotPasswordText()
        fun hideForgotPasswordText()
        fun displayForgotPasswordText(forgotPasswordText: String)
        fun showRecoverPasswordFragment(email: String)
        fun getPasswordInputValue(): String
    }

    interface Actions : BaseContract.Presenter {
        fun onHidden()
        fun onShown()
    }
}
