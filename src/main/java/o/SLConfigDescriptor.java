/*
 * Descriptor with tag 6 holding one unsigned byte, predefined; equality and hashing depend only on
 * that value.
 */
package o;

import java.io.IOException;
import java.nio.ByteBuffer;

@DescriptorTag(tag = 6)
public class SLConfigDescriptor extends BaseDescriptor {
    public int predefined;

    @Override
    public final void readContent(ByteBuffer byteBuffer) throws IOException {
        // Empty content makes get() throw BufferUnderflowException; bytes after the first are
        // skipped by parse.
        int read = byteBuffer.get();
        // Converts the signed byte to 0..255, so -1 becomes 255.
        if (read < 0) {
            read += 256;
        }
        this.predefined = read;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SLConfigDescriptor");
        stringBuilder.append("{predefined=");
        stringBuilder.append(this.predefined);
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
        if (this.predefined != ((SLConfigDescriptor) obj).predefined) {
            return false;
        }
        return true;
    }

    /**
     * Because predefined is public and mutable, changing it after storing the object in a hash set
     * changes this hash.
     */
    @Override
    public int hashCode() {
        return this.predefined;
    }
}
