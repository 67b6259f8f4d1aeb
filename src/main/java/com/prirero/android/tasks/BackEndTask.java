package com.prirero.android.tasks;

import com.prirero.android.concurrent.AsyncTask;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import shared.LogExtensionsKt;

public abstract class BackEndTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private boolean showErrors = true;

    /**
     * Simple exception that extends IOException an is used to indicate an error
     * in communicating with the Service that is known and described.
     */
    public static class BackEndException extends IOException {
        private static final long serialVersionUID = 3720441522555284487L;


        public final int code;
        public final String message;

        /**
         * @param message Human understandable exception message. For debugging or a general error message for users if the case.
         * @param t The reason that triggered this error.
         */
        public BackEndException(String message, Throwable t) {
            // This form always uses code 1136. The superclass message carries the "code; " prefix,
            // while the message field keeps only the caller's text.
            super(1136 + "; " + message, t);
            this.code = 1136;
            this.message = message;
        }




        /**
         * @param code The error code that describes this problem.
         * @param message Human understandable exception message. For debugging or a general error message for users if the case.
         */
        public BackEndException(int code, String message) {
            super(code + "; " + message);
            this.code = code;
            this.message = message;
        }
    }

    @Override
    public void onError(Throwable t) {
        // Unwraps one level so a BackEndException thrown inside the task still reaches
        // onBackEndError instead of the generic logger.
        if (t instanceof ExecutionException) {
            t = t.getCause();
        }
        if (t instanceof BackEndException) {
            onBackEndError((BackEndException) t);
        } else {
            LogExtensionsKt.logException(t);
        }
    }

    /**
     * Logs only while showErrors is true; subclasses can override this to react to the error code.
     */
    public void onBackEndError(BackEndException rsErr) {
        if (showErrors) {
            LogExtensionsKt.logError(rsErr, "An error at communicating to REST service: ");
        }
    }
}
