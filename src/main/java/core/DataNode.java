/*
 * Node holding sequence, marker, label, value and flags, dispatched to visitors through
 * visitDataNode.
 */
package core;

public class DataNode extends Node {

    public int sequence;
    public char marker;
    public String label;
    public String value;
    public int flags;

    @Override
    public final void write(final NodeVisitor callbacks) { callbacks.visitDataNode(this); }

}
