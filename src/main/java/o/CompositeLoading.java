/*
 * Chains several LoadTransform steps into one, passing each step's output to the next and
 * returning the last output. Equality, hash code and digest all derive from the wrapped list, so
 * two composites with equal steps in the same order behave as the same transform.
 */
package o;

import android.content.Context;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class CompositeLoading<T> implements LoadTransform<T>
{
    private final Collection<? extends LoadTransform<T>> loadings;
    
    @SafeVarargs
    public CompositeLoading(final LoadTransform<T>... loadings) {
        // Arrays.asList wraps the varargs array as a fixed-size list, and the argument order is
        // the order the steps run in.
        this.loadings = Arrays.asList(loadings);
    }
    
    @Override
    public final LoadResult<T> transform(final Context context, final LoadResult<T> loadResult, final int width, final int height) {
        final Iterator<? extends LoadTransform<T>> iterator = this.loadings.iterator();
        // With no steps the loop never runs, and the input is returned unchanged.
        LoadResult<T> current = loadResult;
        while (iterator.hasNext()) {
            final LoadResult<T> transformed = iterator.next().transform(context, current, width, height);
            // Intermediate results that are neither the input nor the new output are released.
            if (current != null && !current.equals(loadResult) && !current.equals(transformed)) {
                current.recycle();
            }
            current = transformed;
        }
        return current;
    }
    
    @Override
    public final boolean equals(final Object other) {
        return other instanceof CompositeLoading && this.loadings.equals(((CompositeLoading)other).loadings);
    }
    
    @Override
    public final int hashCode() {
        return this.loadings.hashCode();
    }
    
    @Override
    public final void updateDigest(final MessageDigest messageDigest) {
        // Each step adds to the digest in list order, so the same steps in a different order give
        // a different digest.
        final Iterator<? extends LoadTransform<T>> iterator = this.loadings.iterator();
        while (iterator.hasNext()) {
            iterator.next().updateDigest(messageDigest);
        }
    }
}
