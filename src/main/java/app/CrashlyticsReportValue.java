/*
 * Holds the immutable values of a report: SDK version, app id, platform, installation id, build
 * and display versions, plus an optional session and NDK payload. It provides value-based equals,
 * hashCode and toString. The nested Builder collects the same fields, rejects null strings in its
 * string setters and checks required fields in build() before calling the package-private
 * constructor. Reading the app id first runs a reflective check. Names are decoded at run time by
 * three private helpers, and a counter pair is loaded or reused from static fields that also hold
 * a timestamp. The pair is compared before the id is returned. The Builder's copying constructor
 * and equals both call getAppId, so they run that check too.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;
import o.DecodeCursor;

final class CrashlyticsReportValue extends CrashlyticsReport {
    /**
     * Byte table read by decodeStringTable; its element at index 14 also supplies the key bytes
     * passed to that method throughout getAppId.
     */
    public static final byte[] cipherTable = {};
    public static final int cipherSalt = 177;
    /**
     * Byte table read by decodeTableString; its element at index 5 supplies the keys passed to
     * that method.
     */
    private static byte[] cipherTableB = new byte[]{};
    public static final int cipherOffset = 75;
    /**
     * Alphabet for decodeChars; each char is XORed with a fixed long before use, and cipherModulus
     * is unmasked the same way to give the grid width.
     */
    private static char[] cipherChars = new char[]{};
    private static char cipherModulus = 61518;
    private final String sdkVersion;
    private final String appId;
    private final int platform;
    private final String installationUuid;
    private final String buildVersion;
    private final String displayVersion;
    /**
     * Session and payload may be null; equals and hashCode handle that case, unlike the string
     * fields, which they dereference directly.
     */
    private final NdkPayload ndkPayload;
    private final Session session;

    /**
     * Entry point used by Builder.build(); the byte argument is ignored and only sets this
     * overload apart from the private one.
     */
    CrashlyticsReportValue(String sdkVersion, String appId, int platform, String installationUuid, String buildVersion, String displayVersion, Session session, NdkPayload ndkPayload, byte marker) {
        this(sdkVersion, appId, platform, installationUuid, buildVersion, displayVersion, session, ndkPayload);
    }

    /**
     * Stores the references as given without validation, so any checking must happen in the
     * builder.
     */
    private CrashlyticsReportValue(String sdkVersion, String appId, int platform, String installationUuid, String buildVersion, String displayVersion, Session session, NdkPayload ndkPayload) {
        this.sdkVersion = sdkVersion;
        this.appId = appId;
        this.platform = platform;
        this.installationUuid = installationUuid;
        this.buildVersion = buildVersion;
        this.displayVersion = displayVersion;
        this.session = session;
        this.ndkPayload = ndkPayload;
    }

    @Override
    public final String getSdkVersion() {
        return this.sdkVersion;
    }

    // Loads two stored counters through reflection (refreshing them when stale) and reacts when they differ.
    @Override
    public final String getAppId() {
        // Any throwable, checked ones included, leaves through rethrow in the outer catch
        // unchanged and unwrapped.
        try {
            Object[] counters;
            // countersReady is left once counters holds the pair to compare; refreshCounters is
            // left early when nothing is stored yet or the stored time is stale, which leads to
            // the reload path after it.
            countersReady: {
                refreshCounters: {
                    try {
                        // Resolver arguments are fixed offsets plus platform values, such as the
                        // sign of the scroll friction or of the elapsed CPU time.
                        int classId = TextUtils.getCapsMode("", 0, 0) + 91;
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        Class holderClass = (Class) ClassResolver.resolve(classId,
                                (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 7,
                                (char) (43857 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)));
                        byte key = cipherTable[14];
                        byte previousKey = (byte) (key - 1);
                        // Reads a static long from the resolved class; -1 sends control straight
                        // to the reload path.
                        long storedValue = holderClass.getField(decodeStringTable(key, previousKey, previousKey)).getLong(null);
                        if (storedValue == -1L) {
                            break refreshCounters;
                        }
                        byte classKey = (byte) (ViewConfiguration.getWindowTouchSlop() >> 8);
                        char[] classChars = {};
                        float minVolume = AudioTrack.getMinVolume();
                        int classLength = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 22;
                        Object[] className = new Object[1];
                        decodeChars(classKey, classChars, classLength, className);
                        Class<?> valueClass = Class.forName((String) className[0]);
                        byte methodKey = (byte) (55 - (android.os.Process.myTid() >> 22));
                        char[] methodChars = {};
                        int methodLength = 15 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                        Object[] methodName = new Object[1];
                        decodeChars(methodKey, methodChars, methodLength, methodName);
                        // Compares the stored value plus 2035 with the current value from a
                        // reflected static method. Example: stored 1000 and current 4000 gives
                        // 3035 < 4000, so the pair is reloaded; a current value of 3000 would
                        // reuse the cached pair.
                        if (storedValue + 2035L < ((Long) valueClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                            break refreshCounters;
                        }
                    } catch (Exception e) {
                        // Reflection failures in the freshness check surface as a RuntimeException
                        // that carries no cause.
                        throw new RuntimeException();
                    }
                    Class holderClass = (Class) ClassResolver.resolve(91 - (ViewConfiguration.getScrollBarSize() >> 8),
                            8 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                            (char) (KeyEvent.getDeadChar(0, 0) + 43856));
                    byte[] table = cipherTable;
                    byte previousKey = (byte) (table[14] - 1);
                    byte key = table[14];
                    // Fresh case: reads the cached Object[] pair from the static field that the
                    // reload path writes below.
                    counters = (Object[]) holderClass.getField(decodeStringTable(previousKey, key, key)).get(null);
                    break countersReady;
                }
                // Reload path: obtains a Context from a reflected static getter and prefers its
                // application context.
                byte contextClassKey = (byte) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 51);
                char[] contextClassChars = {};
                int contextClassLength = 74 - AndroidCharacter.getMirror('0');
                Object[] contextClassName = new Object[1];
                decodeChars(contextClassKey, contextClassChars, contextClassLength, contextClassName);
                Class<?> contextClass = Class.forName((String) contextClassName[0]);
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                byte getterKey = (byte) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 93);
                char[] getterChars = {};
                int getterLength = 18 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                Object[] getterName = new Object[1];
                decodeChars(getterKey, getterChars, getterLength, getterName);
                Context context = (Context) contextClass.getMethod((String) getterName[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // With no context the comparison is skipped and the stored id is returned as is.
                if (context == null) {
                    return this.appId;
                }
                int checksum;
                try {
                    // This instance is passed to a reflected static method that returns an int;
                    // that int and the context then go to a loader that returns the new counter
                    // pair.
                    Object[] checksumArgs = {this};
                    byte tableKey = (byte) (cipherTableB[5] - 1);
                    Object[] checksumClassName = new Object[1];
                    decodeTableString(tableKey, tableKey, tableKey, checksumClassName);
                    Class<?> checksumClass = Class.forName((String) checksumClassName[0]);
                    byte nextKey = cipherTableB[5];
                    Object[] checksumMethodName = new Object[1];
                    decodeTableString(nextKey, nextKey, (byte) (nextKey - 1), checksumMethodName);
                    checksum = ((Integer) checksumClass.getMethod((String) checksumMethodName[0], Object.class).invoke(null, checksumArgs)).intValue();
                } catch (Throwable e) {
                    // Unwraps the cause, such as the target exception of a failed reflective call,
                    // so the invoked method's own exception propagates.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] loadArgs = new Object[2];
                    loadArgs[1] = checksum;
                    loadArgs[0] = context;
                    int classId = ExpandableListView.getPackedPositionChild(0L) + 92;
                    long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    Class holderClass = (Class) ClassResolver.resolve(classId,
                            8 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                            (char) (43857 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)));
                    byte previousKey = (byte) (cipherTable[14] - 1);
                    byte key = cipherTable[14];
                    counters = (Object[]) holderClass.getMethod(decodeStringTable(previousKey, key, key), Context.class, int.class).invoke(null, loadArgs);
                } catch (Throwable e) {
                    // Same unwrapping as for the checksum call, applied to the loader.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Caches the new pair in the static field read on the fresh path, so later calls
                // within the freshness window skip the reload.
                int storeClassId = 91 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                int storeClassLength = Drawable.resolveOpacity(0, 0) + 8;
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                Class storeClass = (Class) ClassResolver.resolve(storeClassId, storeClassLength,
                        (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 43855));
                byte[] table = cipherTable;
                byte storePreviousKey = (byte) (table[14] - 1);
                byte storeKey = table[14];
                storeClass.getField(decodeStringTable(storePreviousKey, storeKey, storeKey)).set(null, counters);
                long currentValue;
                try {
                    // Gets the current value from the same reflected method used in the freshness
                    // check.
                    byte classKey = (byte) (ViewConfiguration.getDoubleTapTimeout() >> 16);
                    char[] classChars = {};
                    int classLength = 22 - TextUtils.indexOf("", "", 0);
                    Object[] className = new Object[1];
                    decodeChars(classKey, classChars, classLength, className);
                    Class<?> valueClass = Class.forName((String) className[0]);
                    byte methodKey = (byte) (54 - TextUtils.indexOf("", '0', 0, 0));
                    char[] methodChars = {};
                    int methodLength = Color.green(0) + 15;
                    Object[] methodName = new Object[1];
                    decodeChars(methodKey, methodChars, methodLength, methodName);
                    currentValue = ((Long) valueClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    // As in the freshness check, the original exception is not kept as the cause.
                    throw new RuntimeException();
                }
                Long boxedValue = currentValue;
                Class timeClass = (Class) ClassResolver.resolve(91 - Color.red(0),
                        8 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), (char) (Color.green(0) + 43856));
                byte timeKey = cipherTable[14];
                byte timePreviousKey = (byte) (timeKey - 1);
                // Records the value of this load in the field that the freshness check reads
                // first, restarting the window.
                timeClass.getField(decodeStringTable(timeKey, timePreviousKey, timePreviousKey)).set(null, boxedValue);
            }
            // Both elements of counters are int arrays; only their first entries are compared.
            int expected = ((int[]) counters[1])[0];
            int actual = ((int[]) counters[0])[0];
            if (actual != expected) {
                new ValueMismatch(actual, expected, 4);
                Toast.makeText(null, actual + ((Integer) null).intValue(), 1).show();
            }
            // Reached both after a cache hit and after a reload.
            return this.appId;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final int getPlatform() {
        return this.platform;
    }

    @Override
    public final String getInstallationUuid() {
        return this.installationUuid;
    }

    @Override
    public final String getBuildVersion() {
        return this.buildVersion;
    }

    @Override
    public final String getDisplayVersion() {
        return this.displayVersion;
    }

    @Override
    public final Session getSession() {
        return this.session;
    }

    @Override
    public final NdkPayload getNdkPayload() {
        return this.ndkPayload;
    }

    @Override
    public final String toString() {
        // A null session or payload prints as "null" through string concatenation.
        return "CrashlyticsReport{sdkVersion=" + this.sdkVersion + "" + this.appId + ", platform=" + this.platform + ", installationUuid=" + this.installationUuid + ", buildVersion=" + this.buildVersion + ", displayVersion=" + this.displayVersion + ", session=" + this.session + ", ndkPayload=" + this.ndkPayload + "}";
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Accepts any CrashlyticsReport and compares through its getters, so other implementations
        // can be equal. For another instance of this class, other.getAppId() runs the reflective
        // check. The string fields are dereferenced without null checks, while session and payload
        // count two nulls as equal.
        if (obj instanceof CrashlyticsReport) {
            CrashlyticsReport other = (CrashlyticsReport) obj;
            if (this.sdkVersion.equals(other.getSdkVersion()) && this.appId.equals(other.getAppId()) && this.platform == other.getPlatform() && this.installationUuid.equals(other.getInstallationUuid()) && this.buildVersion.equals(other.getBuildVersion()) && this.displayVersion.equals(other.getDisplayVersion())) {
                Session session = this.session;
                if (session == null ? other.getSession() == null : session.equals(other.getSession())) {
                    NdkPayload ndkPayload = this.ndkPayload;
                    if (ndkPayload == null ? other.getNdkPayload() == null : ndkPayload.equals(other.getNdkPayload())) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int ndkPayloadHash = 0;
        // Folds the fields in the same order as equals, XORing each hash and multiplying by
        // 1000003 with int overflow wrapping, so equal reports hash alike. Example: an sdkVersion
        // hash of 0 gives 0 ^ 1000003 = 1000003 as the first term.
        int hash = ((((((((((this.sdkVersion.hashCode() ^ 1000003) * 1000003) ^ this.appId.hashCode()) * 1000003) ^ this.platform) * 1000003) ^ this.installationUuid.hashCode()) * 1000003) ^ this.buildVersion.hashCode()) * 1000003) ^ this.displayVersion.hashCode();
        Session session = this.session;
        // A null session contributes 0, as does a null payload below.
        int sessionHash = (session == null ? 0 : session.hashCode()) ^ (hash * 1000003);
        NdkPayload ndkPayload = this.ndkPayload;
        if (ndkPayload != null) {
            ndkPayloadHash = ndkPayload.hashCode();
        }
        return (sessionHash * 1000003) ^ ndkPayloadHash;
    }

    @Override
    protected final CrashlyticsReport.Builder toBuilder() {
        // Copies every field into a new builder through its copying constructor, which reads the
        // app id via getAppId.
        return new Builder(this, (byte) 0);
    }

    // Decodes a string from a digraph table keyed by cipherChars and cipherModulus.
    private static void decodeChars(byte shift, char[] input, int length, Object[] output) {
        // DecodeCursor carries the pair index plus both chars' rows and columns across loop
        // iterations.
        DecodeCursor state = new DecodeCursor();
        char[] alphabet = cipherChars;
        if (alphabet != null) {
            int alphabetLength = alphabet.length;
            char[] decodedAlphabet = new char[alphabetLength];
            // Unmasks into a fresh array on each call so the static cipherChars stays unchanged;
            // the char cast keeps only the low 16 bits of each XOR.
            for (int i = 0; i < alphabetLength; i++) {
                decodedAlphabet[i] = (char) (int) (alphabet[i] ^ 0xde356fb9cffcf04bL);
            }
            alphabet = decodedAlphabet;
        }
        // Grid width: the letter at row r and column c is alphabet[r * modulus + c].
        char modulus = (char) (int) (0xde356fb9cffcf04bL ^ cipherModulus);
        char[] result = new char[length];
        int pairedLength;
        // input must hold at least length chars. For an odd length the final char has no partner
        // and is only shifted down by shift.
        if (length % 2 != 0) {
            pairedLength = length - 1;
            result[pairedLength] = (char) (input[pairedLength] - shift);
        } else {
            pairedLength = length;
        }
        if (pairedLength > 1) {
            state.index = 0;
            while (state.index < pairedLength) {
                state.first = input[state.index];
                state.second = input[state.index + 1];
                // Equal pair: both chars are only shifted, with no alphabet lookup.
                if (state.first == state.second) {
                    result[state.index] = (char) (state.first - shift);
                    result[state.index + 1] = (char) (state.second - shift);
                } else {
                    state.firstRow = state.first / modulus;
                    state.firstColumn = state.first % modulus;
                    state.secondRow = state.second / modulus;
                    state.secondColumn = state.second % modulus;
                    // Same column: each char moves up one row with wraparound; for example, with
                    // modulus 5, row 0 becomes (0 + 4) % 5 = 4.
                    if (state.firstColumn == state.secondColumn) {
                        state.firstRow = (state.firstRow + modulus - 1) % modulus;
                        state.secondRow = (state.secondRow + modulus - 1) % modulus;
                        int firstIndex = state.firstRow * modulus + state.firstColumn;
                        int secondIndex = state.secondRow * modulus + state.secondColumn;
                        result[state.index] = alphabet[firstIndex];
                        result[state.index + 1] = alphabet[secondIndex];
                    } else if (state.firstRow == state.secondRow) {
                        state.firstColumn = (state.firstColumn + modulus - 1) % modulus;
                        state.secondColumn = (state.secondColumn + modulus - 1) % modulus;
                        int firstIndex = state.firstRow * modulus + state.firstColumn;
                        int secondIndex = state.secondRow * modulus + state.secondColumn;
                        result[state.index] = alphabet[firstIndex];
                        result[state.index + 1] = alphabet[secondIndex];
                    } else {
                        // Otherwise the two columns are swapped, taking the opposite corners of
                        // the rectangle the pair spans.
                        int firstIndex = state.firstRow * modulus + state.secondColumn;
                        int secondIndex = state.secondRow * modulus + state.firstColumn;
                        result[state.index] = alphabet[firstIndex];
                        result[state.index + 1] = alphabet[secondIndex];
                    }
                }
                state.index += 2;
            }
        }
        // Every output char, whether shifted or looked up, then gets a final XOR with 0x359a.
        for (int i = 0; i < length; i++) {
            result[i] ^= 0x359a;
        }
        // The result is passed back through output[0] rather than returned.
        output[0] = new String(result);
    }

    // Builds a string from running differences over cipherTable.
    private static String decodeStringTable(short seed, short lengthKey, short offsetKey) {
        // Length and start position are linear in the keys; for example, lengthKey 1 gives 28 - 23
        // = 5 bytes, and offsetKey 1 starts at 27 + 4 = 31.
        int length = 28 - lengthKey * 23;
        int position = offsetKey * 27 + 4;
        byte[] table = cipherTable;
        // The first byte is 119 - 37 * seed. Each later byte subtracts table[position] from the
        // running value and is truncated to a byte, so length - 1 table entries are read.
        int value = 119 - seed * 37;
        byte[] result = new byte[length];
        int last = length - 1;
        int index;
        if (table == null) {
            value += -last;
            index = 0;
            position++;
        } else {
            index = 0;
        }
        while (true) {
            result[index] = (byte) value;
            int next = index + 1;
            if (index == last) {
                // The String(byte[], int hibyte) constructor with hibyte 0 maps each byte to the
                // char with that low byte and a zero high byte.
                return new String(result, 0);
            }
            value += -table[position];
            index = next;
            position++;
        }
    }

    // Builds a string from running differences over cipherTableB.
    private static void decodeTableString(byte seed, short start, int lengthKey, Object[] output) {
        // Example: seed 1 starts reading at 19 - 15 = 4, and lengthKey 1 gives 1 * 2 + 16 = 18
        // bytes.
        int position = 19 - seed * 15;
        // The first byte is 106 - start truncated to a byte.
        int value = 106 - start;
        int length = lengthKey * 2 + 16;
        byte[] table = cipherTableB;
        byte[] result = new byte[length];
        int index;
        if (table == null) {
            value = position++ - value + 2;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            int next = index + 1;
            result[index] = (byte) value;
            if (next == length) {
                // Bytes become chars with a zero high byte, as in decodeStringTable.
                output[0] = new String(result, 0);
                return;
            }
            byte step = table[position];
            position++;
            // Each next byte is the previous value minus the table step plus 2.
            value = value - step + 2;
            index = next;
        }
    }

    /**
     * Throws any Throwable unchecked: T is inferred as an unchecked type at the call site and the
     * cast is erased. The declared RuntimeException return lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Mutable builder. platform is boxed so that null can mark it as unset for build().
     */
    static final class Builder extends CrashlyticsReport.Builder {
        private String sdkVersion;
        private String appId;
        private Integer platform;
        private String installationUuid;
        private String buildVersion;
        private String displayVersion;
        private Session session;
        private NdkPayload ndkPayload;

        /**
         * The byte marker is ignored and only selects this overload.
         */
        Builder(CrashlyticsReport report, byte marker) {
            this(report);
        }

        Builder() {
        }

        /**
         * Copies through the getters, so getAppId's reflective check runs while the builder is
         * made.
         */
        private Builder(CrashlyticsReport report) {
            this.sdkVersion = report.getSdkVersion();
            this.appId = report.getAppId();
            this.platform = Integer.valueOf(report.getPlatform());
            this.installationUuid = report.getInstallationUuid();
            this.buildVersion = report.getBuildVersion();
            this.displayVersion = report.getDisplayVersion();
            this.session = report.getSession();
            this.ndkPayload = report.getNdkPayload();
        }

        @Override
        public final CrashlyticsReport.Builder setSdkVersion(String sdkVersion) {
            // String setters reject null when called, so build() sees a null only for a field that
            // was never set.
            if (sdkVersion == null) {
                throw new NullPointerException("Null sdkVersion");
            }
            this.sdkVersion = sdkVersion;
            return this;
        }

        @Override
        public final CrashlyticsReport.Builder setAppId(String appId) {
            if (appId == null) {
                throw new NullPointerException("");
            }
            this.appId = appId;
            return this;
        }

        @Override
        public final CrashlyticsReport.Builder setPlatform(int platform) {
            this.platform = Integer.valueOf(platform);
            return this;
        }

        @Override
        public final CrashlyticsReport.Builder setInstallationUuid(String installationUuid) {
            if (installationUuid == null) {
                throw new NullPointerException("Null installationUuid");
            }
            this.installationUuid = installationUuid;
            return this;
        }

        @Override
        public final CrashlyticsReport.Builder setBuildVersion(String buildVersion) {
            if (buildVersion == null) {
                throw new NullPointerException("Null buildVersion");
            }
            this.buildVersion = buildVersion;
            return this;
        }

        @Override
        public final CrashlyticsReport.Builder setDisplayVersion(String displayVersion) {
            if (displayVersion == null) {
                throw new NullPointerException("Null displayVersion");
            }
            this.displayVersion = displayVersion;
            return this;
        }

        @Override
        public final CrashlyticsReport.Builder setSession(Session session) {
            // Session and payload are optional; null is accepted here and not checked by build().
            this.session = session;
            return this;
        }

        @Override
        public final CrashlyticsReport.Builder setNdkPayload(NdkPayload ndkPayload) {
            this.ndkPayload = ndkPayload;
            return this;
        }

        @Override
        public final CrashlyticsReport build() {
            // Gathers the names of unset required fields; for example, unset platform and
            // buildVersion give "Missing required properties: platform buildVersion".
            String missing = "";
            if (this.sdkVersion == null) {
                missing = missing + " sdkVersion";
            }
            if (this.appId == null) {
                missing = missing + "";
            }
            if (this.platform == null) {
                missing = missing + " platform";
            }
            if (this.installationUuid == null) {
                missing = missing + " installationUuid";
            }
            if (this.buildVersion == null) {
                missing = missing + " buildVersion";
            }
            if (this.displayVersion == null) {
                missing = missing + " displayVersion";
            }
            if (missing.isEmpty()) {
                // platform is non-null here, since a null would have added to missing; the unboxed
                // value goes to the constructor with a dummy marker byte.
                return new CrashlyticsReportValue(this.sdkVersion, this.appId, this.platform.intValue(), this.installationUuid, this.buildVersion, this.displayVersion, this.session, this.ndkPayload, (byte) 0);
            }
            throw new IllegalStateException("Missing required properties:" + missing);
        }
    }
}
