package com.prirero.android.lock.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * How a lock behaves: the app lock reads it from the asset app_lock.json, an event's lock from the
 * event's data (PrireRoEvent.eventLockProperties).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LockProperties implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("isLockEnabled")
    private boolean lockEnabled;
    @JsonProperty("isFingerprintAllowed")
    private boolean fingerprintAllowed;
    @JsonProperty("lockType")
    private String lockType = "pin";
    @JsonProperty("lockTitle")
    private String lockTitle = "";
    @JsonProperty("lockSubtitle")
    private String lockSubtitle = "";
    @JsonProperty("minLength")
    private int minLength;
    @JsonProperty("maxFailedAttempts")
    private int maxFailedAttempts;
    /** Minutes in the background after which the lock shows again. */
    @JsonProperty("expirationTime")
    private long expirationTime;

    public boolean isLockEnabled() {
        return lockEnabled;
    }

    public boolean isFingerprintAllowed() {
        return fingerprintAllowed;
    }

    public String getLockType() {
        return lockType;
    }

    public String getLockTitle() {
        return lockTitle;
    }

    public String getLockSubtitle() {
        return lockSubtitle;
    }

    public int getMinLength() {
        return minLength;
    }

    public int getMaxFailedAttempts() {
        return maxFailedAttempts;
    }

    public long getExpirationTime() {
        return expirationTime;
    }
}
