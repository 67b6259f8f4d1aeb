package o;

import android.content.Context;

import java.util.List;

/**
 * Dependencies are named by their factory classes, not by component types.
 */
public interface ComponentFactory<T> {

    /**
     * Returns the component's dependencies.
     *
     * @return List of class tokens for necessary dependencies
     */
    List<Class<? extends ComponentFactory<?>>> getDependencies();

    /**
     * Creates the component.
     *
     * @param context context
     * @return Component instance
     */
    T create(Context context);
}
