/*
 * Hands a fixed string to a ready target's listener once ActionGuard.check has run.
 */
package o;

final class TargetActionCallback implements ActionTarget.Callback {
  private String value;

  TargetActionCallback(String value) {
    this.value = value;
  }

  @Override
  public final void onTargetReady(final ActionTarget target) {
    ActionGuard.check();
    target.listener.onValue(value);
  }
}
