/*
 * Mapping from F to T; equals is redeclared so its argument is marked as possibly null.
 */
package app;

import javax.annotation.CheckForNull;

public interface Transformer<F, T> {
    T apply(F f);

    @Override
    boolean equals(@CheckForNull Object obj);
}
