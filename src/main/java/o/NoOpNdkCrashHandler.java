/*
 * Callbacks for changes in loading, metadata, muted state, first rendered frame and subtitle
 * tracks, plus a statistics report made of text fields, two counts and a time.
 */
package o;

import java.util.List;
import java.util.Map;

public interface NoOpNdkCrashHandler {
    void onLoadingChanged(boolean loading);
    void onMetaData(Map<String, Object> metaData);
    void onMutedStateChanged(boolean muted);
    void onRenderedFirstFrame();
    void onSubtitlesTracksInfoChanged(List<SubtitleTrackInfo> subtitlesTracksInfo);
    void sendStatistics(String name, String category, String action, String label, String origin, String target, int count, int total, long time, String extra);
}
