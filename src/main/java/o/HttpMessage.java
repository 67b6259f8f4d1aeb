/*
 * Declares access to an HTTP message's named headers and raw body bytes.
 */
package o;

import java.util.Iterator;

public interface HttpMessage {
    Iterator<String> headerNames();

    byte[] body();

    String header(String name);

    boolean hasHeader(String name);

    void setBody(byte[] body);

    void setHeader(String name, String value);
}
