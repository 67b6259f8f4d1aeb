package app

/**
 * Keeps a second event lock dialog from being shown while one is already up: EventLockManager
 * closes the gate when it shows a lock dialog, and PrireRoActivity opens it again when that dialog
 * hides itself (onLockHidden / onLockViewHidden). FragmentManager.findFragmentByTag does not see a
 * dialog whose show() transaction has not run yet, which this covers.
 */
class LockGate private constructor() {

    @Volatile
    private var suppressed = false

    fun isLockSuppressed(): Boolean = suppressed

    fun suppress() {
        suppressed = true
    }

    fun release() {
        suppressed = false
    }

    companion object {
        private val INSTANCE = LockGate()

        @JvmStatic
        fun instance(): LockGate = INSTANCE
    }
}
