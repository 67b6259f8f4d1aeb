// Stand-in for the OpenTok Android SDK (com.opentok.android), which is not served complete:
// only the members the app calls. It keeps a session's state in memory (connection, published
// and subscribed streams, listeners); no media or network service is behind it.
package com.opentok.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Session {
    public interface SessionListener {
        void onConnected(Session session);

        void onDisconnected(Session session);

        void onStreamReceived(Session session, Stream stream);

        void onStreamDropped(Session session, Stream stream);

        void onError(Session session, OpentokError error);
    }

    public interface SignalListener {
        void onSignalReceived(Session session, String type, String data, Connection connection);
    }

    public static class Builder {
        private final Context context;
        private final String apiKey;
        private final String sessionId;

        public Builder(Context context, String apiKey, String sessionId) {
            this.context = context;
            this.apiKey = apiKey;
            this.sessionId = sessionId;
        }

        public Session build() {
            return new Session(context, apiKey, sessionId);
        }
    }

    private final Context context;
    private final String apiKey;
    private final String sessionId;
    private SessionListener sessionListener;
    private SignalListener signalListener;
    private Connection connection;
    private final List<PublisherKit> publishers = new ArrayList<>();
    private final List<SubscriberKit> subscribers = new ArrayList<>();

    protected Session(Context context, String apiKey, String sessionId) {
        this.context = context;
        this.apiKey = apiKey;
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Connection getConnection() {
        return connection;
    }

    public void setSessionListener(SessionListener listener) {
        this.sessionListener = listener;
    }

    public void setSignalListener(SignalListener listener) {
        this.signalListener = listener;
    }

    /** Connects with the token; the listener hears onConnected. */
    public void connect(String token) {
        // Connects at once with no server and calls onConnected synchronously; the SDK connects
        // asynchronously and can report onError instead.
        connection = new Connection(UUID.randomUUID().toString(), token);
        if (sessionListener != null) {
            sessionListener.onConnected(this);
        }
    }

    public void disconnect() {
        if (connection == null) {
            return;
        }
        connection = null;
        publishers.clear();
        subscribers.clear();
        if (sessionListener != null) {
            sessionListener.onDisconnected(this);
        }
    }

    /** Publishes the publisher's stream under this session's connection. */
    public void publish(PublisherKit publisher) {
        publisher.stream = new Stream(this, connection, publisher.getName(), Stream.StreamVideoType.StreamVideoTypeCamera);
        publisher.session = this;
        publishers.add(publisher);
    }

    public void unpublish(PublisherKit publisher) {
        if (publishers.remove(publisher)) {
            publisher.stream = null;
            publisher.session = null;
        }
    }

    public void subscribe(SubscriberKit subscriber) {
        subscribers.add(subscriber);
    }

    public void unsubscribe(SubscriberKit subscriber) {
        subscribers.remove(subscriber);
    }

    /** Sends a signal to every connection of the session, this one included. */
    public void sendSignal(String type, String data) {
        if (signalListener != null) {
            // Only this session's own listener hears the signal, under this session's connection;
            // in the SDK the signal travels through the service to the session's other connections
            // as well.
            signalListener.onSignalReceived(this, type, data, connection);
        }
    }
}
