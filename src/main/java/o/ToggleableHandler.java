/*
 * BaseHandler subclass with a public enabled flag, false until set.
 */
package o;

public abstract class ToggleableHandler extends BaseHandler {
    public boolean enabled;
}
