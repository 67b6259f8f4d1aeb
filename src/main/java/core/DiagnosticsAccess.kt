package core

/**
 * Whether the user has signed in to diagnostics in this process (DiagnosticsGestureLayout sets it
 * when the sign-in dialog's password matches; later gestures then open diagnostics directly).
 */
object DiagnosticsAccess {
    var isSignedIn: Boolean = false
}
