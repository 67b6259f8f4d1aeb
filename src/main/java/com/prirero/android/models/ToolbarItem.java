/*
 * Maps one toolbar item's JSON onto a serializable model, with Jackson filling the private fields
 * by their JSON names and skipping unknown keys. A segmented control's segments are read as
 * Element objects, each with its own title and "on" events. Every list getter gives back a new
 * empty list when the JSON left the list out, so callers can loop without a null check.
 */
package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One item of a nav doc's "toolbar" list: a space, a segmented control or a button. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ToolbarItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum ToolbarItemType {
        @JsonProperty("space") Space,
        @JsonProperty("segmented_control") SegmentedControl,
        @JsonProperty("button") Button,
        @JsonProperty("image_button") ImageButton,
    }

    /** One segment of a segmented control. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Element implements Serializable {

        private static final long serialVersionUID = 1L;

        @JsonProperty("title")
        private String title;

        @JsonProperty("on")
        private List<NavEvent> events;

        public String getTitle() {
            return title;
        }

        /**
         * With "on" absent, a new empty ArrayList comes back on each call, so adding to it stores
         * nothing in the element.
         */
        public List<NavEvent> getEvents() {
            return events != null ? events : new ArrayList<>();
        }
    }

    @JsonProperty("type")
    private ToolbarItemType itemType;

    /** Width of a space; zero or less means a flexible space. */
    @JsonProperty("width")
    private int width;

    @JsonProperty("elements")
    private List<Element> elements;

    @JsonProperty("title")
    private String title;

    @JsonProperty("image")
    private String image;

    @JsonProperty("on")
    private List<NavEvent> events;

    public ToolbarItemType getItemType() {
        return itemType;
    }

    /**
     * A missing "width" leaves the int at 0, which reads as a flexible space.
     */
    public int getWidth() {
        return width;
    }

    public List<Element> getElements() {
        return elements != null ? elements : new ArrayList<>();
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    /**
     * Like Element.getEvents, this falls back to a new empty list when "on" was absent.
     */
    public List<NavEvent> getEvents() {
        return events != null ? events : new ArrayList<>();
    }
}
