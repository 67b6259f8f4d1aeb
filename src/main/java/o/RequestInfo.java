package o;

/**
 * Info about an API request.
 */
public final class RequestInfo {

    /**
     * Token of the request.
     */
    public final String token;

    /**
     * Listener of the request.
     */
    public final RequestListener listener;

    /**
     * Method of the request.
     */
    public final String method;

    /**
     * Name of the request.
     */
    public final String name;

    /**
     * Path of the request.
     */
    public final String path;

    /**
     * Url of the request.
     */
    public final String url;

    /**
     * Timeout of the request.
     */
    public final int timeout;

    /**
     * Content type of the request.
     */
    public final String contentType;

    /**
     * Body of the request.
     */
    public final String body;

    /**
     * Argument order differs from field order: name, url, method, body, listener, token,
     * contentType, path, timeout. Values are stored as given, with no null or range checks.
     */
    public RequestInfo(
            final String name,
            final String url,
            final String method,
            final String body,
            final RequestListener listener,
            final String token,
            final String contentType,
            final String path,
            final int timeout
    ) {
        this.name = name;
        this.url = url;
        this.method = method;
        this.body = body;
        this.listener = listener;
        this.token = token;
        this.contentType = contentType;
        this.path = path;
        this.timeout = timeout;
    }
}
