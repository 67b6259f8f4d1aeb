/*
 * When the deferred value becomes available, it takes the EventConnector from the provider and
 * registers a ConnectorListener under the name "", then under "crash" if that call returns null.
 * If registration succeeds, it builds an EventReceiver and a BlockingEventLogger and gives the
 * same pair to the listener and to the shared EventProxy. The CrashLogger.getInstance() calls only
 * fetch the instance and do nothing with it.
 */
package app;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("checkstyle:JavadocType")
public final class ConnectorSubscriber implements DeferredValue.Handler {
    private EventProxy proxy;

    public ConnectorSubscriber(EventProxy eventProxy) {
        this.proxy = eventProxy;
    }

    @Override
    public final void onAvailable(ValueProvider readableDownLoader) {
        EventProxy proxy = this.proxy;
        CrashLogger.getInstance();
        // The cast throws ClassCastException if the provider holds anything other than an
        // EventConnector.
        EventConnector readableConfig = (EventConnector) readableDownLoader.get();
        ConnectorEventLogger adapterDowLoader = new ConnectorEventLogger(readableConfig);
        ConnectorListener modelSource = new ConnectorListener();
        EventConnector.Handle handle = readableConfig.register("", modelSource);
        if (handle == null) {
            CrashLogger.getInstance();
            // Retry with "crash" when the first registration is refused.
            handle = readableConfig.register("crash", modelSource);
            if (handle != null) {
                CrashLogger.getInstance();
            }
        }
        if (handle != null) {
            CrashLogger.getInstance();
            EventReceiver filter = new EventReceiver();
            BlockingEventLogger reporter = new BlockingEventLogger(adapterDowLoader, TimeUnit.MILLISECONDS);
            // Holding the proxy lock covers both the handler iteration and all four assignments,
            // so code that syncs on proxy sees the receiver and logger change together.
            synchronized (proxy) {
                Iterator<EventHandler> it = proxy.handlers.iterator();
                // Each pass overwrites filter.handler, so afterwards it holds the last entry of
                // proxy.handlers. With an empty list it stays as the constructor left it.
                while (it.hasNext()) {
                    filter.handler = it.next();
                    CrashLogger.getInstance();
                }
                modelSource.eventReceiver = filter;
                modelSource.eventLogger = reporter;
                proxy.eventReceiver = filter;
                proxy.eventLogger = reporter;
            }
            return;
        }
        // Reached only when both registration attempts returned null; nothing is wired up in that
        // case.
        CrashLogger.getInstance();
    }
}
