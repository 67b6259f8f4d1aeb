/*
 * Holds one row of the events table, keyed by appEIDPID, and is the same shape Jackson reads and
 * writes. Plain ids, flags and strings are kept as they come, next to many loosely typed maps.
 * Several getters derive values instead of returning a field: the user's names and e-mail come
 * from the user map, the dates and display name from eventDescription, the lock settings from the
 * manifest's "event-lock" entry, the time zone from timeZoneName and the auth header from authKey.
 * Equality and hashing use appEIDPID alone, so any two instances of the same stored row compare
 * equal.
 */
package com.prirero.android.domain.data.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.prirero.android.domain.data.model.node.NodeInfo;

import org.joda.time.DateTimeZone;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One activated event of one person (row of the `events` table). The JSON columns are stored as
 * text through the database's Converters; the session, node and bootstrap data are loaded when the
 * event is opened and are not stored.
 */
@Entity(tableName = "events", primaryKeys = {"appEIDPID"})
@JsonIgnoreProperties(ignoreUnknown = true)
public class PrireRoEvent implements Serializable {

    // Fixes the stream id for Java serialization, so a serialized event reads back only into a
    // class with the same value; the transient fields are not written.
    private static final long serialVersionUID = 1L;

    // The name of the one header that getServerAuthHeaders builds, paired with authKey.
    private static final String AUTH_KEY_HEADER = "X-Auth-Key";

    /** The start/end time of an event whose dates are not known; compared by reference. */
    public static final org.joda.time.DateTime UNKNOWN_DATE_TIME = new org.joda.time.DateTime(0L, DateTimeZone.UTC);
    // Each @NonNull field starts as an empty string, list or map, so an event that Jackson fills
    // from JSON keeps that empty value for any key the JSON leaves out.
    @NonNull
    private String eid = "";
    @NonNull
    private String pid = "";
    // The primary key of the events table; equals, hashCode and the DAO's deleteEventById all
    // match on this value alone, and insertEvent replaces any row with the same key.
    @NonNull
    private String appEIDPID = "";
    @NonNull
    private String actCode = "";
    // Sent as the X-Auth-Key header value by getServerAuthHeaders; an empty value is still sent.
    @NonNull
    private String authKey = "";
    @NonNull
    private String imgUrl = "";
    private boolean isActivating;
    // The DAO's getInvitationEventsFlow selects the rows where this is stored as 1.
    private boolean isInvitation;
    private boolean isTestEvent;
    @NonNull
    private List<String> languages = new java.util.ArrayList<>();
    @NonNull
    private String mixPanelPID = "";
    @NonNull
    private String activationUUID = "";
    @NonNull
    private String privateKey = "";
    // Its "event-lock" entry, when present, is what getEventLockProperties converts.
    @NonNull
    private Map<String, Object> manifest = new HashMap<>();
    @NonNull
    private String nodeUrl = "";
    @NonNull
    private String parentEvent = "";
    @NonNull
    private String categoryId = "";
    // Holds the "title", "start_date" and "end_date" entries that getEventName and descriptionDate
    // read.
    @NonNull
    private Map<String, Object> eventDescription = new HashMap<>();
    @NonNull
    private Map<String, Object> eventSettings = new HashMap<>();
    @NonNull
    private Map<String, Object> eventConfig = new HashMap<>();
    @NonNull
    private Map<String, Object> eventActions = new HashMap<>();
    @NonNull
    private Map<String, Object> i18n = new HashMap<>();
    @NonNull
    private String analyticsEndpoint = "";
    @NonNull
    private Map<String, Object> theme = new HashMap<>();
    @NonNull
    private Map<String, Object> allNavs = new HashMap<>();
    @NonNull
    private Map<String, Object> menuItems = new HashMap<>();
    @NonNull
    private Map<String, Object> bottomBarItems = new HashMap<>();
    @NonNull
    private String offlineBannerUrl = "";
    @NonNull
    private Map<String, Object> offlineAgenda = new HashMap<>();
    private long lastOfflineRefreshMillis;
    @NonNull
    private Map<String, Object> dynamicExtensions = new HashMap<>();
    @NonNull
    private Map<String, Object> config = new HashMap<>();
    // Holds the "fname", "lname" and "email" entries read by getUserFirstName, getUserLastName and
    // getUserEmail.
    @NonNull
    private Map<String, Object> user = new HashMap<>();
    // An ID that getTimeZone resolves; an empty value means the device's zone.
    @NonNull
    private String timeZoneName = "";
    @NonNull
    private String stage = "";
    // Stored as 1 or 0; getActiveEvent and getActiveEventLiveData select the row whose value is 1.
    private boolean activeEvent;
    private boolean isActivationStoryboardChecked;
    @NonNull
    private Map<String, Object> streamID3Enabled = new HashMap<>();
    @NonNull
    private String anonymizedPid = "";

