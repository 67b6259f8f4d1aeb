/*
 * Tree node holding a destination and a title. accept dispatches to the visitor's TracedRequest
 * overload, and toStringAttributes prints both fields, showing "null" for any field that is not
 * set.
 */
package o;

public class TracedRequest extends TreeNode {
  public String destination;
  private String title;

  public TracedRequest() {
  }

  public TracedRequest(String destination, String title) {
    this.destination = destination;
    this.title = title;
  }

  @Override public final void accept(NodeVisitor visitor) {
    visitor.visit(this);
  }

  @Override protected final String toStringAttributes() {
    return "destination=" + destination + ", " + "title=" + title;
  }
}
