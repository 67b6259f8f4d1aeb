/*
 * Block node holding an int origin; accept dispatches to the visitor's TraceOrigin overload.
 */
package o;

public class TraceOrigin extends BlockNode {
  public int origin;

  @Override public final void accept(NodeVisitor visitor) {
    visitor.visit(this);
  }
}
