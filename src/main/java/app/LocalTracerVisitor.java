/*
 * Visitable node whose accept passes the node itself to the visitor.
 */
package app;

public final class LocalTracerVisitor extends VisitableNode {
    @Override
    public final void accept(TreeVisitor visitor) {
        visitor.visit(this);
    }
}
