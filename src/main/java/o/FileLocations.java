/*
 * Supplies six file paths: cache, backup, icon, remote action, read and write.
 */
package o;

import java.io.File;

public interface FileLocations {
    File getCacheFile();

    File getBackupFile();

    File getIconFile();

    File getRemoteActionFile();

    File getReadFile();

    File getWriteFile();
}
