/*
 * Ignores the parameters and returns the context's source wrapped in a ReadResult.
 */
package o;

public final class EmptyReader implements ValueReader {
    @Override
    public final Object read(ReaderContext readerContext, ReadParameters readParameters) {
        return new ReadResult(readerContext.source);
    }
}
