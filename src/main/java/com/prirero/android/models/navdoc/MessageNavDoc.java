/*
 * Jackson fills the conversation or new-message nav doc from JSON, with nested Serializable
 * holders for the app scripts (Actions) and for what the details source loads
 * (ConversationDetails, mapping pid to ParticipantDetails). The getters handle a missing key in
 * different ways. getActions creates an Actions whose scripts are null and keeps it.
 * getAdminPidList, getParticipantList and ConversationDetails.getParticipants return a new empty
 * object on each call without storing it. The remaining getters return null, or false for the
 * video-call flag. The chat name is the only field that can be changed after reading.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Nav doc of navtypes "conversation_nav" and "newmessage_nav": a chat conversation (its messages
 * are rendered rows) or a new message, with the app scripts its buttons run.
 */
public class MessageNavDoc extends RenderableNavDoc {

    private static final long serialVersionUID = 1L;

    /** The app scripts the conversation screens run. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Actions implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Each script is null when its key is absent, including in the default Actions built by
         * getActions, so each one needs a null check before use.
         */
        @JsonProperty("send_button")
        private AppScriptInfo sendButton;

        @JsonProperty("participant_interactions")
        private AppScriptInfo participantInteractions;

        @JsonProperty("rename_chat_room")
        private AppScriptInfo renameChatRoom;

        @JsonProperty("mark_message_as_read")
        private AppScriptInfo markMessageAsRead;

        @JsonProperty("on_message_sent")
        private AppScriptInfo onMessageSent;

        public AppScriptInfo getSendButton() {
            return sendButton;
        }

        public AppScriptInfo getParticipantInteractions() {
            return participantInteractions;
        }

        public AppScriptInfo getRenameChatRoom() {
            return renameChatRoom;
        }

        public AppScriptInfo getMarkMessageAsRead() {
            return markMessageAsRead;
        }

        public AppScriptInfo getOnMessageSent() {
            return onMessageSent;
        }
    }

    /** One participant of a conversation, as the details source gives it. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ParticipantDetails implements Serializable {

        private static final long serialVersionUID = 1L;

        @JsonProperty("full_name")
        private String fullName;

        @JsonProperty("description")
        private String description;

        @JsonProperty("image_url")
        private String imageUrl;

        public String getFullName() {
            return fullName;
        }

        public String getDescription() {
            return description;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    /** What the conversation's details source loads: its participants by pid. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ConversationDetails implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Keyed by pid, and each value binds as a ParticipantDetails that ignores unknown keys.
         */
        @JsonProperty("participants")
        private Map<String, ParticipantDetails> participants;

        public Map<String, ParticipantDetails> getParticipants() {
            // A missing "participants" gives a new empty HashMap on each call, so entries put into
            // it are not kept.
            return participants != null ? participants : new HashMap<>();
        }
    }

    @JsonProperty("actions")
    private Actions actions;

    @JsonProperty("chat_name")
    private String chatName;

    /**
     * Boxed Integer, so an absent limit is null and stays distinct from 0.
     */
    @JsonProperty("max_users")
    private Integer maxUsers;

    @JsonProperty("admin_pids")
    private List<String> adminPidList;

    /**
     * Primitive, so it is false when the key is absent.
     */
    @JsonProperty("enable_video_calls")
    private boolean enableVideoCalls;

    /** The nav doc whose data source loads the conversation's details. */
    @JsonProperty("details")
    private NavDoc details;

    /** Render info of the participant search's rows. */
    @JsonProperty("participant_list")
    private NavDoc.RenderInfo participantList;

    /**
     * Each recipient is a raw map holding whatever keys and value types the JSON gives; the list
     * is null when the key is absent.
     */
    @JsonProperty("recipients")
    private List<Map<String, Object>> recipients;

    @JsonProperty("message")
    private String message;

    public Actions getActions() {
        // Created once and stored, so later calls return the same Actions object.
        if (actions == null) {
            actions = new Actions();
        }
        return actions;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public Integer getMaxUsers() {
        return maxUsers;
    }

    public List<String> getAdminPidList() {
        // A new empty list on each call when the key is absent; adding to it does not change the
        // doc.
        return adminPidList != null ? adminPidList : new ArrayList<>();
    }

    public boolean getEnableVideoCalls() {
        return enableVideoCalls;
    }

    public NavDoc getDetails() {
        return details;
    }

    public NavDoc.RenderInfo getParticipantList() {
        // A new RenderInfo on each call when the key is absent; it is not stored in the field.
        return participantList != null ? participantList : new NavDoc.RenderInfo();
    }

    public List<Map<String, Object>> getRecipients() {
        return recipients;
    }

    public String getMessage() {
        return message;
    }
}
