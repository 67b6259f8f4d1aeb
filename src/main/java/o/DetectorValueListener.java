/*
 * Forwards each value set on a ValuePicker to the ValueTarget given at construction by calling its
 * setValue.
 */
package o;

public final class DetectorValueListener implements ValuePicker.OnValueSetListener {
    @Override
    final public void onValueSet(final ValuePicker mediaPeriodHolder, final int n) {
        this.target.setValue(n);
    }

    public DetectorValueListener(final ValueTarget target) {
        this.target = target;
    }

    private ValueTarget target;
}
