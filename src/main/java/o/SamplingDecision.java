/*
 * Abstract decision element that is dispatched to the visitor's visitSamplingDecision.
 */
package o;

public abstract class SamplingDecision extends DecisionElement {
   @Override
   public final void accept(SpanVisitor visitor) {
      visitor.visitSamplingDecision(this);
   }
}
