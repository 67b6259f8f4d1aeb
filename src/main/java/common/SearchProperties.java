package common;

/**
 * Properties of SearchEvent: is_old_agenda (search is enabled).
 */
public class SearchProperties extends EventProperties {

    public boolean isOldAgenda;

    public void setEnabled(boolean enabled) {
        this.isOldAgenda = enabled;
    }
}
