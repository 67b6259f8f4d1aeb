package com.prirero.android.notes.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A note as the note nav loads and saves it: plain text content, or (with rich media text) a list
 * of text and image elements; the id of the document it belongs to, and when it was last edited and
 * made persistent (in seconds).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoteDocument implements Serializable {

    @JsonProperty("content")
    private String content;

    @JsonProperty("parent_doc_id")
    private String parentDocId;

    @JsonProperty("elements")
    private List<NoteElement> noteElements = new ArrayList<>();

    @JsonProperty("timestamp_edited")
    private long timestampEdited;

    @JsonProperty("timestamp_persistent")
    private long timestampPersistent;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getParentDocId() {
        return parentDocId;
    }

    public void setParentDocId(String parentDocId) {
        this.parentDocId = parentDocId;
    }

    public List<NoteElement> getNoteElements() {
        return noteElements;
    }

    public void setNoteElements(List<NoteElement> noteElements) {
        this.noteElements = noteElements;
    }

    public long getTimestampEdited() {
        return timestampEdited;
    }

    public void setTimestampEdited(long timestampEdited) {
        this.timestampEdited = timestampEdited;
    }

    public long getTimestampPersistent() {
        return timestampPersistent;
    }

    public void setTimestampPersistent(long timestampPersistent) {
        this.timestampPersistent = timestampPersistent;
    }

    /**
     * One element of a rich note; "type" tells text from image.
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true)
    @JsonSubTypes({
            @JsonSubTypes.Type(name = "text", value = TextNoteElement.class),
            @JsonSubTypes.Type(name = "image", value = ImageNoteElement.class)
    })
    @JsonIgnoreProperties(ignoreUnknown = true)
    public abstract static class NoteElement implements Serializable {

        @JsonProperty("type")
        private Type type;

        public Type getType() {
            return type;
        }

        public void setType(Type type) {
            this.type = type;
        }

        public enum Type {
            TEXT("text"),
            IMAGE("image");

            private final String value;

            Type(String value) {
                this.value = value;
            }

            @JsonValue
            public String getValue() {
                return value;
            }
        }
    }

    /**
     * A paragraph of text.
     */
    public static class TextNoteElement extends NoteElement {

        @JsonProperty("text")
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * A photo: its URL and when it was added (seconds), which also tags its view.
     */
    public static class ImageNoteElement extends NoteElement {

        @JsonProperty("url")
        private String url;

        @JsonProperty("timestamp")
        private long timestamp;

        /** The picture to upload with the note: its "content_type" and "data". */
        @JsonProperty("image_data")
        private java.util.Map<String, Object> imageData;

        public java.util.Map<String, Object> getImageData() {
            return imageData;
        }

        public void setImageData(java.util.Map<String, Object> imageData) {
            this.imageData = imageData;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }
}
