package common;

/**
 * Properties of FilterEvent: is_old_agenda (the filter screen is enabled) and
 * filters_applied_or_changed (the filters were saved).
 */
public class FilterProperties extends EventProperties {

    public boolean isOldAgenda;
    public boolean filtersAppliedOrChanged;

    public void setEnabled(boolean enabled) {
        this.isOldAgenda = enabled;
    }

    public void setSaved(boolean saved) {
        this.filtersAppliedOrChanged = saved;
    }
}
