// Stand-in for the OpenTok Android SDK (com.opentok.android), which is not served complete:
// only the members the app calls. A media stream published into a session.
package com.opentok.android;

import java.util.UUID;

public class Stream {
    public enum StreamVideoType {
        StreamVideoTypeCamera,
        StreamVideoTypeScreen,
        StreamVideoTypeCustom
    }

    private final String streamId;
    private final String name;
    private final Connection connection;
    private final Session session;
    private final StreamVideoType streamVideoType;
    boolean hasAudio = true;
    boolean hasVideo = true;

    public Stream(Session session, Connection connection, String name, StreamVideoType streamVideoType) {
        // A random local ID here; in the SDK the service assigns stream IDs.
        this.streamId = UUID.randomUUID().toString();
        this.session = session;
        this.connection = connection;
        this.name = name;
        this.streamVideoType = streamVideoType;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getName() {
        return name;
    }

    public Connection getConnection() {
        return connection;
    }

    public Session getSession() {
        return session;
    }

    public StreamVideoType getStreamVideoType() {
        return streamVideoType;
    }

    public boolean hasAudio() {
        return hasAudio;
    }

    public boolean hasVideo() {
        return hasVideo;
    }
}
