/*
 * Callback interface that receives Event objects typed by the listener's parameter.
 */
package o;

public interface EventListener<T>
{
    void onEvent(final Event<T> event);
}
