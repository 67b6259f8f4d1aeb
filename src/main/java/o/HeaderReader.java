/*
 * Reads a 64-bit ELF file header through a parser, decoding every field in the file's byte order.
 * The constructor stores the program and section header table offsets, entry sizes and program
 * header count in the inherited Header fields. The object then creates section header, program
 * header and dynamic entry readers, each sharing the same parser and this header.
 */
package o;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class HeaderReader extends TwoStatePreference.Header {
    private final ElfFiles.Parser source;

    public HeaderReader(boolean bigEndian, ElfFiles.Parser parser) throws IOException {
        this.bigEndian = bigEndian;
        this.source = parser;
        // One 8-byte buffer is reused for every read; setting its order first makes each
        // multi-byte field decode in the file's endianness.
        ByteBuffer allocate = ByteBuffer.allocate(8);
        allocate.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        parser.readShort(allocate, 16);
        // Offsets follow the 64-bit ELF header layout: 32 and 40 hold the program and section
        // header table offsets, 54 and 58 the entry sizes, 56 the program header count.
        this.programHeaderOffset = parser.readLong(allocate, 32);
        this.sectionHeaderOffset = parser.readLong(allocate, 40);
        this.programHeaderEntrySize = parser.readShort(allocate, 54);
        this.programHeaderCount = parser.readShort(allocate, 56);
        this.sectionHeaderEntrySize = parser.readShort(allocate, 58);
        parser.readShort(allocate, 60);
        parser.readShort(allocate, 62);
    }

    @Override
    public final TwoStatePreference.SectionHeader getSectionHeader() throws IOException {
        // The section header reader is always built with index 0.
        return new SectionHeaderEntry(this.source, this, 0);
    }

    @Override
    public final TwoStatePreference.ProgramHeader getProgramHeader(long index) throws IOException {
        return new FileSectionType(this.source, this, index);
    }

    @Override
    public final TwoStatePreference.DynamicEntry getDynamicEntry(long baseOffset, int index) throws IOException {
        return new SwitchPreferenceCompat(this.source, this, baseOffset, index);
    }
}
