/*
 * Supplies a connection either asynchronously as a Task or directly as a handle.
 */
package app;

import com.google.android.gms.tasks.Task;

public interface ConnectionProvider {
    Task<ConnectionTaskResult> getConnectionTask();

    ConnectionHandle getConnection();
}
