/*
 * A markup tag with a name, attributes and start and end offsets. Block tags form a parent and
 * child tree, and inline tags add nothing.
 */
package o;

import java.util.List;
import java.util.Map;

public interface MarkupTag {
    Block asBlock();

    int start();

    Map<String, String> attributes();

    String name();

    boolean isInline();

    int end();

    boolean isBlock();

    public interface Block extends MarkupTag {
        Block parent();

        List<Block> children();
    }

    public interface Inline extends MarkupTag {
    }
}
