/*
 * Extends a WebSocket frame with accessors for its text payload and for a numeric code, and each
 * accessor can reject bad frame data.
 */
package o;

import com.mixpanel.android.java_websocket.exceptions.InvalidDataException;
import com.mixpanel.android.java_websocket.exceptions.InvalidFrameException;
import com.mixpanel.android.java_websocket.framing.Framedata;

public interface FrameDataReader extends Framedata {
    String readText() throws InvalidDataException;

    int readCode() throws InvalidFrameException;
}
