/*
 * Block node holding a hosts string; accept dispatches to the visitor's TracedHosts overload.
 */
package o;

public class TracedHosts extends BlockNode {
  public String hosts;

  @Override public final void accept(NodeVisitor visitor) {
    visitor.visit(this);
  }
}
