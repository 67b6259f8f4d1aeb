/*
 * Declares four getters for a count, a priority and whether the state is ready and enabled.
 */
package o;

public interface ScriptWebViewState {

  int getCount();

  int getPriority();

  boolean isReady();

  boolean isEnabled();

}
