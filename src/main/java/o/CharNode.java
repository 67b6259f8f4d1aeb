/*
 * Tree node holding a single char and sending visitors to their CharNode overload.
 */
package o;

public class CharNode extends Node {
    public char symbol;

    @Override
    public final void accept(Visitor visitor) {
        visitor.visit(this);
    }
}
