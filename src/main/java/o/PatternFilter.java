/*
 * Rejects a tracked event when any registered attribute key has a non-null value whose string form
 * fully matches that key's pattern, and allows it otherwise.
 */
package o;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

@Deprecated
public abstract class PatternFilter implements PreferenceFilter
{
    private Map<String, Pattern> patterns;
    
    public PatternFilter() {
        this.patterns = new HashMap<String, Pattern>();
    }
    
    @Override
    public final boolean isAllowed(final TrackedEvent trackedEvent) {
        for (final Map.Entry<String, Pattern> entry : this.patterns.entrySet()) {
            final Object value = trackedEvent.attributes.asMap().get(entry.getKey());
            // matches() needs the whole string to match; for example, the pattern "4" fails on the
            // value 42, so that entry does not reject. With no patterns, every event is allowed.
            if (value != null && entry.getValue().matcher(String.valueOf(value)).matches()) {
                return false;
            }
        }
        return true;
    }
}
