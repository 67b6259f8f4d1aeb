/*
 * Contract for a transport backend that sends a request and decorates an event.
 */
package o;

import com.google.android.datatransport.runtime.backends.BackendResponse;

public interface Backend {
    BackendResponse send(BackendRequest request);

    TransportEvent decorate(TransportEvent event);
}
