/*
 * Holds app, OS and device data fixed at construction, as an immutable SessionData. equals
 * compares against any SessionData through its accessors, so another SessionData type returning
 * equal values also counts as equal.
 */
package o;

public final class StaticSessionData extends SessionData {
    private final SessionData.AppData appData;
    private final SessionData.OsData osData;
    private final SessionData.DeviceData deviceData;

    public StaticSessionData(SessionData.AppData appData, SessionData.OsData osData, SessionData.DeviceData deviceData) {
        this.appData = appData;
        this.osData = osData;
        this.deviceData = deviceData;
    }

    @Override
    public final SessionData.AppData appData() {
        return this.appData;
    }

    @Override
    public final SessionData.OsData osData() {
        return this.osData;
    }

    @Override
    public final SessionData.DeviceData deviceData() {
        return this.deviceData;
    }

    @Override
    public final String toString() {
        return new StringBuilder().append("StaticSessionData{appData=").append(this.appData)
                .append(", osData=").append(this.osData)
                .append(", deviceData=").append(this.deviceData)
                .append("}").toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SessionData) {
            var that = (SessionData) obj;

            // All three components must be non-null, because equals and hashCode call methods on
            // them directly.
            return this.appData.equals(that.appData()) &&
                    this.osData.equals(that.osData()) &&
                    this.deviceData.equals(that.deviceData());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the three hashes in field order as ((app ^ 1000003) * 1000003 ^ os) * 1000003 ^
        // device, and int multiplication wraps silently on overflow.
        return ((this.appData.hashCode() ^ 1000003) * 1000003 ^ this.osData.hashCode()) * 1000003 ^ this.deviceData.hashCode();
    }
}
