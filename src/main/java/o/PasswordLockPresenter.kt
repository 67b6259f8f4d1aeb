package o

/** The presenter of the app lock's unlock screen (lock/app/show/ShowLockFragment). */
interface PasswordLockPresenter {
    fun onCreate()
    fun onResume()
    fun loadLockProperties()
    fun updateFingerprintState()
    fun onPasswordEntered(password: String)

    /** Sends the reset e-mails; sendToAll also locks the screen into its reset mode. */
    fun forgotPassword(sendToAll: Boolean)
}
