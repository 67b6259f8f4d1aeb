/*
 * Describes a query by name and version, receiving a QueryProgram on open.
 */
package o;

public interface CursorCallback {
    String name();

    void onOpen(QueryProgram program);

    int version();
}