    // @Ignore keeps this out of the table, @JsonIgnore out of JSON and transient out of Java
    // serialization, so an event read back by any of these has it null until set again; the same
    // holds for nodeInfo and bootstrapData.
    @Ignore
    @JsonIgnore
    private transient Session sessionData;

    @Ignore
    @JsonIgnore
    private transient NodeInfo nodeInfo;

    @Ignore
    @JsonIgnore
    private transient Map<String, Object> bootstrapData;

    // Jackson builds events through this constructor and then fills them through the setters.
    public PrireRoEvent() {
    }

    // Stores each argument as given, with no check, so a null argument replaces the field's empty
    // default.
    public PrireRoEvent(String eid, String pid, String appEIDPID, String actCode, String authKey, String imgUrl, boolean isActivating, boolean isInvitation, boolean isTestEvent, List<String> languages, String mixPanelPID, String activationUUID, String privateKey, Map<String, Object> manifest, String nodeUrl, String parentEvent, String categoryId, Map<String, Object> eventDescription, Map<String, Object> eventSettings, Map<String, Object> eventConfig, Map<String, Object> eventActions, Map<String, Object> i18n, String analyticsEndpoint, Map<String, Object> theme, Map<String, Object> allNavs, Map<String, Object> menuItems, Map<String, Object> bottomBarItems, String offlineBannerUrl, Map<String, Object> offlineAgenda, long lastOfflineRefreshMillis, Map<String, Object> dynamicExtensions, Map<String, Object> config, Map<String, Object> user, String timeZoneName, String stage, boolean activeEvent, boolean isActivationStoryboardChecked, Map<String, Object> streamID3Enabled, String anonymizedPid) {
        this.eid = eid;
        this.pid = pid;
        this.appEIDPID = appEIDPID;
        this.actCode = actCode;
        this.authKey = authKey;
        this.imgUrl = imgUrl;
        this.isActivating = isActivating;
        this.isInvitation = isInvitation;
        this.isTestEvent = isTestEvent;
        this.languages = languages;
        this.mixPanelPID = mixPanelPID;
        this.activationUUID = activationUUID;
        this.privateKey = privateKey;
        this.manifest = manifest;
        this.nodeUrl = nodeUrl;
        this.parentEvent = parentEvent;
        this.categoryId = categoryId;
        this.eventDescription = eventDescription;
        this.eventSettings = eventSettings;
        this.eventConfig = eventConfig;
        this.eventActions = eventActions;
        this.i18n = i18n;
        this.analyticsEndpoint = analyticsEndpoint;
        this.theme = theme;
        this.allNavs = allNavs;
        this.menuItems = menuItems;
        this.bottomBarItems = bottomBarItems;
        this.offlineBannerUrl = offlineBannerUrl;
        this.offlineAgenda = offlineAgenda;
        this.lastOfflineRefreshMillis = lastOfflineRefreshMillis;
        this.dynamicExtensions = dynamicExtensions;
        this.config = config;
        this.user = user;
        this.timeZoneName = timeZoneName;
        this.stage = stage;
        this.activeEvent = activeEvent;
        this.isActivationStoryboardChecked = isActivationStoryboardChecked;
        this.streamID3Enabled = streamID3Enabled;
        this.anonymizedPid = anonymizedPid;
    }

    @NonNull
    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    @NonNull
    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    @NonNull
    public String getAppEIDPID() {
        return appEIDPID;
    }

    public void setAppEIDPID(String appEIDPID) {
        this.appEIDPID = appEIDPID;
    }

    @NonNull
    public String getActCode() {
        return actCode;
    }

    public void setActCode(String actCode) {
        this.actCode = actCode;
    }

