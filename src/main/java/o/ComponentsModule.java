/*
 * Deprecated callback through which an implementation registers components with a Glide instance's
 * Registry.
 */
package o;

import android.content.Context;

import com.bumptech.glide.Registry;

@Deprecated
public interface ComponentsModule
{
    void registerComponents(final Context context, final com.bumptech.glide.Glide glide, final Registry registry);
}
