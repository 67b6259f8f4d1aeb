package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.prirero.android.models.DataSource;
import com.prirero.android.models.block.common.HintEditTextBlockInfo;
import com.prirero.android.models.block.common.ListHeaderBlockInfo;
import com.prirero.android.models.block.common.SeparatorBlockInfo;
import com.prirero.android.models.block.common.ToggleBlockInfo;
import com.prirero.android.modules.feed.ConfigBlockInfo;
import com.prirero.android.modules.meeting.MeetingBlockInfo;
import com.prirero.android.modules.feed.CommentBlockInfo;
import com.prirero.android.modules.feed.InlineBlockInfo;
import com.prirero.android.modules.feed.TopicBlockInfo;

import java.io.Serializable;
import java.util.Map;

/**
 * One block of a blocks nav or blocks list, as the server sends it: its type, its data (content
 * and actions), its size in the grid and where its data comes from. The JSON "type" picks the
 * subclass, and the subclass the creator that draws it.
 *
 * @param <C> the content
 * @param <A> the actions
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(
        include = JsonTypeInfo.As.EXISTING_PROPERTY,
        property = "type",
        use = JsonTypeInfo.Id.NAME,
        visible = true
)
@JsonSubTypes({
    // A new subclass only deserializes once its type is listed here.
    @JsonSubTypes.Type(name = "text", value = TextBlockInfo.class),
    @JsonSubTypes.Type(name = "image", value = ImageBlockInfo.class),
    @JsonSubTypes.Type(name = "banner_image", value = ImageBlockInfo.class),
    @JsonSubTypes.Type(name = "list_row", value = ListRowBlockInfo.class),
    @JsonSubTypes.Type(name = "list_header", value = ListHeaderBlockInfo.class),
    @JsonSubTypes.Type(name = "empty_state", value = EmptyStateBlockInfo.class),
    @JsonSubTypes.Type(name = "edit_text", value = HintEditTextBlockInfo.class),
    @JsonSubTypes.Type(name = "separator", value = SeparatorBlockInfo.class),
    @JsonSubTypes.Type(name = "toggle", value = ToggleBlockInfo.class),
    @JsonSubTypes.Type(name = "meeting", value = MeetingBlockInfo.class),
    @JsonSubTypes.Type(name = "config", value = ConfigBlockInfo.class),
    @JsonSubTypes.Type(name = "feed_comment", value = CommentBlockInfo.class),
    @JsonSubTypes.Type(name = "feed_inline", value = InlineBlockInfo.class),
    @JsonSubTypes.Type(name = "feed_topic", value = TopicBlockInfo.class),
})
public abstract class BlockInfo<C extends BlockContent, A> implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("_id")
    private String id;

    @JsonProperty("type")
    private BlockType blockType;

    @JsonProperty("ui")
    private UiInfo uiInfo;

    @JsonProperty("ds")
    private DataSource dataSource;

    @JsonProperty("reload_on")
    private Map<String, Object> reloadOn;

    @JsonProperty("next_page")
    private Object nextPage;

    public String getId() {
        return id;
    }

    public BlockType getBlockType() {
        return blockType;
    }

    public UiInfo getUiInfo() {
        return uiInfo;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public Map<String, Object> getReloadOn() {
        return reloadOn;
    }

    /** The page after this block, when it is the last of a page of a paged list. */
    public Object getNextPage() {
        return nextPage;
    }

    /** The block's "data": content, actions and theme. */
    public abstract EmbeddedBlockData<C, A> getEmbeddedBlockData();

    @JsonIgnore
    public C getContent() {
        EmbeddedBlockData<C, A> data = getEmbeddedBlockData();
        return data != null ? data.getContent() : null;
    }

    @JsonIgnore
    public A getActions() {
        EmbeddedBlockData<C, A> data = getEmbeddedBlockData();
        return data != null ? data.getActions() : null;
    }

    /** A new creator for this kind of block, holding this block. */
    @JsonIgnore
    public BlockCreator<C, A, ?> getNewBlockCreator() {
        return getBlockCreatorInner().withBlockInfo(this);
    }

    /** A new, empty creator for this kind of block. */
    protected abstract BlockCreator<C, A, ?> getBlockCreatorInner();

    /**
     * The block's place in the grid of a blocks nav: half or full width, a height in rows, and
     * whether the next block must start below it.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UiInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        public enum Width {
            @JsonProperty("half") HALF,
            @JsonProperty("full") FULL
        }

        public enum Height {
            @JsonProperty("single") SINGLE(1),
            @JsonProperty("double") DOUBLE(2),
            @JsonProperty("triple") TRIPLE(3);

            private final int heightMultiplier;

            Height(int heightMultiplier) {
                this.heightMultiplier = heightMultiplier;
            }

            /** The height in rows. */
            public int getHeightMultiplier() {
                return heightMultiplier;
            }
        }

        @JsonProperty("width")
        private Width width = Width.FULL;

        @JsonProperty("height")
        private Height height = Height.SINGLE;

        @JsonProperty("next_below")
        private boolean nextBlockBelowRequired;

        public Width getWidth() {
            return width;
        }

        public Height getHeight() {
            return height;
        }

        public boolean isNextBlockBelowRequired() {
            return nextBlockBelowRequired;
        }
    }
}
