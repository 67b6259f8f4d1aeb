/*
 * Defines a protobuf-lite message carrying a label, title, url and version, plus a private bit
 * field. One default instance is built at class load, and zzg answers the runtime's requests for
 * schema info, new instances, builders and that default.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class EntryMessage extends zzec implements zzfm {
    static final EntryMessage DEFAULT_INSTANCE;
    private int bitField0;
    public String label;
    public String title;
    public String url;
    public int version;

    private EntryMessage() {
        // All three strings start empty rather than null, so a field that was never set reads as
        // an empty string.
        String str = "";
        this.label = str;
        this.title = str;
        this.url = str;
    }

    static {
        // The default is created in the static initializer, so it exists before any caller reads
        // DEFAULT_INSTANCE.
        EntryMessage instance = new EntryMessage();
        DEFAULT_INSTANCE = instance;
        zzS(EntryMessage.class, instance);
    }

    // Protobuf-lite method dispatch: initialization flag, message info, new instance, builder, default instance.
    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec
    public final Object zzg(int methodToInvoke, Object arg0, Object arg1) {
        // After shifting by one, index 0 is the initialization query, and index 1, 5-or-more and
        // negative values return null.
        int index = methodToInvoke - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        return index != 5 ? null : DEFAULT_INSTANCE;
                    }
                    return new EntryMessageBuilder((byte) 0);
                }
                return new EntryMessage();
            }
            Object[] objects = {"", "", FieldValueVerifier.INSTANCE, "", "", ""};
            return zzR(DEFAULT_INSTANCE, "", objects);
        }
        // Returning 1 reports the message as always initialized.
        return (byte) 1;
    }

    public static EntryMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
