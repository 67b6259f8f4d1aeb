/*
 * Message holding width and height ints, tracked by presence bits, and two repeated float lists.
 * Static access methods write into a given instance, newBuilder starts from the shared default
 * instance, and zzg answers the base class's numbered requests.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class LayoutMessage extends zzec implements zzfm {
    static final LayoutMessage DEFAULT_INSTANCE = new LayoutMessage();
    /**
     * Presence bits: bit 1 marks height_ as set, bit 2 marks width_.
     */
    int bitField0_;
    int height_;
    private int minHeight_;
    private int minWidth_;
    zzeh widthValues_ = zzL();
    zzeh heightValues_ = zzL();
    int width_;

    static {
        // Registers the default instance with the base class when the class loads.
        zzec.zzS(LayoutMessage.class, DEFAULT_INSTANCE);
    }

    private LayoutMessage() {
    }

    static void access$5100(LayoutMessage layout, float value) {
        zzeh values = layout.heightValues_;
        // When zzc() is false the list is swapped for the result of zzM before zzg is called with
        // the value, so the list from zzL is not written to.
        if (!values.zzc()) {
            layout.heightValues_ = zzec.zzM(values);
        }
        layout.heightValues_.zzg(value);
    }

    static void access$5200(LayoutMessage layout, float value) {
        zzeh values = layout.widthValues_;
        if (!values.zzc()) {
            layout.widthValues_ = zzec.zzM(values);
        }
        layout.widthValues_.zzg(value);
    }

    public static LayoutMessageBuilder newBuilder() {
        return (LayoutMessageBuilder) DEFAULT_INSTANCE.zzF();
    }

    @Override
    public final Object zzg(int i, Object obj, Object obj2) {
        // Dispatch uses i - 1: request 1 returns 1, request 2 and unknown ones return null, 3
        // returns zzR over the default instance and a seven-element array, 4 a new message, 5 a
        // builder, and 6 the default instance.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objArr = new Object[7];
                objArr[0] = "";
                objArr[1] = "";
                objArr[2] = "";
                objArr[3] = "";
                objArr[4] = "";
                objArr[5] = "";
                objArr[6] = "";
                return zzR(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new LayoutMessage();
            case 4:
                return new LayoutMessageBuilder((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static void access$5400(LayoutMessage layout, int width) {
        layout.bitField0_ |= 2;
        layout.width_ = width;
    }

    static void access$5500(LayoutMessage layout, int height) {
        layout.bitField0_ |= 1;
        layout.height_ = height;
    }
}
