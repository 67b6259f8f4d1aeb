// Stand-in for the OpenTok Android SDK (com.opentok.android), which is not served complete:
// only the members the app calls. Publishes the local audio/video; no capturer runs here.
package com.opentok.android;

import android.content.Context;
import android.view.View;

public class PublisherKit {
    public interface AudioLevelListener {
        void onAudioLevelUpdated(PublisherKit publisher, float audioLevel);
    }

    protected final Context context;
    private final String name;
    private boolean publishAudio = true;
    private boolean publishVideo = true;
    private AudioLevelListener audioLevelListener;
    private View view;
    Stream stream;
    Session session;

    protected PublisherKit(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Stream getStream() {
        return stream;
    }

    public Session getSession() {
        return session;
    }

    public boolean getPublishAudio() {
        return publishAudio;
    }

    public void setPublishAudio(boolean publishAudio) {
        this.publishAudio = publishAudio;
        if (stream != null) {
            stream.hasAudio = publishAudio;
        }
    }

    public boolean getPublishVideo() {
        return publishVideo;
    }

    public void setPublishVideo(boolean publishVideo) {
        this.publishVideo = publishVideo;
        if (stream != null) {
            stream.hasVideo = publishVideo;
        }
    }

    public void setAudioLevelListener(AudioLevelListener listener) {
        // The listener is stored but never called here, whereas the SDK reports the publisher's
        // audio levels to it.
        this.audioLevelListener = listener;
    }

    /** The renderer's view (a plain view here). */
    public View getView() {
        if (view == null && context != null) {
            // A blank view here; the SDK's view is the one the camera video renders into.
            view = new View(context);
        }
        return view;
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
