// Stand-in for the OpenTok Android SDK (com.opentok.android), which is not served complete:
// only the members the app calls. The camera publisher.
package com.opentok.android;

import android.content.Context;

public class Publisher extends PublisherKit {
    public static class Builder {
        private final Context context;
        private String name;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Publisher build() {
            return new Publisher(context, name);
        }
    }

    private int cameraIndex;

    protected Publisher(Context context, String name) {
        super(context, name);
    }

    /** Switches to the next camera. */
    public void cycleCamera() {
        cameraIndex = (cameraIndex + 1) % 2;
    }

    public int getCameraId() {
        return cameraIndex;
    }
}
