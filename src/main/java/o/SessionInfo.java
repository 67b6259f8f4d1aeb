package o;

/**
 * Holds no state, so both constructors give equivalent instances.
 */
public final class SessionInfo {
    public SessionInfo() {}

    // The arguments are not stored.
    public SessionInfo(String first, String second, String third, String fourth, boolean flag) {
        this();
    }
}
