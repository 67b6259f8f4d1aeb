package o;

import common.EventProperties;

/**
 * Properties of a timed event: the duration in seconds that AnalyticsManager measures between the
 * event's start and its end.
 */
public class DurationProperty extends EventProperties {

    public long duration;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
