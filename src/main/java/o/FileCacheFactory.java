/*
 * Creates a size-bounded file cache in a directory supplied by a DirectoryProvider, creating that
 * directory first when needed.
 */
package o;

import java.io.File;

public class FileCacheFactory implements FileCache.Factory {
    // Fixed at 250 MB; the size passed to the constructor is not used.
    private final long maxCacheBytes = 262144000;
    private final DirectoryProvider directoryProvider;

    public interface DirectoryProvider {
        File getDirectory();
    }

    public FileCacheFactory(DirectoryProvider directoryProvider, long size) {
        this.directoryProvider = directoryProvider;
    }

    @Override
    public final FileCache create() {
        File directory = this.directoryProvider.getDirectory();
        // Null is returned rather than thrown when no directory is given or it cannot be made, so
        // callers must handle a missing cache.
        if (directory == null) {
            return null;
        }
        // mkdirs runs only when the path is not already a directory; if a plain file sits at that
        // path, mkdirs fails and create returns null.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            return null;
        }
        return new DirectoryCaches.BoundedCache(directory, this.maxCacheBytes);
    }
}
