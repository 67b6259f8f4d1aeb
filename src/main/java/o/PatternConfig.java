/*
 * Defines a protobuf-lite message with an int sequence, a boolean enabled flag, and prefix and
 * suffix strings. One shared default instance is built and registered when the class loads. zzg
 * answers runtime requests by operation code, returning a new instance, a builder, the default,
 * the field table or the initialization state.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class PatternConfig extends zzec implements zzfm {
    static final PatternConfig DEFAULT_INSTANCE;
    private int bitField0;
    public int sequence;
    private boolean enabled;
    private byte memoizedIsInitialized = 2;
    public String prefix;
    public String suffix;

    static {
        PatternConfig patternConfig;
        patternConfig = new PatternConfig();
        DEFAULT_INSTANCE = patternConfig;
        // Runs after DEFAULT_INSTANCE is assigned, so the object handed to zzec.zzS is the same
        // one getDefaultInstance returns.
        zzec.zzS(PatternConfig.class, patternConfig);
    }

    private PatternConfig() {
        // Both strings start non-null, so an unset prefix or suffix reads as empty text.
        prefix = "";
        suffix = "";
    }

    // Protobuf-lite dispatch: initialization state, message info, new instance, builder, default instance
    @Override
    public final Object zzg(int i, Object obj, Object obj2) {
        // Makes the codes zero-based. Code 1 returns the memoized state, 3 the field table, 4 a
        // new message, 5 a builder and 6 the default. Any other code, such as 2, stores 1 if obj
        // is non-null and 0 if it is null.
        i -= 1;
        if (i != 0) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            this.memoizedIsInitialized = obj == null ? (byte) 0 : (byte) 1;
                            return null;
                        } else {
                            return DEFAULT_INSTANCE;
                        }
                    } else {
                        return new PatternConfigBuilder((byte) 0);
                    }
                } else {
                    return new PatternConfig();
                }
            } else {
                // PatternEnumVerifier.INSTANCE travels in the same array as the field entries, and
                // zzR receives it together with the default instance.
                Object[] objects = new Object[]{"", "", "", PatternEnumVerifier.INSTANCE, "", ""};
                return zzR(DEFAULT_INSTANCE, "", objects);
            }
        }
        return memoizedIsInitialized;
    }

    public static PatternConfig getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }
}
