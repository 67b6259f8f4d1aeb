/*
 * Contract for filters that test single items and narrow lists of FilterableItem.
 */
package o;

import java.util.List;

public interface ItemFilter<T> {
    FilterId DEFAULT_KEY = FilterId.of(new Object());

    public abstract boolean apply(T t);

    FilterId create();

    List<FilterableItem> filter(List<FilterableItem> list);
}
