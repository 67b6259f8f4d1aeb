/*
 * Node that can only be parented by another TracingBlock, which lets getBlock cast its parent
 * without checking.
 */
package o;

public abstract class TracingBlock extends Node {
    public final TracingBlock getBlock() {
        return (TracingBlock) super.getParent();
    }

    @Override
    protected final void setParent(Node parent) {
        // A null parent fails instanceof too, so it also throws.
        if (parent instanceof TracingBlock) {
            super.setParent(parent);
            return;
        }
        throw new IllegalArgumentException("Parent of block must also be block (can not be inline)".toString());
    }
}
