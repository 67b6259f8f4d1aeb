/*
 * Field-less AbstractNode whose write passes itself to visitPlainNode.
 */
package core;

public class PlainNode extends AbstractNode {

    @Override
    public final void write(final NodeVisitor callbacks) { callbacks.visitPlainNode(this); }

}
