/*
 * Static helpers that convert packed 64-bit values using a PrimitiveStream's density and font
 * scale. spToPx unpacks a unit and a number from one long and multiplies the number by density and
 * font scale, rejecting any unit other than sp. toPxSize and convertToDp each take a long holding
 * two floats and convert both halves. They repack the width's float bits in the high 32 bits and
 * the height's in the low 32. An unspecified input maps to the other type's unspecified value
 * rather than being converted.
 */
package o;

import com.android.tools.r8.annotations.SynthesizedClassV2;

@SynthesizedClassV2(kind=7, versionHash="15f1483824cf4085ddca5a8529d873fc59a8ced2cbce67fb2b3dd9033ea03442")
public final class SizeConverter {
    public static final float spToPx(PrimitiveStream primitiveStream, long value) {
        long unit = FloatPacker.unitOf(value);
        SpConverter.Companion companion = SpConverter.companion;
        if (SpConverter.isSameUnit(unit, SpConverter.spUnit())) return FloatPacker.valueOf(value) * primitiveStream.getDensity() * primitiveStream.getFontScale();
        throw new IllegalStateException("Only Sp can convert to Px".toString());
    }

    public static final long toPxSize(PrimitiveStream primitiveStream, long size) {
        DimensionHelper.Companion companion = DimensionHelper.companion;
        long result;
        boolean specified = size != DimensionHelper.unspecified() ? true : false;
        if (specified) {
            float width = primitiveStream.toPx(DimensionHelper.unpackWidth(size));
            float height = primitiveStream.toPx(DimensionHelper.unpackHeight(size));
            // Masking the height's bits with 0xFFFFFFFFL stops the sign extension of a negative
            // float's bits from overwriting the width in the upper half.
            result = PackedSize.pack((long)Float.floatToIntBits(width) << 32 | (long)Float.floatToIntBits(height) & 0xFFFFFFFFL);
        } else {
            PackedSize.Companion sizeCompanion = PackedSize.companion;
            result = PackedSize.unspecified();
        }
        return result;
    }

    public static final long convertToDp(PrimitiveStream primitiveStream, long size) {
        PackedSize.Companion companion = PackedSize.companion;
        long result;
        boolean specified = size != PackedSize.unspecified() ? true : false;
        if (specified) {
            float width = primitiveStream.toDp(PackedSize.width(size));
            float height = primitiveStream.toDp(PackedSize.height(size));
            result = DimensionHelper.pack((long)Float.floatToIntBits(width) << 32 | (long)Float.floatToIntBits(height) & 0xFFFFFFFFL);
        } else {
            DimensionHelper.Companion dimensionCompanion = DimensionHelper.companion;
            result = DimensionHelper.unspecified();
        }
        return result;
    }
}