    @NonNull
    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    @NonNull
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isActivating() {
        return isActivating;
    }

    public void setActivating(boolean isActivating) {
        this.isActivating = isActivating;
    }

    public boolean isInvitation() {
        return isInvitation;
    }

    public void setInvitation(boolean isInvitation) {
        this.isInvitation = isInvitation;
    }

    public boolean isTestEvent() {
        return isTestEvent;
    }

    public void setTestEvent(boolean isTestEvent) {
        this.isTestEvent = isTestEvent;
    }

    @NonNull
    public List<String> getLanguages() {
        return languages;
    }

    public void setLanguages(List<String> languages) {
        this.languages = languages;
    }

    @NonNull
    public String getMixPanelPID() {
        return mixPanelPID;
    }

    public void setMixPanelPID(String mixPanelPID) {
        this.mixPanelPID = mixPanelPID;
    }

    @NonNull
    public String getActivationUUID() {
        return activationUUID;
    }

    public void setActivationUUID(String activationUUID) {
        this.activationUUID = activationUUID;
    }

    @NonNull
    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    // Like every map getter here, returns the event's own map and not a copy, so a caller's
    // changes are seen by getEventLockProperties and by the next save of this event.
    @NonNull
    public Map<String, Object> getManifest() {
        return manifest;
    }

    public void setManifest(Map<String, Object> manifest) {
        this.manifest = manifest;
    }

    @NonNull
    public String getNodeUrl() {
        return nodeUrl;
    }

    public void setNodeUrl(String nodeUrl) {
        this.nodeUrl = nodeUrl;
    }

    @NonNull
    public String getParentEvent() {
        return parentEvent;
    }

    public void setParentEvent(String parentEvent) {
        this.parentEvent = parentEvent;
    }

    @NonNull
    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @NonNull
    public Map<String, Object> getEventDescription() {
        return eventDescription;
    }

    public void setEventDescription(Map<String, Object> eventDescription) {
        this.eventDescription = eventDescription;
    }

    @NonNull
    public Map<String, Object> getEventSettings() {
        return eventSettings;
    }

    public void setEventSettings(Map<String, Object> eventSettings) {
        this.eventSettings = eventSettings;
    }

    @NonNull
    public Map<String, Object> getEventConfig() {
        return eventConfig;
    }

    public void setEventConfig(Map<String, Object> eventConfig) {
        this.eventConfig = eventConfig;
    }

    @NonNull
    public Map<String, Object> getEventActions() {
        return eventActions;
    }

    public void setEventActions(Map<String, Object> eventActions) {
        this.eventActions = eventActions;
    }

    @NonNull
    public Map<String, Object> getI18n() {
        return i18n;
    }

    public void setI18n(Map<String, Object> i18n) {
        this.i18n = i18n;
    }

    @NonNull
    public String getAnalyticsEndpoint() {
        return analyticsEndpoint;
    }

    public void setAnalyticsEndpoint(String analyticsEndpoint) {
        this.analyticsEndpoint = analyticsEndpoint;
    }

    @NonNull
    public Map<String, Object> getTheme() {
        return theme;
    }

    public void setTheme(Map<String, Object> theme) {
        this.theme = theme;
    }

    @NonNull
    public Map<String, Object> getAllNavs() {
        return allNavs;
    }

    public void setAllNavs(Map<String, Object> allNavs) {
        this.allNavs = allNavs;
    }

    @NonNull
    public Map<String, Object> getMenuItems() {
        return menuItems;
    }

    public void setMenuItems(Map<String, Object> menuItems) {
        this.menuItems = menuItems;
    }

    @NonNull
    public Map<String, Object> getBottomBarItems() {
        return bottomBarItems;
    }

    public void setBottomBarItems(Map<String, Object> bottomBarItems) {
        this.bottomBarItems = bottomBarItems;
    }

    @NonNull
    public String getOfflineBannerUrl() {
        return offlineBannerUrl;
    }

    public void setOfflineBannerUrl(String offlineBannerUrl) {
        this.offlineBannerUrl = offlineBannerUrl;
    }

    @NonNull
    public Map<String, Object> getOfflineAgenda() {
        return offlineAgenda;
    }

    public void setOfflineAgenda(Map<String, Object> offlineAgenda) {
        this.offlineAgenda = offlineAgenda;
    }

