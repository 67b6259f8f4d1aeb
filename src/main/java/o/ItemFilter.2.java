package o;

import java.util.List;

public interface ItemFilter {
    /**
     * A single key wrapping a fresh object, created once when the interface initializes.
     */
    FilterId DEFAULT_KEY = FilterId.of(new Object());

    FilterId create();

    List<FilterableItem> filter(List<FilterableItem> list);
}
