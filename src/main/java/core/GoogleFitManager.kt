package core

import android.app.Activity
import android.content.Context

/**
 * The app's access to the step counts of Google Fit (the "steps" function).
 *
 * Google Fit's client (play-services-fitness, with play-services-auth for its sign-in) is served by
 * no registry this build reaches, so this copy has no Google Fit client: Google Fit reports itself
 * unsupported, no account is signed in, the permissions are never granted, and every step read
 * fails with [NOT_AVAILABLE].
 */
object GoogleFitManager {
    const val NOT_AVAILABLE = "Google Fit is not available"

    /** The Google Fit data the app asks for: the step count deltas, read only. */
    class FitnessOptions internal constructor(val dataTypes: List<String>)

    fun isGoogleFitSupported(): Boolean = false

    fun isSignedIn(activity: Activity): Boolean = false

    fun signIn(activity: Activity) {
        // No Google Fit client: nothing to sign in to.
    }

    fun buildFitnessOptions(): FitnessOptions = FitnessOptions(listOf("com.google.step_count.delta"))

    fun hasPermissions(activity: Activity, fitnessOptions: FitnessOptions): Boolean = false

    fun requestPermissions(activity: Activity, fitnessOptions: FitnessOptions) {
        // No Google Fit client: no permission screen to show.
    }

    /** The steps between [from] and [to] (seconds) as {"steps", "from", "to"}; throws without Google Fit. */
    fun fetchSteps(from: Long, to: Long): Map<String, Any> =
        throw IllegalStateException(NOT_AVAILABLE)

    fun readSteps(context: Context, startTime: Long, endTime: Long, callback: GoogleFitCallbacks.ValueCallback) {
        callback.onValueError(NOT_AVAILABLE)
    }
}
