/*
 * Supplies a no-op implementation whose file lookup always returns null and whose read callback
 * does nothing. The nested Glide ImageHeaderParser never detects an image type and only reads an
 * orientation value.
 */
package o;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class getSTATUS_FILE$dd_sdk_android_release implements popBackStack {
	public File write(commitContentChanged changed) {
		return null;
	}

	public void read(commitContentChanged changed, popBackStack.RemoteActionCompatParcelizer parcelizer) {}

	public static final class read implements ImageHeaderParser {

		@Override
		public final ImageHeaderParser.ImageType write(InputStream inputStream) {
			// Both type checks return UNKNOWN without reading their input.
			return ImageHeaderParser.ImageType.UNKNOWN;
		}

		@Override
		public final int read(InputStream is, createDestination byteArrayPool) throws IOException {
			// The lookup passes 1 as the second argument; a result of 0 becomes -1, the value
			// Glide's ImageHeaderParser uses for an unknown orientation.
			int orientation = (new SemanticsPropertyKey$1(is)).IconCompatParcelizer("Orientation", 1);
			return orientation == 0 ? -1 : orientation;
		}

		@Override
		public final ImageHeaderParser.ImageType write(ByteBuffer byteBuffer) {
			return ImageHeaderParser.ImageType.UNKNOWN;
		}
	}
}
