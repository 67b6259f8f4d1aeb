/*
 * Supplies empty implementations of the search callbacks of EncryptedFileHandler$Companion.read,
 * so a subclass overrides only the search events it handles and ignores the rest.
 */
package o;

import java.util.List;

public abstract class safeCall implements EncryptedFileHandler$Companion.read {
    @Override
    public void onSearchCleared() {
    }

    @Override
    public void onSearchCompleted() {
    }

    @Override
    public void onSearchError(Throwable e) {
    }

    @Override
    public void onSearchResultSelected(useCustomCrashReportsEndpoint endpoint) {
    }

    @Override
    public void onSearchStarted(String query) {
    }

    @Override
    public void onMoreSearchResults(List<useCustomCrashReportsEndpoint> list) {
    }
}
