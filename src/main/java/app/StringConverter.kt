/*
 * Converts a T value to a nullable string, given an optional context.
 */
package app

import o.`BlockRunner$cancel$1`

public interface StringConverter<T> {
    public fun convert(value: T, context: `BlockRunner$cancel$1`?): String?
}
