/*
 * Output options backed by a DescriptorSource, to which length, text form, equality and hashing
 * all delegate, so two instances are equal exactly when their sources are equal.
 */
package o;

import android.os.ParcelFileDescriptor;

public final class FileDescriptorOptions extends OutputOptionsBase {

  /**
   * Must be set before use, since every method dereferences it.
   */
  public DescriptorSource source;

  @Override
  public final long getLength() {
    return this.source.getLength();
  }

  @Override
  public final String toString() {
    // Reuses the source's text with only the first occurrence of the internal class name replaced
    // by the public one.
    return this.source.toString().replaceFirst("FileDescriptorOutputOptionsInternal", "FileDescriptorOutputOptions");
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (!(obj instanceof FileDescriptorOptions)) {
      return false;
    } else {
      FileDescriptorOptions other = (FileDescriptorOptions) obj;
      return source.equals(other.source);
    }
  }

  @Override
  public final int hashCode() {
    return source.hashCode();
  }

  public abstract static class DescriptorSource {

    /**
     * Package-private constructor keeps subclasses within this package.
     */
    DescriptorSource() { }

    abstract long getLength();

    public abstract ParcelFileDescriptor getParcelFileDescriptor();
  }
}