    public long getLastOfflineRefreshMillis() {
        return lastOfflineRefreshMillis;
    }

    public void setLastOfflineRefreshMillis(long lastOfflineRefreshMillis) {
        this.lastOfflineRefreshMillis = lastOfflineRefreshMillis;
    }

    @NonNull
    public Map<String, Object> getDynamicExtensions() {
        return dynamicExtensions;
    }

    public void setDynamicExtensions(Map<String, Object> dynamicExtensions) {
        this.dynamicExtensions = dynamicExtensions;
    }

    @NonNull
    public Map<String, Object> getConfig() {
        return config;
    }

    public void setConfig(Map<String, Object> config) {
        this.config = config;
    }

    @NonNull
    public Map<String, Object> getUser() {
        return user;
    }

    /** The user's first name ("fname" in the user map), or null. */
    public String getUserFirstName() {
        // A non-string value is turned into text, e.g. a number 42 gives "42"; a missing key or a
        // null user map gives null, and the same holds for the last name and e-mail.
        Object value = user == null ? null : user.get("fname");
        return value == null ? null : value.toString();
    }

    /** The user's last name ("lname" in the user map), or null. */
    public String getUserLastName() {
        Object value = user == null ? null : user.get("lname");
        return value == null ? null : value.toString();
    }

    /** The user's id: the participant id the event was activated with. */
    public String getUserId() {
        return pid;
    }

    /** The user's e-mail address ("email" in the user map), or null. */
    public String getUserEmail() {
        Object value = user == null ? null : user.get("email");
        return value == null ? null : value.toString();
    }

    // Returns the very instance held in UNKNOWN_DATE_TIME, so a reference comparison against
    // either works.
    public static org.joda.time.DateTime getUNKNOWN_DATE_TIME() {
        return UNKNOWN_DATE_TIME;
    }

    /** The event's start ("start_date" in the description, in seconds), or UNKNOWN_DATE_TIME. */
    public org.joda.time.DateTime getStartDateTime() {
        return descriptionDate("start_date");
    }

    /** The event's end ("end_date" in the description, in seconds), or UNKNOWN_DATE_TIME. */
    public org.joda.time.DateTime getEndDateTime() {
        return descriptionDate("end_date");
    }

    // Reads one entry of eventDescription as seconds since the epoch; a missing key, a null
    // description or a non-numeric value, such as the string "3600", yields the shared
    // UNKNOWN_DATE_TIME, which callers can test with ==.
    private org.joda.time.DateTime descriptionDate(String key) {
        Object value = eventDescription == null ? null : eventDescription.get(key);
        if (value instanceof Number) {
            // longValue drops any fraction before scaling to milliseconds, e.g. 3600 gives
            // 3,600,000 ms, one hour after the epoch, and 90.7 gives 90,000 ms; the result is in
            // the device's default zone, while the unknown value is in UTC.
            return new org.joda.time.DateTime(((Number) value).longValue() * 1000L);
        }
        return UNKNOWN_DATE_TIME;
    }

    public void setUser(Map<String, Object> user) {
        this.user = user;
    }

    @NonNull
    public String getTimeZoneName() {
        return timeZoneName;
    }

    public void setTimeZoneName(String timeZoneName) {
        this.timeZoneName = timeZoneName;
    }

    @NonNull
    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public boolean isActiveEvent() {
        return activeEvent;
    }

    public void setActiveEvent(boolean activeEvent) {
        this.activeEvent = activeEvent;
    }

    public boolean isActivationStoryboardChecked() {
        return isActivationStoryboardChecked;
    }

    public void setActivationStoryboardChecked(boolean isActivationStoryboardChecked) {
        this.isActivationStoryboardChecked = isActivationStoryboardChecked;
    }

    @NonNull
    public Map<String, Object> getStreamID3Enabled() {
        return streamID3Enabled;
    }

    public void setStreamID3Enabled(Map<String, Object> streamID3Enabled) {
        this.streamID3Enabled = streamID3Enabled;
    }

    @NonNull
    public String getAnonymizedPid() {
        return anonymizedPid;
    }

    public void setAnonymizedPid(String anonymizedPid) {
        this.anonymizedPid = anonymizedPid;
    }

    public Session getSessionData() {
        return sessionData;
    }

