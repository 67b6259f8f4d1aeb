/*
 * Jackson fills the blocks list nav doc from JSON, and three nested Serializable holders group the
 * header image, padding and divider settings, each ignoring unknown keys. Field initializers set
 * defaults that stay when a key is absent: one column in each orientation, and a ListPadding with
 * zero horizontal and vertical padding. The parallax header and divider have no default and are
 * null when absent, so both need a null check before use.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/** Nav doc of navtype "blocks_list_nav": a list of content blocks (the feed and its kin). */
public class BlocksListNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;

    /** Image shown above the list, scrolling slower than the list. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ParallaxHeader implements Serializable {

        private static final long serialVersionUID = 1L;

        @JsonProperty("image_url")
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }

    /** Padding around the list, in dp. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ListPadding implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Primitive ints, so a missing "horizontal" or "vertical" key leaves 0 dp.
         */
        @JsonProperty("horizontal")
        private int horizontal;

        @JsonProperty("vertical")
        private int vertical;

        public int getHorizontal() {
            return horizontal;
        }

        public int getVertical() {
            return vertical;
        }
    }

    /** Line drawn between the list's blocks. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ListDivider implements Serializable {

        private static final long serialVersionUID = 1L;

        @JsonProperty("color")
        private String color;

        /**
         * A missing "height" leaves 0, while a missing "color" stays null.
         */
        @JsonProperty("height")
        private int height;

        public String getColor() {
            return color;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * Primitive booleans, so pull to refresh and search are false unless their keys set them true.
     */
    @JsonProperty("pull_to_refresh")
    private boolean pullToRefreshEnabled;

    @JsonProperty("searchable")
    private boolean searchable;

    @JsonProperty("parallax_header")
    private ParallaxHeader parallaxHeader;

    @JsonProperty("landscape_column_thin")
    private boolean landscapeColumnThin;

    /**
     * Starts at 1 so an absent key gives one column; a value present in the JSON, 0 included,
     * replaces it.
     */
    @JsonProperty("landscape_columns")
    private int landscapeColumnCount = 1;

    @JsonProperty("portrait_columns")
    private int portraitColumnCount = 1;

    /**
     * Only a "list_padding" key in the JSON replaces this default; an explicit null there would
     * make the getter return null.
     */
    @JsonProperty("list_padding")
    private ListPadding listPadding = new ListPadding();

    @JsonProperty("list_divider")
    private ListDivider listDivider;

    @JsonProperty("search_term")
    private String searchTerm;

    public boolean isPullToRefreshEnabled() {
        return pullToRefreshEnabled;
    }

    public ParallaxHeader getParallaxHeader() {
        return parallaxHeader;
    }

    public boolean isLandscapeColumnThin() {
        return landscapeColumnThin;
    }

    public int getLandscapeColumnCount() {
        return landscapeColumnCount;
    }

    public int getPortraitColumnCount() {
        return portraitColumnCount;
    }

    public ListPadding getListPadding() {
        return listPadding;
    }

    public ListDivider getListDivider() {
        return listDivider;
    }

    public boolean isSearchable() {
        return searchable;
    }

    /** The search the list opens with, or null. */
    public String getSearchTerm() {
        return searchTerm;
    }
}
