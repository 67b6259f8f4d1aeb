// Stand-in for the OpenTok Android SDK (com.opentok.android), which is not served complete:
// only the members the app calls. A connection of a client to a session.
package com.opentok.android;

public class Connection {
    private final String connectionId;
    private final String data;
    private final long creationTime;

    public Connection(String connectionId, String data) {
        this.connectionId = connectionId;
        this.data = data;
        this.creationTime = System.currentTimeMillis();
    }

    public String getConnectionId() {
        return connectionId;
    }

    public String getData() {
        return data;
    }

    public long getCreationTime() {
        return creationTime;
    }
}
