/*
 * Static pass-through helpers over Android audio APIs: reading a codec's input channel count
 * limits, and attaching a Context to an AudioRecord.Builder before the recorder is built.
 */
package o;

import android.content.Context;
import android.media.AudioRecord;
import android.media.MediaCodecInfo;
import android.util.Range;

public final class AudioCapabilitiesHelper {
    public static int minInputChannelCount(MediaCodecInfo.AudioCapabilities audioCapabilities) {
        return audioCapabilities.getMinInputChannelCount();
    }

    public static Range<Integer>[] inputChannelCountRanges(MediaCodecInfo.AudioCapabilities audioCapabilities) {
        return audioCapabilities.getInputChannelCountRanges();
    }

    public static void applyContext(AudioRecord.Builder builder, Context context) {
        builder.setContext(context);
    }
}
