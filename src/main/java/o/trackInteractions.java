/*
 * Callable that turns a text query against a source into a buffered reactive stream of matches,
 * capped by a limit from the options. The constructor only stores its arguments, and each call()
 * builds a new stream.
 */
package o;

import com.pspdfkit.internal.ii;
import com.pspdfkit.internal.t;
import com.pspdfkit.internal.uf;

import io.reactivex.BackpressureStrategy;

import java.util.concurrent.Callable;

public final class trackInteractions implements Callable {
    private setWebViewTrackingHosts options;
    private String query;
    private trackLongTasks source;

    @Override
    public final Object call() {
        trackLongTasks source = this.source;
        String query = this.query;
        setWebViewTrackingHosts options = this.options;
        // A blank or whitespace-only query gives an empty result without touching the source.
        if (query.trim().length() == 0) {
            return ErrorEvent$Application$Companion.empty();
        }
        if (query.equals("") && ii.a()) {
            return ErrorEvent$Application$Companion.empty();
        }
        // BUFFER keeps every emission when the consumer is slower than the producer.
        ErrorEvent$Application$Companion results = ErrorEvent$Application$Companion.create(new useCustomLogsEndpoint(source, options, query), BackpressureStrategy.BUFFER).subscribeOn(((t) uf.u()).a(5));
        int limit = options.read;
        // Integer.MAX_VALUE means the result count is not limited.
        if (limit == Integer.MAX_VALUE) {
            return results;
        }
        // For example, a limit of 3 passes the first three matches and then completes.
        return results.take(limit);
    }

    public trackInteractions(trackLongTasks source, String query, setWebViewTrackingHosts options) {
        this.source = source;
        this.query = query;
        this.options = options;
    }
}