    public void setSessionData(Session sessionData) {
        this.sessionData = sessionData;
    }

    public NodeInfo getNodeInfo() {
        return nodeInfo;
    }

    public void setNodeInfo(NodeInfo nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

    public Map<String, Object> getBootstrapData() {
        return bootstrapData;
    }

    public void setBootstrapData(Map<String, Object> bootstrapData) {
        this.bootstrapData = bootstrapData;
    }

    /** The headers that authenticate this person's calls to the event's node. */
    @JsonIgnore
    public Map<String, Object> getServerAuthHeaders() {
        // Builds a new map on each call, so a caller may add its own headers without touching the
        // event; it holds only the X-Auth-Key entry, even when authKey is empty.
        Map<String, Object> headers = new HashMap<>();
        headers.put(AUTH_KEY_HEADER, authKey);
        return headers;
    }

    /** The event's own time zone, the device's when none or an unknown one is stored. */
    @JsonIgnore
    public DateTimeZone getTimeZone() {
        // A null or empty name gives the device zone; otherwise forID resolves it, e.g.
        // "Europe/Paris", and an ID that Joda-Time does not know makes forID throw
        // IllegalArgumentException, which is caught so the device zone is used instead.
        try {
            return timeZoneName == null || timeZoneName.isEmpty() ? DateTimeZone.getDefault() : DateTimeZone.forID(timeZoneName);
        } catch (IllegalArgumentException e) {
            return DateTimeZone.getDefault();
        }
    }

    // The title counts only when it is a String; a missing title or a value of any other type
    // falls back to eid, and @JsonIgnore keeps this derived name out of JSON written from the
    // event.
    @JsonIgnore
    public String getEventName() {
        Object title = eventDescription == null ? null : eventDescription.get("title");
        return title instanceof String ? (String) title : eid;
    }

    // Only appEIDPID is compared, so two instances of the same row are equal even when their other
    // fields or transient data differ; hashCode hashes the same key, which keeps sets and map keys
    // consistent with this.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PrireRoEvent)) return false;
        return appEIDPID.equals(((PrireRoEvent) o).appEIDPID);
    }

    @Override
    public int hashCode() {
        return appEIDPID.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only the three ids, so authKey, privateKey and the maps never appear in this
        // text.
        return "PrireRoEvent(eid=" + eid + ", pid=" + pid + ", appEIDPID=" + appEIDPID + ")";
    }

    /** The event lock's properties: the manifest's "event-lock" entry, or null when the event has no lock. */
    @JsonIgnore
    public com.prirero.android.lock.data.LockProperties getEventLockProperties() {
        // A missing or null "event-lock" entry gives null; otherwise the shared mapper converts
        // the entry into LockProperties, and Jackson's convertValue throws
        // IllegalArgumentException when the entry does not fit that type.
        Object lock = manifest.get("event-lock");
        return lock == null ? null : com.prirero.android.utils.ObjectMapperFactory.getObjectMapper()
                .convertValue(lock, com.prirero.android.lock.data.LockProperties.class);
    }
    /**
     * Whether this person is targeted by the given targets and exceptions, as far as the app can
     * tell without the server: no targets and no exceptions target everyone; anything else is
     * Unknown, and the caller asks the server's targeting endpoint.
     */
    @JsonIgnore
    public TargetingResult isUserTargeted(Object targets, Object exceptions) {
        // Both sides must be empty for Targeted, e.g. null targets and "" exceptions give
        // Targeted, while a one-item list of targets with no exceptions gives Unknown; NotTargeted
        // is never returned here.
        if (isEmptyTargeting(targets) && isEmptyTargeting(exceptions)) {
            return TargetingResult.Targeted;
        }
        return TargetingResult.Unknown;
    }

    // Blank text such as "  ", an empty collection or an empty map counts as empty, like null; any
    // other type, e.g. the number 0 or an array, counts as non-empty and so leads to Unknown.
    private static boolean isEmptyTargeting(Object value) {
        if (value == null) return true;
        if (value instanceof CharSequence) return ((CharSequence) value).toString().trim().isEmpty();
        if (value instanceof java.util.Collection) return ((java.util.Collection<?>) value).isEmpty();
        if (value instanceof Map) return ((Map<?, ?>) value).isEmpty();
        return false;
    }
}
