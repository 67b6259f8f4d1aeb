/*
 * Callbacks for a Glide load's failure or loaded resource, each returning a boolean.
 */
package o;

import com.bumptech.glide.load.engine.GlideException;

public interface ResourceListener<R> {
  boolean onLoadFailed(GlideException e);

  boolean onResourceLoaded(R resource);
}
