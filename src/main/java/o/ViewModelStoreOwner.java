/*
 * Contract for objects that can hand out their ViewModelContainer.
 */
package o;

public interface ViewModelStoreOwner {

    ViewModelContainer getViewModelStore();
}
