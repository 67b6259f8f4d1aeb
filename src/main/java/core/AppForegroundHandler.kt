package core

/** The app coming to the foreground: the foreground state is read again (LifecycleTracker). */
object AppForegroundHandler {

    @JvmStatic
    fun onForeground() {
        LifecycleTracker.instance.refresh()
    }
}
