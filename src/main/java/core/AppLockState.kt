package core

/** Whether the app lock is in force for this run of the app; cleared when the app goes to the background. */
class AppLockState private constructor() {

    @Volatile
    var isActive = false

    companion object {
        private val instance = AppLockState()

        @JvmStatic
        fun getInstance(): AppLockState = instance
    }
}
