/*
 * Block parser for a container that goes on over lines indented at least threshold columns, and
 * over blank lines once it has a child; it records whether such a blank line came while the active
 * parser's node was a TracesFilePersistenceStrategy or an ItemNode.
 */
package common;

public final class IndentedContainerParser extends BaseBlockParser {
    private final ItemNode tracer = new ItemNode();
    private int threshold;
    private boolean flagged;

    public IndentedContainerParser(int logThreshold) {
        threshold = logThreshold;
    }

    @Override
    public final boolean canAccept(Node currentTracer) {
        // After such a blank line, a TraceWriter parent is set not compact; any child is accepted
        // either way.
        if (flagged) {
            Node tmpTracer = tracer.getParent();
            if (tmpTracer instanceof TraceWriter) {
                ((TraceWriter) tmpTracer).compact = false;
            }
        }
        return true;
    }

    @Override
    public final Node getNode() {
        return tracer;
    }

    @Override
    public final BlockContinuation checkContinuation(ParserState logRecord) {
        if (logRecord.isBlank()) {
            // A blank line before any child has been added ends the container.
            if (tracer.firstChild == null) {
                return null;
            }

            Node tmpTracer = logRecord.getActiveParser().getNode();

            this.flagged = (tmpTracer instanceof TracesFilePersistenceStrategy || tmpTracer instanceof ItemNode);

            int level = logRecord.getContentIndex();
            return new ContinuationPoint(level, -1, false);
        } else {
            int loggableLevel = logRecord.getIndent();
            // Example: threshold 2 and indent 4 continue at column + 2, while indent 1 returns
            // null and the container ends.
            if (loggableLevel >= this.threshold) {
                int level = logRecord.getColumn() + threshold;
                return new ContinuationPoint(-1, level, false);
            }
        }

        return null;
    }

    @Override
    public final boolean acceptsChildren() {
        return true;
    }
}
