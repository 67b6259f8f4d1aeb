/*
 * Defines success and failure callbacks for network operations, with failures carrying an
 * IOException.
 */
package o;

import java.io.IOException;

public interface NetworkCallbacks {
    interface Callback {
        void onSuccess();

        void onFailure(IOException exception);
    }
}
