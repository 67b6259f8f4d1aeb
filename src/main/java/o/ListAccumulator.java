package o;

import java.util.List;
import java.util.function.BiConsumer;

/** Adds each element to the collector's list. */
public final class ListAccumulator<T> implements BiConsumer<List<T>, T> {
    @Override
    public void accept(List<T> list, T element) {
        list.add(element);
    }
}
