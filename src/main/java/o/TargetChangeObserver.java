/*
 * On each change, hands the stored target to the receiver that arrived as the new value.
 */
package o;

public final class TargetChangeObserver implements ValueObserver {
    public final TargetSource.Target target;

    public TargetChangeObserver(TargetSource.Target target) {
        this.target = target;
    }

    @Override // o.ValueObserver
    public final void onChanged(Object obj) {
        ((TargetDispatcher.Receiver) obj).receive(this.target);
    }
}
