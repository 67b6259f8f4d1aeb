/*
 * Ignores the configuration and props and returns a new StrikethroughSpan on every call.
 */
package o;

import android.text.style.StrikethroughSpan;

final class StrikethroughSpanFactory implements SpanFactory {
    @Override
    public final Object read(SpanConfiguration configuration, MemoryVitalReader$Companion props) {
        return new StrikethroughSpan();
    }
}
