package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * One event the account is invited to, as the invitations endpoint gives it; an event may carry
 * invitations to its sub-events.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Invitation implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("eid")
    public String eid;

    @JsonProperty("pid")
    public String pid;

    @JsonProperty("actcode")
    public String actcode;

    @JsonProperty("title")
    public Object title;

    @JsonProperty("subtitle")
    public Object subtitle;

    /** Start, in seconds since the epoch. */
    @JsonProperty("start_date")
    public long startDate;

    /** End, in seconds since the epoch. */
    @JsonProperty("end_date")
    public long endDate;

    @JsonProperty("timezone")
    public String timezone;

    @JsonProperty("category_id")
    public String categoryId;

    @JsonProperty("stage")
    public String stage;

    @JsonProperty("venue")
    public Object venue;

    @JsonProperty("node_url")
    public String nodeUrl;

    @JsonProperty("invitations")
    public List<Invitation> invitations;

    public String getEid() {
        return eid;
    }

    public String getPid() {
        return pid;
    }

    public String getActcode() {
        return actcode;
    }

    public List<Invitation> getInvitations() {
        return invitations;
    }
}
