package o;

import org.json.JSONObject;

/**
 * Converts request info into a JSON request body.
 */
public interface RequestJsonMapper {

    /**
     * Creates a request body from request info.
     *
     * @param requestInfo info about the request
     * @return body of the request
     */
    JSONObject toJson(final RequestInfo requestInfo);
}
