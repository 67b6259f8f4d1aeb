/*
 * Descriptor with tag 20 whose content is one unsigned byte, the profile level indication index;
 * equality and hashing use only that byte.
 */
package o;

import java.io.IOException;
import java.nio.ByteBuffer;

@DescriptorTag(tag = 20)
public class ProfileLevelIndicationDescriptor extends BaseDescriptor {
    private int profileLevelIndicationIndex;

    @Override
    public final void readContent(ByteBuffer byteBuffer) throws IOException {
        // Only the first byte is read; extra content bytes are skipped because parse advances by
        // the full size, while empty content makes get() throw BufferUnderflowException.
        int read = byteBuffer.get();
        // Converts the signed byte to 0..255, so 0xFF read as -1 becomes 255.
        if (read < 0) {
            read += 256;
        }
        this.profileLevelIndicationIndex = read;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ProfileLevelIndicationDescriptor");
        stringBuilder.append("{profileLevelIndicationIndex=");
        // Printed in hex, so an index of 255 shows as "ff".
        stringBuilder.append(Integer.toHexString(this.profileLevelIndicationIndex));
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        if (this.profileLevelIndicationIndex != ((ProfileLevelIndicationDescriptor) obj).profileLevelIndicationIndex) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash equals the index, so it lies in 0..255 and agrees with equals.
        return this.profileLevelIndicationIndex;
    }
}
