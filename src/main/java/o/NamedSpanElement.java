/*
 * Span element with a mutable name, dispatched to the visitor's visitNamedElement.
 */
package o;

public class NamedSpanElement extends SpanElement {
   public String name;

   @Override
   public final void accept(SpanVisitor visitor) {
      visitor.visitNamedElement(this);
   }
}
