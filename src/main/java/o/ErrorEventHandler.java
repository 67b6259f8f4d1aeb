/*
 * Handles TelemetryErrorEvent nodes: it notes the output length, visits the children, then sets
 * spans over the range those children produced.
 */
package o;

final class ErrorEventHandler implements CPUVitalReader$Companion.NodeVisitor {
    @Override
    public final void visit(CPUVitalReader$Companion visitor, TracingInterceptor$Companion node) {
        TelemetryErrorEvent event = (TelemetryErrorEvent) node;
        // The start offset must be read before visiting, or the span range would miss the
        // children's text.
        int start = visitor.length();
        visitor.visitChildren(event);
        visitor.setSpansForNode(event, start);
    }
}
