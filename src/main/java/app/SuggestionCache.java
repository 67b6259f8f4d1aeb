/*
 * Holds one process-wide map of suggestion data keyed by string, created on the first getInstance
 * call. getSuggestions returns that same map, so all callers read and change one shared map
 * directly.
 */
package app;

import com.prirero.android.models.block.common.HintEditTextBlockCreator;

import java.util.HashMap;
import java.util.Map;

public final class SuggestionCache {

    private static SuggestionCache instance;

    private Map<String, HintEditTextBlockCreator.SuggestionData> suggestions;
    private SuggestionCache() {
        suggestions = new HashMap<>();
    }

    public static SuggestionCache getInstance() {
        if (instance == null) {
            instance = new SuggestionCache();
        }
        return instance;
    }

    public final Map<String, HintEditTextBlockCreator.SuggestionData> getSuggestions() {
        return suggestions;
    }
}
