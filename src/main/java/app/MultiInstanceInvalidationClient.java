/*
 * Keeps one process's table invalidation tracker in step with other instances through a bound
 * invalidation service. The constructor binds the service, and once it connects, run registers the
 * callback, stores the returned clientId and adds trackerObserver to the tracker. Local
 * invalidations then reach trackerObserver, which broadcasts them to the service tagged with
 * clientId. Invalidations from other instances arrive through observer and are dispatched on the
 * executor to matching local observers. On disconnect, the tracker observer is removed and the
 * service reference is cleared.
 */
package app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MultiInstanceInvalidationClient implements ServiceConnection, Runnable {
    /**
     * Id returned by registerCallback; it is sent with every broadcast.
     */
    int clientId;
    InvalidationService service;
    final Context appContext;
    final Executor executor;
    final String name;
    /**
     * Receives invalidations from other instances and hands them to the executor rather than
     * handling them on the binder thread.
     */
    final InvalidationCallback observer = new InvalidationCallback.Stub() {
        @Override
        public final void onInvalidation(final String[] tables) {
            MultiInstanceInvalidationClient.this.executor.execute(new Runnable() {
                @Override
                public final void run() {
                    Set<String> newTables;
                    TableInvalidationTracker currentTracker = MultiInstanceInvalidationClient.this.tracker;
                    String[] names = tables;
                    // The map's lock is held for the whole iteration, so observers are notified
                    // while the lock is still held.
                    synchronized (currentTracker.observerMap) {
                        for (Map.Entry<TableInvalidationTracker.Observer, TableInvalidationTracker.ObserverWrapper> entry : currentTracker.observerMap) {
                            // Skip observers that forward to the invalidation service
                            if (!entry.getKey().isRemote()) {
                                TableInvalidationTracker.ObserverWrapper wrapper = entry.getValue();
                                // Single-table path: on the first case-insensitive match, the
                                // wrapper's prebuilt singleTableSet is reused. For example,
                                // tableNames ["User"] and names ["user","Book"] give
                                // singleTableSet, while names ["Book"] give null.
                                if (wrapper.tableNames.length == 1) {
                                    int length = names.length;
                                    int i = 0;
                                    while (true) {
                                        if (i >= length) {
                                            newTables = null;
                                            break;
                                        }
                                        String name = names[i];
                                        if (name.equalsIgnoreCase(wrapper.tableNames[0])) {
                                            newTables = wrapper.singleTableSet;
                                            break;
                                        }
                                        i++;
                                    }
                                } else {
                                    // Multi-table path: collects the observer's own spelling of
                                    // each matched table. For example, tableNames ["User","Book"]
                                    // and names ["book","Note"] give {"Book"}.
                                    Set<String> hashSet = new HashSet<>();
                                    for (String table : names) {
                                        for (String observedTable : wrapper.tableNames) {
                                            if (observedTable.equalsIgnoreCase(table)) {
                                                hashSet.add(observedTable);
                                                break;
                                            }
                                        }
                                    }
                                    // An empty match becomes null, so observers whose tables were
                                    // untouched are not called.
                                    newTables = hashSet.size() > 0 ? hashSet : null;
                                }
                                if (newTables != null) {
                                    wrapper.observer.onInvalidated(newTables);
                                }
                            }
                        }
                    }
                }
            });
        }
    };
    /**
     * When true, trackerObserver stops broadcasting.
     */
    final AtomicBoolean stopped = new AtomicBoolean(false);
    final ServiceConnection serviceConnection = this;
    final Runnable setUpRunnable = this;
    /**
     * Runs on the executor after a disconnect, detaching trackerObserver from the tracker.
     */
    final Runnable cleanUpRunnable = new Runnable() {
        @Override
        public final void run() {
            MultiInstanceInvalidationClient.this.tracker.removeObserver(MultiInstanceInvalidationClient.this.trackerObserver);
        }
    };
    final TableInvalidationTracker tracker;
    final TableInvalidationTracker.Observer trackerObserver;

    public MultiInstanceInvalidationClient(Context context, String str, Intent intent, final TableInvalidationTracker invalidationTracker, Executor executor) {
        this.appContext = context.getApplicationContext();
        this.name = str;
        this.tracker = invalidationTracker;
        this.executor = executor;
        // The observer covers every table known to the tracker, so any local change is forwarded.
        Set<String> keySet = invalidationTracker.tableIdLookup.keySet();
        this.trackerObserver = new TableInvalidationTracker.Observer((String[]) keySet.toArray(new String[0])) {
            @Override
            public final void onInvalidated(Set<String> set) {
                if (MultiInstanceInvalidationClient.this.stopped.get()) {
                    return;
                }
                try {
                    InvalidationService invalidationService = MultiInstanceInvalidationClient.this.service;
                    if (invalidationService != null) {
                        // The clientId is sent along with each broadcast so the service can tell
                        // which client each invalidation came from.
                        invalidationService.broadcastInvalidation(MultiInstanceInvalidationClient.this.clientId, (String[]) set.toArray(new String[0]));
                    }
                } catch (RemoteException ignored) {
                }
            }

            @Override
            final boolean isRemote() {
                // Returning true makes the remote dispatch above skip this observer, so changes
                // received from other instances are not broadcast again.
                return true;
            }
        };
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not already
        // running.
        this.appContext.bindService(intent, this.serviceConnection, 1);
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        InvalidationService connectedService;
        // With no binder, service stays null and the setup in run does nothing.
        if (iBinder == null) {
            connectedService = null;
        } else {
            // Use the local instance when bound in-process, otherwise a binder proxy
            IInterface localInterface = iBinder.queryLocalInterface("androidx.room.IMultiInstanceInvalidationService");
            connectedService = localInterface != null && localInterface instanceof InvalidationService ? (InvalidationService) localInterface
                    : new InvalidationService.Stub.Proxy(iBinder);
        }
        this.service = connectedService;
        // Registration is a binder call, so it is deferred to the executor.
        this.executor.execute(this.setUpRunnable);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        this.executor.execute(this.cleanUpRunnable);
        // Clearing the reference right away makes trackerObserver skip broadcasts, even before
        // cleanUpRunnable has run.
        this.service = null;
    }

    @Override
    public final void run() {
        try {
            InvalidationService boundService = this.service;
            if (boundService != null) {
                // The callback is registered first, so clientId is set before trackerObserver can
                // start broadcasting. If registration throws RemoteException, the observer is
                // never added.
                this.clientId = boundService.registerCallback(this.observer, this.name);
                this.tracker.addObserver(this.trackerObserver);
            }
        } catch (RemoteException ignored) {
        }
    }
}
