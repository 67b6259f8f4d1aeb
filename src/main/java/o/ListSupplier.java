package o;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** Supplies a new list as a collector's container. */
public final class ListSupplier<T> implements Supplier<List<T>> {
    @Override
    public List<T> get() {
        return new ArrayList<>();
    }
}
