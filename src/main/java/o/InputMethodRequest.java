/*
 * Holds a request name and its string parameters as an ActionEventPlan whose description and key
 * are fixed values.
 */
package o;

import java.util.Map;

public class InputMethodRequest implements ActionEventPlan {

    public final String name;
    public final Map<String, String> params;

    public InputMethodRequest(final String name, final Map<String, String> params) {
        this.name = name;
        // The map is kept as passed, not copied, so later caller changes show through.
        this.params = params;
    }

    @Override
    public final String getDescription() {
        return "";
    }

    @Override
    public final String getKey() {
        return "";
    }
}
