/*
 * Visitable node whose accept hands itself to the visitor's visit method, giving double dispatch.
 */
package o;

public class SpanInterceptor extends VisitableNode {
    @Override
    public final void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
