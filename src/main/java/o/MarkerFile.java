/*
 * Creates a named, empty marker file in the directory given by the provider, and reports IO errors
 * instead of throwing.
 */
package o;

import java.io.File;
import java.io.IOException;

final class MarkerFile {
    final String fileName;
    final DirectoryProvider directoryProvider;

    public MarkerFile(String fileName, DirectoryProvider directoryProvider) {
        this.fileName = fileName;
        this.directoryProvider = directoryProvider;
    }

    public final boolean create() {
        try {
            // createNewFile returns false when the file already exists, so create is true only
            // when this call made the file.
            return new File(this.directoryProvider.getDirectory(), this.fileName).createNewFile();
        } catch (IOException e) {
            ErrorReporter.report();
            return false;
        }
    }
}
