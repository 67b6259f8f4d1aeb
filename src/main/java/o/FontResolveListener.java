/*
 * A deprecated lifecycle-owner reference that also exposes a FontResult through getResult.
 */
package o;

@Deprecated
public interface FontResolveListener extends LifecycleOwnerRef {
    FontResult getResult();
}
