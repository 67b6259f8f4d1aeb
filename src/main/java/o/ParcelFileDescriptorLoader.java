/*
 * Gives UriResourceLoader handling for ParcelFileDescriptor by overriding its loading, closing and
 * data-class methods. A content URI is opened read-only through the ContentResolver.
 */
package o;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class ParcelFileDescriptorLoader extends UriResourceLoader<ParcelFileDescriptor> {
  @Override
  protected final void close(ParcelFileDescriptor descriptor) throws IOException {
    // Releases the descriptor that loadResource returned.
    descriptor.close();
  }
  
  public ParcelFileDescriptorLoader(ContentResolver resolver, Uri uri) {
    super(resolver, uri);
  }
  
  @Override
  public final Class<ParcelFileDescriptor> getDataClass() {
    return ParcelFileDescriptor.class;
  }
  
  @Override
  protected final ParcelFileDescriptor loadResource(Uri uri, ContentResolver resolver) throws FileNotFoundException {
    // Mode "r" opens for reading only; the resolver returns an AssetFileDescriptor, which wraps
    // the descriptor handed back.
    AssetFileDescriptor assetFileDescriptor = resolver.openAssetFileDescriptor(uri, "r");
    ParcelFileDescriptor parcelFileDescriptor;
    // A null result becomes a FileNotFoundException that names the URI, so callers see one failure
    // type for a missing file.
    if (assetFileDescriptor != null) {
      parcelFileDescriptor = assetFileDescriptor.getParcelFileDescriptor();
    } else {
      StringBuilder stringBuilder = new StringBuilder("FileDescriptor is null for: ");
      stringBuilder.append(uri);
      throw new FileNotFoundException(stringBuilder.toString());
    } 
    return parcelFileDescriptor;
  }
}
