/*
 * Handles the i, em, cite and dfn tags by passing them to the TagRenderer registered under
 * RendererKey, and returns null when no renderer is registered.
 */
package o;

import java.util.Arrays;
import java.util.Collection;

public final class ItalicTagHandler extends TagHandler {
    @Override
    public final Object handle(ReaderContext context,
                         TagParams tagParams,
                         TagContext tagContext) {
        TagRenderer renderer = context.registry.get(RendererKey.class);
        if(renderer == null) {
            return null;
        }
        return renderer.render(context, tagParams);
    }

    @Override
    public final Collection<String> getTagNames() {
        return Arrays.asList("i", "em", "cite", "dfn");
    }
}
