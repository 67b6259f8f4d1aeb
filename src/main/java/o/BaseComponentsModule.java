/*
 * Supplies an empty registerComponents, so subclasses override it only when they must register
 * Glide components.
 */
package o;

import android.content.Context;

import com.bumptech.glide.Registry;

public abstract class BaseComponentsModule implements ComponentsModule
{
    @Override
    public void registerComponents(final Context context, final com.bumptech.glide.Glide glide, final Registry registry) {
    }
}
