/*
 * Change observer that ignores the changed value and passes its held ComponentManager to
 * ComponentManager.handleChange on every change.
 */
package app;

import com.prirero.android.di.ComponentManager;

public final class ComponentManagerObserver implements ChangeObserver {
    private ComponentManager onHostResume;

    public ComponentManagerObserver(ComponentManager componentManager) {
        this.onHostResume = componentManager;
    }

    @Override
    public final void onChanged(Object obj) {
        ComponentManager.handleChange(this.onHostResume);
    }
}
