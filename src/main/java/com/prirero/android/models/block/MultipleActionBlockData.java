package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptButton;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.modules.feed.data.FeedContextualMenu;
import com.prirero.android.modules.feed.data.FeedToolbarActions;
import com.prirero.android.modules.feed.data.LoadPreviousAction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The data of a block with several actions: the tap action, and the actions of a swipe.
 *
 * @param <C> the content
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MultipleActionBlockData<C extends BlockContent>
        extends EmbeddedBlockData<C, MultipleActionBlockData<C>.Actions> {

    private static final long serialVersionUID = 1L;

    @JsonProperty("swipe_actions")
    private List<SwipeAction> swipeActions;

    public List<SwipeAction> getSwipeActions() {
        return swipeActions;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public class Actions implements Serializable {

        private static final long serialVersionUID = 1L;

        @JsonProperty("block_action")
        private AppScriptInfo blockAction;

        @JsonProperty("toggle")
        private AppScriptInfo toggle;

        public AppScriptInfo getBlockAction() {
            return blockAction;
        }

        /** A toggle block's action, run when the user switches it. */
        public AppScriptInfo getToggle() {
            return toggle;
        }

        // The actions of a feed block (topic, comment, inline comment).

        @JsonProperty("feed_toolbar_actions")
        private FeedToolbarActions feedToolbarActions;

        @JsonProperty("left_actions")
        private List<AppScriptButton> leftActions = new ArrayList<>();

        @JsonProperty("right_actions")
        private List<AppScriptButton> rightActions = new ArrayList<>();

        @JsonProperty("moderator_actions")
        private List<AppScriptButton> moderatorActions = new ArrayList<>();

        /** Opens the author's profile (a tap on the avatar or name). */
        @JsonProperty("feed_profile")
        private AppScriptButton feedProfile;

        /** Runs when the supplementary text or icon is tapped. */
        @JsonProperty("supplementary")
        private AppScriptButton supplementary;

        /** Runs when a link in the text is tapped, with the link's "metadata". */
        @JsonProperty("links")
        private AppScriptInfo links;

        @JsonProperty("feed_contextual_menu")
        private FeedContextualMenu feedContextualMenu;

        @JsonProperty("load_previous")
        private LoadPreviousAction loadPrevious;

        /** The footer; empty when the block has none. */
        public FeedToolbarActions getFeedToolbarActions() {
            if (feedToolbarActions == null) {
                feedToolbarActions = new FeedToolbarActions();
            }
            return feedToolbarActions;
        }

        public List<AppScriptButton> getLeftActions() {
            if (leftActions == null) {
                leftActions = new ArrayList<>();
            }
            return leftActions;
        }

        public List<AppScriptButton> getRightActions() {
            if (rightActions == null) {
                rightActions = new ArrayList<>();
            }
            return rightActions;
        }

        public List<AppScriptButton> getModeratorActions() {
            if (moderatorActions == null) {
                moderatorActions = new ArrayList<>();
            }
            return moderatorActions;
        }

        public AppScriptButton getFeedProfile() {
            return feedProfile;
        }

        public AppScriptButton getSupplementary() {
            return supplementary;
        }

        public AppScriptInfo getLinks() {
            return links;
        }

        public FeedContextualMenu getFeedContextualMenu() {
            return feedContextualMenu;
        }

        public LoadPreviousAction getLoadPrevious() {
            return loadPrevious;
        }
    }
}
