/*
 * Identity function on WindowCalculator that returns its argument unchanged.
 */
package o

object SharedElementSourceIdentity : Function1<WindowCalculator, WindowCalculator> {
  override fun invoke(p1: WindowCalculator): WindowCalculator {
    return p1
  }
}
