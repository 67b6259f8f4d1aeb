/*
 * Document handle extended with syncing: listener registration, access to the client and
 * descriptor, connectivity notifications, a delay for pushing local changes, a switch for server
 * changes and an asynchronous annotation sync reporting progress.
 */
package o;

public interface InstantDocumentSync extends DocumentHandle {
    void addInstantDocumentListener(InstantDocumentListener listener);

    InstantClient getInstantClient();

    InstantDocumentDescriptor getInstantDocumentDescriptor();

    void notifyConnectivityChanged(boolean connected);

    void removeInstantDocumentListener(InstantDocumentListener listener);

    void setDelayForSyncingLocalChanges(long delay);

    void setListenToServerChanges(boolean listen);

    AsyncResult<SyncProgress> syncAnnotationsAsync();
}
