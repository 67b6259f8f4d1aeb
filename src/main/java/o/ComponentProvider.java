/*
 * Supplies a component registration whenever one is asked for.
 */
package o;

public interface ComponentProvider {
    ComponentRegistration getComponent();
}
