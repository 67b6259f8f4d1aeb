/*
 * Represents a markup tag found at a start offset, with a name, an attribute map and an end offset
 * that stays -1 until the tag is closed. Two final variants share this state: Block tags link to a
 * parent and may hold child blocks, while Inline tags stand alone. Closing goes through setEnd,
 * which writes the end only once; on a block it also closes each open child at the same offset, so
 * one call can close a whole open subtree.
 */
package o;

import java.util.Collections;
import java.util.List;
import java.util.Map;

abstract class Node implements MarkupTag
{
    final String name;
    final int start;
    final Map<String, String> attributes;
    /**
     * Starts at -1 and is written by setEnd; any value of 0 or more counts as closed, so an end at
     * offset 0 still closes the tag.
     */
    int end;

    protected Node(final String name, final int start, final Map<String, String> map) {
        this.end = -1;
        this.name = name;
        this.start = start;
        this.attributes = map;
    }

    @Override
    public final String name() {
        return this.name;
    }

    @Override
    public final int start() {
        return this.start;
    }

    @Override
    public final int end() {
        return this.end;
    }

    @Override
    public final boolean isClosed() {
        return this.end >= 0;
    }

    @Override
    public Map<String, String> attributes() {
        return this.attributes;
    }

    abstract void setEnd(final int p0);

    static final class Block extends Node implements MarkupTag.BlockTag
    {
        List<Block> children;
        final Block parent;

        Block(final String s, final int n, final Map<String, String> map, final Block parent) {
            super(s, n, map);
            this.parent = parent;
        }

        @Override
        public MarkupTag.BlockTag parent() {
            return parent;
        }

        @Override
        public List<MarkupTag.BlockTag> children() {
            // While no child list exists an empty list is returned; otherwise callers get a
            // read-only view of the live list and cannot add or remove children through it.
            if (children == null) {
                return Collections.emptyList();
            }
            return Collections.unmodifiableList(children);
        }

        @Override
        public Map<String, String> attributes() {
            return this.attributes;
        }

        @Override
        public boolean isBlock() {
            return true;
        }
        
        @Override
        public MarkupTag.BlockTag getAsBlock() {
            return this;
        }

        @Override
        public String toString() {
            return "BlockImpl{name='" + this.name + '\'' + ", start=" + this.start + ", end=" + this.end + ", attributes=" + this.attributes + ", parent=" + ((this.parent != null) ? this.parent.name : null) + ", children=" + this.children + '}';
        }

        @Override
        void setEnd(int end) {
            // A closed block keeps its first end. Example: parent and child both open, setEnd(42)
            // closes both at 42, while a child already closed at 30 keeps 30.
            if (this.end >= 0)
                return;

            this.end = end;
            if (this.children != null) {
                for (final Block block : this.children) {
                    block.setEnd(end);
                }
            }
        }
    }

    static final class Inline extends Node implements MarkupTag.InlineTag
    {
        Inline(final String s, final int n, final Map<String, String> map) {
            super(s, n, map);
        }

        @Override
        public boolean isBlock() {
            return false;
        }

        @Override
        public MarkupTag.BlockTag getAsBlock() {
            // Inline tags have no block form, so isBlock() tells callers whether this call is
            // allowed.
            throw new ClassCastException("Cannot cast Inline instance to Block");
        }

        @Override
        public String toString() {
            return "InlineImpl{name='" + this.name + '\'' + ", start=" + this.start + ", end=" + this.end + ", attributes=" + this.attributes + '}';
        }

        @Override
        void setEnd(int end) {
            if (this.end >= 0)
                return;
            this.end = end;
        }
    }
}
