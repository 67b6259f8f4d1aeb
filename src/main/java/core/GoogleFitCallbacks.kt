package core

/** Callbacks of [GoogleFitManager]'s asynchronous reads. */
interface GoogleFitCallbacks {
    /** One value read from Google Fit (a step count), or the reason it could not be read. */
    interface ValueCallback {
        fun onValueReady(result: Int)
        fun onValueError(errorMessage: String?)
    }
}
