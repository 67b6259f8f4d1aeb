/*
 * Registers TelemetryErrorEvent support through three hooks. The parser gets a
 * TelemetryDebugEvent$View, the span registry maps the node type to a strikethrough factory, and
 * the visitor registers an ErrorEventHandler for the same type.
 */
package o;

import java.util.Collections;

public final class TelemetryErrorPlugin extends AggregatingVitalMonitor {
    @Override
    public final void configureParser(ParserConfig.Builder builder) {
        builder.write(Collections.singleton(new TelemetryDebugEvent$View()));
    }

    @Override
    public final void read(SpanFactoryRegistry.Builder builder) {
        builder.write(TelemetryErrorEvent.class, new StrikethroughSpanFactory());
    }

    @Override
    public final void configureVisitor(CPUVitalReader$Companion.Builder builder) {
        builder.register(TelemetryErrorEvent.class, new ErrorEventHandler());
    }
}
