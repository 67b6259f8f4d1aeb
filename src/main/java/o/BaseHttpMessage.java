/*
 * Stores an HTTP message's headers and body, keeping the headers in a sorted map that ignores case
 * in names.
 */
package o;

import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

public class BaseHttpMessage implements HttpMessage {
    /**
     * Null until setBody is called. The array is kept by reference, so later changes the caller
     * makes to it show up here.
     */
    private byte[] body;
    // Header names are matched without regard to case.
    public TreeMap<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    @Override
    public final Iterator<String> headerNames() {
        // The iterator cannot remove entries, but the headers map is public and can still be
        // changed directly.
        return Collections.unmodifiableSet(this.headers.keySet()).iterator();
    }

    @Override
    public final String header(String name) {
        String value = this.headers.get(name);
        // A missing header reads as an empty string, so hasHeader is the only way to tell absent
        // from empty.
        return value == null ? "" : value;
    }

    @Override
    public final byte[] body() {
        return this.body;
    }

    @Override
    public final void setBody(byte[] body) {
        this.body = body;
    }

    @Override
    public final void setHeader(String name, String value) {
        // Replaces any existing value whose name differs only in case, for example Content-Type
        // and content-type.
        this.headers.put(name, value);
    }

    @Override
    public final boolean hasHeader(String name) {
        return this.headers.containsKey(name);
    }
}
