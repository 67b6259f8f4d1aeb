/*
 * A tree node carrying one string. accept calls the visitor's LiteralNode overload, and describe
 * renders the node as "literal=" plus the value, giving "literal=null" when the value is unset.
 */
package app;

@SuppressWarnings("serial")
public class LiteralNode extends Node {
    public String value;

    public LiteralNode() {
    }

    @SuppressWarnings("checkstyle:JavadocMethod")
    public LiteralNode(String str) {
        this.value = str;
    }

    @Override
    public final void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected final String describe() {
        return "literal=" + this.value;
    }
}
