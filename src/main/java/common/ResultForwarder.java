/*
 * Receives a result through a, casts it to ResultItem and passes it to the listener reached
 * through owner.this$0, dropping it when that listener is null.
 */
package common;

import com.pspdfkit.internal.di;

public final class ResultForwarder implements di.b {
    private ResultSource.Callback owner;

    @Override
    public final void a(di source, Object result) {
        ResultItem item = (ResultItem) result;
        ResultSource.Listener listener = this.owner.this$0.listener;
        if (listener != null) {
            listener.onResult(item);
        }
    }

    public ResultForwarder(ResultSource.Callback owner) {
        this.owner = owner;
    }
}
