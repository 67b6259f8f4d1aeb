/*
 * Block node holding a sampler string; accept dispatches to the visitor's TraceSampler overload.
 */
package o;

public class TraceSampler extends BlockNode {
    public String sampler;

    @Override public final void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
