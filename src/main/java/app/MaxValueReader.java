/*
 * Factory that wraps the context's style in a styled element and ignores the attributes.
 */
package app;

public final class MaxValueReader implements ElementFactory {
    @Override
    public final Object create(ReaderContext context, RenderAttributes reader) {
        return new StyledElement(context.style);
    }
}
