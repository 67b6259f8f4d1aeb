/*
 * Extends HttpMessage with a method taking a callback string and a string-returning value().
 */
package o;

public interface ProceedCallback extends HttpMessage {
    void accept(String callback);

    String value();
}
