package app;

import android.net.Uri;

/**
 * A callback to receive information about whether a document was signed or not.
 */
public interface DocumentSigningListener {

    /**
     * Called if the document was successfully signed.
     *
     * @param signedDocument Uri of the signed document.
     */
    void onDocumentSigned(Uri signedDocument);

    /**
     * Called if there was an error signing the document.
     *
     * @param exception The error that happened during signing.
     */
    void onDocumentSigningError(Throwable exception);

    /**
     * Called if signing was cancelled.
     */
    void onSigningCancelled();
}
