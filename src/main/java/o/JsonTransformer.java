/*
 * A single-method contract that maps one JSONObject to another JSONObject.
 */
package o;

import org.json.JSONObject;

public interface JsonTransformer {
    JSONObject transform(JSONObject json);
}
