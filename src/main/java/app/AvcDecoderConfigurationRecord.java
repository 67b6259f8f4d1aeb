/*
 * Parses an AVC decoder configuration record from a ByteBuffer, reading forward from its current
 * position. It reads four unsigned header bytes, then the length size, then counted lists of
 * sequence and picture parameter sets. For four High profiles it also reads chroma and bit-depth
 * fields and a list of extension sets. The no-argument constructor leaves every field at its
 * declared default.
 */
package app;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class AvcDecoderConfigurationRecord {
    public List<byte[]> sequenceParameterSets = new ArrayList<>();
    public List<byte[]> pictureParameterSets = new ArrayList<>();
    /**
     * Defaults to true. Only the parsing constructor can set it to false, when too few bytes are
     * left.
     */
    public boolean hasExts = true;
    public int chromaFormat = 1;
    public int bitDepthLumaMinus8 = 0;
    public int bitDepthChromaMinus8 = 0;
    public List<byte[]> sequenceParameterSetExts = new ArrayList<>();
    /**
     * These defaults set every padding bit: 63 is six 1-bits, 7 is three and 31 is five, matching
     * the widths that the parser reads.
     */
    public int lengthSizeMinusOnePaddingBits = 63;
    public int numberOfSequenceParameterSetsPaddingBits = 7;
    public int chromaFormatPaddingBits = 31;
    public int bitDepthLumaMinus8PaddingBits = 31;
    public int bitDepthChromaMinus8PaddingBits = 31;
    public int configurationVersion;
    public int avcProfileIndication;
    public int profileCompatibility;
    public int avcLevelIndication;
    public int lengthSizeMinusOne;

    public AvcDecoderConfigurationRecord(ByteBuffer byteBuffer) {
        // ByteBuffer.get returns a signed byte, so adding 256 gives the unsigned value; for
        // example, -1 becomes 255.
        int value = byteBuffer.get();
        if (value < 0) {
            value += 256;
        }
        this.configurationVersion = value;
        value = byteBuffer.get();
        if (value < 0) {
            value += 256;
        }
        this.avcProfileIndication = value;
        value = byteBuffer.get();
        if (value < 0) {
            value += 256;
        }
        this.profileCompatibility = value;
        value = byteBuffer.get();
        if (value < 0) {
            value += 256;
        }
        this.avcLevelIndication = value;
        // The bit reader starts at the buffer's current position. Here one byte is split into 6
        // padding bits and a 2-bit lengthSizeMinusOne, and the next into 3 padding bits and a
        // 5-bit count.
        BitReader bitReader = new BitReader(byteBuffer);
        this.lengthSizeMinusOnePaddingBits = bitReader.readBits(6);
        this.lengthSizeMinusOne = bitReader.readBits(2);
        this.numberOfSequenceParameterSetsPaddingBits = bitReader.readBits(3);
        int spsCount = bitReader.readBits(5);
        for (int index = 0; index < spsCount; index++) {
            // Each parameter set is prefixed by a length, which ByteBufferReader.readLength reads;
            // exactly that many bytes are then copied out.
            byte[] sps = new byte[ByteBufferReader.readLength(byteBuffer)];
            byteBuffer.get(sps);
            this.sequenceParameterSets.add(sps);
        }
        // Unlike the 5-bit SPS count, the PPS count uses a full unsigned byte, so it can be up to
        // 255.
        long ppsCount = byteBuffer.get();
        if (ppsCount < 0) {
            ppsCount += 256;
        }
        for (int index = 0; index < ppsCount; index++) {
            byte[] pps = new byte[ByteBufferReader.readLength(byteBuffer)];
            byteBuffer.get(pps);
            this.pictureParameterSets.add(pps);
        }
        // Fewer than 4 remaining bytes means the optional extension block is treated as absent.
        if (byteBuffer.remaining() < 4) {
            this.hasExts = false;
        }
        if (this.hasExts) {
            // Only the High profiles carry the extension fields
            if (this.avcProfileIndication == 100 || this.avcProfileIndication == 110 || this.avcProfileIndication == 122 || this.avcProfileIndication == 144) {
                // A new reader starts on the byte after the last picture parameter set. Each of
                // the three bytes is split into padding bits and a value.
                bitReader = new BitReader(byteBuffer);
                this.chromaFormatPaddingBits = bitReader.readBits(6);
                this.chromaFormat = bitReader.readBits(2);
                this.bitDepthLumaMinus8PaddingBits = bitReader.readBits(5);
                this.bitDepthLumaMinus8 = bitReader.readBits(3);
                this.bitDepthChromaMinus8PaddingBits = bitReader.readBits(5);
                this.bitDepthChromaMinus8 = bitReader.readBits(3);
                long extCount = byteBuffer.get();
                if (extCount < 0) {
                    extCount += 256;
                }
                for (int index = 0; index < extCount; index++) {
                    byte[] ext = new byte[ByteBufferReader.readLength(byteBuffer)];
                    byteBuffer.get(ext);
                    this.sequenceParameterSetExts.add(ext);
                }
                // Returning here skips the -1 assignments below, which would otherwise overwrite
                // the parsed values.
                return;
            }
        }
        // -1 marks the chroma and bit-depth fields as not present. This covers both a short buffer
        // and a profile outside the four listed.
        this.chromaFormat = -1;
        this.bitDepthLumaMinus8 = -1;
        this.bitDepthChromaMinus8 = -1;
    }

    /**
     * Leaves the declared defaults in place, including hasExts true and chromaFormat 1.
     */
    public AvcDecoderConfigurationRecord() {
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("AvcDecoderConfigurationRecord{configurationVersion=");
        stringBuilder.append(this.configurationVersion);
        stringBuilder.append(", avcProfileIndication=");
        stringBuilder.append(this.avcProfileIndication);
        stringBuilder.append(", profileCompatibility=");
        stringBuilder.append(this.profileCompatibility);
        stringBuilder.append(", avcLevelIndication=");
        stringBuilder.append(this.avcLevelIndication);
        stringBuilder.append(", lengthSizeMinusOne=");
        stringBuilder.append(this.lengthSizeMinusOne);
        stringBuilder.append(", hasExts=");
        stringBuilder.append(this.hasExts);
        stringBuilder.append(", chromaFormat=");
        stringBuilder.append(this.chromaFormat);
        stringBuilder.append(", bitDepthLumaMinus8=");
        stringBuilder.append(this.bitDepthLumaMinus8);
        stringBuilder.append(", bitDepthChromaMinus8=");
        stringBuilder.append(this.bitDepthChromaMinus8);
        stringBuilder.append(", lengthSizeMinusOnePaddingBits=");
        stringBuilder.append(this.lengthSizeMinusOnePaddingBits);
        stringBuilder.append(", numberOfSequenceParameterSetsPaddingBits=");
        stringBuilder.append(this.numberOfSequenceParameterSetsPaddingBits);
        stringBuilder.append(", chromaFormatPaddingBits=");
        stringBuilder.append(this.chromaFormatPaddingBits);
        stringBuilder.append(", bitDepthLumaMinus8PaddingBits=");
        stringBuilder.append(this.bitDepthLumaMinus8PaddingBits);
        stringBuilder.append(", bitDepthChromaMinus8PaddingBits=");
        stringBuilder.append(this.bitDepthChromaMinus8PaddingBits);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
