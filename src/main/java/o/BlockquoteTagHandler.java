/*
 * Handles "blockquote" markup tags. For a block tag its children are handled first, then any span
 * factory registered for blockquote nodes styles the tag's range from start to end in the
 * visitor's builder.
 */
package o;

import java.util.Collection;
import java.util.Collections;

public final class BlockquoteTagHandler extends MarkupTagHandler {
    @Override // app.MarkupTagHandler
    public final void handle(MarkupVisitor visitor, MarkupRenderer renderer, MarkupTag tag) {
        if (tag.isBlock()) {
            visitChildren(visitor, renderer, tag.asBlock());
        }
        ReaderContext context = visitor.configuration();
        SpanFactory spanFactory = context.spanFactories.get(BlockquoteNode.class);
        // Without a registered factory the range is left unstyled, though a block tag's children
        // were still handled.
        if (spanFactory != null) {
            SpanSetter.setSpans(visitor.builder(), spanFactory.createSpans(context, visitor.renderProps()), tag.start(), tag.end());
        }
    }

    @Override // app.MarkupTagHandler
    public final Collection<String> getTagNames() {
        return Collections.singleton("blockquote");
    }
}
