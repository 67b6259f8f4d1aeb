package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The invitations of one account: the events it is invited to and the categories (sections) the
 * event list groups them in.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InvitationResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /** A section of the event list. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Category implements Serializable {

        private static final long serialVersionUID = 1L;

        @JsonProperty("id")
        public String id;

        @JsonProperty("name")
        public String name;

        @JsonProperty("order")
        public int order;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getOrder() {
            return order;
        }
    }

    /** The account (its e-mail) the invitations belong to. */
    @JsonProperty("account")
    private String account;

    /** Where a third-party login continues, if it does. */
    @JsonProperty("url")
    private String url;

    @JsonProperty("invitations")
    private List<Invitation> invitations = new ArrayList<>();

    @JsonProperty("categories")
    private List<Category> categories = new ArrayList<>();

    public String getAccount() {
        return account;
    }

    public String getUrl() {
        return url;
    }

    public List<Invitation> getInvitations() {
        return invitations != null ? invitations : new ArrayList<>();
    }

    public List<Category> getCategories() {
        return categories != null ? categories : new ArrayList<>();
    }
}
