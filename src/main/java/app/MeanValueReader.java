/*
 * Factory that returns a new plain element and ignores the context and attributes.
 */
package app;

public final class MeanValueReader implements ElementFactory {
    @Override
    public final Object create(ReaderContext context, RenderAttributes recorder) {
        return new PlainElement();
    }
}
