// Stand-in for the OpenTok Android SDK (com.opentok.android), which is not served complete:
// only the members the app calls. An error reported by the SDK.
package com.opentok.android;

public class OpentokError {
    private final int errorCode;
    private final String message;

    public OpentokError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "OpentokError{code=" + errorCode + ", message=" + message + "}";
    }
}
