package o;

import java.util.function.Function;

/** A stream mapping step. */
public interface Mapper<T, R> extends Function<T, R> {
}
