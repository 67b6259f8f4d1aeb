package o

internal object BackgroundEventTrackingFilter : (Any?) -> Boolean {
    override fun invoke(it: Any?): Boolean {
        return it is BackgroundEventTracking
    }
}
