package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;

import java.io.Serializable;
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
    }
}
