/*
 * Supplies a disk cache factory whose directory is a named subfolder of the app cache directory.
 */
package o;

import android.content.Context;

import java.io.File;

public final class ImageDiskCacheFragment extends DiskCacheFactory {
   public ImageDiskCacheFragment(Context context) {
      this(context, "image_manager_disk_cache");
   }

   private ImageDiskCacheFragment(final Context context, final String diskCacheName) {
      // The directory is looked up only when getCacheDirectory() is called; a null app cache
      // directory yields null.
      super(new DiskCacheFactory.CacheDirectoryProvider() {
         @Override
         public final File getCacheDirectory() {
            File cacheDir = context.getCacheDir();
            if(cacheDir == null) {
               return null;
            }
            if(diskCacheName != null) {
               return new File(cacheDir, diskCacheName);
            }
            // Reached only when the name is null, which the public constructor never passes.
            return cacheDir;
         }
      }, 262144000L);
   }
}
