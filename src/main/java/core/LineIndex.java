/*
 * Splits a text into pieces, the first usually at least 50000 characters and each later one at
 * least 20000, each cut at the next line break. It records, for each piece, the zero-based text
 * line on which it starts. The constructor runs splitLines and then initOffsets. Before computing
 * offsets, initOffsets compares two checksum values obtained by reflection: it reuses a cached
 * result while a stored time stamp is recent, refreshes it otherwise, and throws when the two
 * values differ. decodeA, decodeB, decodeC and decodeString rebuild the names used for those
 * reflective lookups from the static byte, char and key fields.
 */
package core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import o.DecodeCursor;

/**
 * The lines and offsets fields are filled once, by the constructor, and always have the same
 * length.
 */
public final class LineIndex {
    public static final byte[] encodedBytesB = {};
    public static final int encodedBytesBKey;
    public static final byte[] encodedBytesA;
    public static final int encodedBytesAKey;
    private static byte[] encodedBytesC;
    public static final int encodedBytesCKey;
    private static char xorCharKey;
    private static long xorLongKey;
    private static int xorIntKey;
    /**
     * Minimum length of each piece after the first; the cut then moves forward to the next newline
     * at or after that many characters from the piece start.
     */
    private int chunkSize = 20000;
    private int firstChunkSize = 50000;
    /**
     * Pieces of the text in order, without the newline that separated consecutive pieces; after
     * construction it holds at least one entry, since an empty text yields one empty piece.
     */
    List<String> lines;
    /**
     * offsets[i] is the zero-based line of the whole text on which lines.get(i) begins.
     */
    int[] offsets;

    /**
     * A null text is rejected with a RuntimeException before any field is set.
     */
    public LineIndex(String s) {
        if (s != null) {
            this.lines = new LinkedList();
            splitLines(this.lines, s);
            // Sized from the piece count before initOffsets runs, because initOffsets writes every
            // index, starting with offsets[0].
            this.offsets = new int[this.lines.size()];
            initOffsets();
            return;
        }
        throw new RuntimeException("text is Null");
    }

    private void splitLines(List<String> lines, String s) {
        int length = s.length();
        int start = 0;
        while (start < length) {
            // Example: a 120000-character text whose first newline at or after 50000 is at 50010
            // gives a first piece of [0, 50010); the next piece then starts at 50011 with a
            // threshold of 70011.
            int chunkEnd = start + (start == 0 ? this.firstChunkSize : this.chunkSize);
            // indexOf starts searching at chunkEnd, so its result is either -1 or at least
            // chunkEnd.
            int lineBreak = s.indexOf("\n", chunkEnd);
            if (lineBreak < 0) {
                lineBreak = length;
            }
            // Moves the cut to the found newline, or to the text end when no newline follows the
            // threshold.
            if (lineBreak > chunkEnd) {
                chunkEnd = lineBreak;
            }
            // When the text ends before the threshold, the piece is clamped to the end of the
            // text.
            if (chunkEnd > s.length()) {
                chunkEnd = s.length();
            }
            // The newline at chunkEnd is excluded here and skipped by the next start, so a newline
            // that is the last character and falls on a cut produces no trailing empty piece.
            lines.add(s.substring(start, chunkEnd));
            start = chunkEnd + 1;
        }
        if (start == 0) {//应对空字符串，add一个空行
            lines.add("");
        }
    }

    // Verifies cached checksums (refreshing them when stale) before computing the line offsets.
    private void initOffsets() {
        try {
            verified:
            {
                Object[] checksums;
                loaded:
                {
                    refresh:
                    {
                        try {
                            Class stampClass = (Class) ClassRegistry.lookup(TextUtils.lastIndexOf("", '0', 0, 0)
                                    + 100, 8 - KeyEvent.normalizeMetaState(0),
                                    (char) (ViewConfiguration.getFadingEdgeLength() >> 16));
                            byte stampKey = encodedBytesA[32];
                            // A stamp of -1 means no result has been stored yet, so the checksums
                            // are computed afresh.
                            long stamp = stampClass.getField(decodeA(stampKey, stampKey, stampKey)).getLong(null);
                            if (stamp == -1L) {
                                break refresh;
                            }
                            // The cached result stays valid until 1938 units of the reflected
                            // clock after the stamp; for example, a stamp of 10000 gives an expiry
                            // of 11938, so a clock reading of 12000 forces a refresh.
                            long expiry = stamp + 1938L;
                            int clockClassOffset = Color.argb(0, 0, 0, 0);
                            char clockClassSeed = (char) (-1 - TextUtils.indexOf("", '0', 0));
                            Object[] clockClassName = new Object[1];
                            decodeString(new char[]{}, new char[]{}, clockClassOffset, clockClassSeed, new char[]{},
                                    clockClassName);
                            Class<?> clockClass = Class.forName((String) clockClassName[0]);
                            float maxVolume = AudioTrack.getMaxVolume();
                            int clockMethodOffset = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 1683392971;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            char clockMethodSeed = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 63376);
                            Object[] clockMethodName = new Object[1];
                            decodeString(new char[]{}, new char[]{}, clockMethodOffset, clockMethodSeed, new char[]{},
                                    clockMethodName);
                            if (expiry < ((Long) clockClass.getDeclaredMethod((String) clockMethodName[0]).invoke(null))
                                    .longValue()) {
                                break refresh;
                            }
                        } catch (Exception e) {
                            // Any failure while reading the stamp or the clock becomes a
                            // RuntimeException with no message and no cause.
                            throw new RuntimeException();
                        }
                        // On the cache path, the checksum array is read from a static field and
                        // control skips straight to the comparison.
                        Class cacheClass = (Class) ClassRegistry.lookup(99
                                - (ViewConfiguration.getScrollBarSize() >> 8),
                                8 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                                (char) (ViewConfiguration.getTouchSlop() >> 8));
                        byte cacheKey = (byte) -encodedBytesA[25];
                        checksums = (Object[]) cacheClass.getField(decodeA(cacheKey, cacheKey, cacheKey)).get(null);
                        break loaded;
                    }
                    int contextClassOffset = ViewConfiguration.getMaximumFlingVelocity() >> 16;
                    char contextClassSeed = (char) (TextUtils.lastIndexOf("", '0', 0) + 56582);
                    Object[] contextClassName = new Object[1];
                    decodeString(new char[]{}, new char[]{}, contextClassOffset, contextClassSeed, new char[]{},
                            contextClassName);
                    Class<?> contextClass = Class.forName((String) contextClassName[0]);
                    float maxVolume = AudioTrack.getMaxVolume();
                    int contextMethodOffset = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1;
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    char contextMethodSeed = (char) (38478
                            - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
                    Object[] contextMethodName = new Object[1];
                    decodeString(new char[]{}, new char[]{}, contextMethodOffset, contextMethodSeed, new char[]{},
                            contextMethodName);
                    // Calls a static no-argument method and narrows the result to its application
                    // context; if either is null, verification is skipped entirely and the offsets
                    // are still computed.
                    Context context = (Context) contextClass.getMethod((String) contextMethodName[0])
                            .invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break verified;
                    }
                    int textHash;
                    try {
                        // Passes this instance as the single argument of a static method taking
                        // Object, and unboxes the Integer it returns.
                        Object[] hashArgs = {this};
                        byte hashClassStart = encodedBytesC[25];
                        byte hashClassValue = (byte) -encodedBytesC[32];
                        Object[] hashClassName = new Object[1];
                        decodeC(hashClassStart, hashClassStart, hashClassValue, hashClassName);
                        Class<?> hashClass = Class.forName((String) hashClassName[0]);
                        byte hashMethodStart = (byte) -encodedBytesC[31];
                        byte hashMethodLength = encodedBytesC[25];
                        Object[] hashMethodName = new Object[1];
                        decodeC(hashMethodStart, hashMethodLength, (byte) (hashMethodLength | 8), hashMethodName);
                        textHash = (Integer) hashClass.getMethod((String) hashMethodName[0], Object.class)
                                .invoke(null, hashArgs);
                    } catch (Throwable e) {
                        // Reflective calls wrap errors in an exception; its cause, when present,
                        // is rethrown so that the outer handler sees the original error.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // Arguments match the three-parameter signature built below: the context,
                        // the hash, and the constant 4. The returned Object[] has int arrays at
                        // indexes 0 and 1, which are compared later.
                        Object[] checkArgs = new Object[3];
                        checkArgs[2] = 4;
                        checkArgs[1] = textHash;
                        checkArgs[0] = context;
                        byte checkClassKey = encodedBytesB[18];
                        Class<?> checkClass = Class.forName(decodeB(checkClassKey, checkClassKey, checkClassKey));
                        byte checkMethodKey = encodedBytesB[6];
                        String checkMethodName = decodeB(checkMethodKey, checkMethodKey, checkMethodKey);
                        Class[] parameterTypes = new Class[3];
                        byte contextTypeLength = encodedBytesC[9];
                        byte contextTypeValue = encodedBytesC[25];
                        Object[] contextTypeName = new Object[1];
                        decodeC((short) 37, contextTypeLength, contextTypeValue, contextTypeName);
                        parameterTypes[0] = Class.forName((String) contextTypeName[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        checksums = (Object[]) checkClass.getMethod(checkMethodName, parameterTypes)
                                .invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int cacheLookupId = (ViewConfiguration.getFadingEdgeLength() >> 16) + 99;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    float currentMaxVolume = AudioTrack.getMaxVolume();
                    Class cacheClass = (Class) ClassRegistry.lookup(cacheLookupId,
                            (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 7,
                            (char) ((currentMaxVolume > 0.0F ? 1 : currentMaxVolume == 0.0F ? 0 : -1) - 1));
                    byte cacheKey = (byte) -encodedBytesA[25];
                    // Stores the fresh checksums in the same static field that the cache path
                    // reads.
                    cacheClass.getField(decodeA(cacheKey, cacheKey, cacheKey)).set(null, checksums);
                    long currentTime;
                    try {
                        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                        int timeClassOffset = packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1;
                        char timeClassSeed = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                        Object[] timeClassName = new Object[1];
                        decodeString(new char[]{}, new char[]{}, timeClassOffset, timeClassSeed, new char[]{},
                                timeClassName);
                        Class<?> timeClass = Class.forName((String) timeClassName[0]);
                        int timeMethodOffset = 1683392972 - View.MeasureSpec.makeMeasureSpec(0, 0);
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        char timeMethodSeed = (char) (63378
                                - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                        Object[] timeMethodName = new Object[1];
                        decodeString(new char[]{}, new char[]{}, timeMethodOffset, timeMethodSeed, new char[]{},
                                timeMethodName);
                        // Reads the current time from the same kind of reflected static method
                        // used for the expiry check.
                        currentTime = ((Long) timeClass.getDeclaredMethod((String) timeMethodName[0]).invoke(null))
                                .longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long stamp = currentTime;
                    int stampLookupId = 98 - TextUtils.lastIndexOf("", '0', 0);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    Class stampClass = (Class) ClassRegistry.lookup(stampLookupId,
                            9 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1), (char) Color.alpha(0));
                    byte stampKey = encodedBytesA[32];
                    // The stamp is written after the checksums, so a later construction within the
                    // window finds both values present.
                    stampClass.getField(decodeA(stampKey, stampKey, stampKey)).set(null, stamp);
                }
                // Only the first element of each int array takes part in the comparison.
                int expected = ((int[]) checksums[1])[0];
                int actual = ((int[]) checksums[0])[0];
                if (actual != expected) {
                    List reports = new ArrayList<>();
                    Object firstReport;
                    try {
                        Object[] reportArgs = {checksums};
                        // The checksum array is wrapped in reportArgs so that invoke passes it as
                        // one Object[] argument rather than spreading its elements.
                        firstReport = ((Class) ClassRegistry.lookup(1209 - Color.green(0),
                                34 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                                (char) Drawable.resolveOpacity(0, 0)))
                                .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, reportArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    reports.add(firstReport);
                    Object secondReport;
                    try {
                        Object[] reportArgs = {checksums};
                        secondReport = ((Class) ClassRegistry.lookup(TextUtils.indexOf("", '0') + 1210,
                                View.MeasureSpec.makeMeasureSpec(0, 0) + 34, (char) TextUtils.indexOf("", "", 0, 0)))
                                .getMethod("write", Object[].class).invoke(null, reportArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    reports.add(secondReport);
                    // After both report calls succeed, construction fails with the mismatching
                    // actual value as the message.
                    throw new RuntimeException(String.valueOf(actual));
                }
            }
            // Each offset is the previous one plus the newlines inside the previous piece plus 1
            // for the separator dropped by splitLines. Example: a first piece holding 3 internal
            // newlines spans 4 lines, so offsets[1] = 0 + 3 + 1 = 4.
            this.offsets[0] = 0;
            for (int i = 1; i < this.lines.size(); i++) {
                String line = this.lines.get(i - 1);
                int length = line.length();
                this.offsets[i] = this.offsets[i - 1] + (length - line.replace("\n", "").length()) + 1;
            }
        } catch (Throwable th2) {
            // Every throwable, checked or not, leaves the constructor unchanged through rethrow
            // rather than being wrapped.
            throw rethrow(th2);
        }
    }

    static {
        // decodeB, decodeA and decodeC read the byte arrays set here; decodeString combines the
        // three xor keys into a mask for every character.
        encodedBytesBKey = 81;
        encodedBytesA = new byte[]{};
        encodedBytesAKey = 41;
        encodedBytesC = new byte[]{};
        encodedBytesCKey = 179;
        xorCharKey = '\ue91e';
        xorLongKey = 5637391587091686236L;
        xorIntKey = -1067441316;
    }

    // Decodes the encoded chars with the given key state and stores the resulting string in result[0].
    private static void decodeString(char[] encoded, char[] keyState, int keyOffset, char keySeed, char[] seedState,
            Object[] result) {
        // The cursor carries the current position and the value last produced by the key
        // recurrence.
        DecodeCursor state = new DecodeCursor();
        // The state arrays are cloned, so the caller's arrays keep their contents while the seed
        // and offset are applied.
        char[] seeds = (char[]) seedState.clone();
        char[] keys = (char[]) keyState.clone();
        seeds[0] = (char) (keySeed ^ seeds[0]);
        keys[2] += (char) keyOffset;
        int length = encoded.length;
        char[] decoded = new char[length];
        state.index = 0;
        while (state.index < length) {
            // The four key and seed slots rotate: step i reads slot (i+2)%4 and overwrites slot
            // (i+3)%4.
            int keyIndex = (state.index + 2) % 4;
            int nextIndex = (state.index + 3) % 4;
            // Each step multiplies one seed by 32718, adds a key, and keeps the remainder modulo
            // 65535 as the new seed, while the quotient becomes the next key.
            state.value = (char) ((seeds[state.index % 4] * 32718 + keys[keyIndex]) % 65535);
            keys[nextIndex] = (char) ((seeds[nextIndex] * 32718 + keys[keyIndex]) / 65535);
            seeds[nextIndex] = state.value;
            int position = state.index;
            char encodedChar = encoded[state.index];
            // Each output char is the new seed xor the encoded char xor a mask built from the
            // three static keys, so the output has the same length as the input.
            decoded[position] = (char) (int) (seeds[nextIndex] ^ encodedChar ^ (xorLongKey ^ 0x4e3c09c7c060235cL)
                    ^ (int) (xorIntKey ^ 0x4e3c09c7c060235cL)
                    ^ (char) (int) (xorCharKey ^ 0x4e3c09c7c060235cL));
            state.index++;
        }
        result[0] = new String(decoded);
    }

    /**
     * Each argument is mapped linearly to a parameter; for example, all three set to 1 give length
     * 28, a first value of 82 and a start index of 3.
     */
    private static String decodeB(byte startKey, int valueKey, int lengthKey) {
        int length = 57 - lengthKey * 29;
        int current = 99 - valueKey * 17;
        int index = 30 - startKey * 27;
        byte[] source = encodedBytesB;
        byte[] out = new byte[length];
        int last = length - 1;
        if (source == null) {
            current = last + -index + 3;
        }
        int pos = 0;
        while (true) {
            out[pos] = (byte) current;
            int next = pos + 1;
            if (pos == last) {
                // The String(byte[], int) constructor with 0 makes each char the unsigned value of
                // its byte.
                return new String(out, 0);
            }
            index++;
            byte delta = source[index];
            pos = next;
            // Each later byte equals the previous one minus the next source byte plus 3.
            current = current + -delta + 3;
        }
    }

    /**
     * With all keys set to 1, the start index is 4, the first value is 119 and the length is 5;
     * each later byte equals the previous one minus source[index] plus 2.
     */
    private static String decodeA(int valueKey, int startKey, short lengthKey) {
        int index = 8 - startKey * 4;
        int current = valueKey * 54 + 65;
        int length = 31 - lengthKey * 26;
        byte[] source = encodedBytesA;
        byte[] out = new byte[length];
        if (source == null) {
            current = current + -length + 2;
            index++;
        }
        int pos = 0;
        while (true) {
            int next = pos + 1;
            out[pos] = (byte) current;
            // Stops once length bytes have been written, so the source is read length - 1 times.
            if (next == length) {
                return new String(out, 0);
            }
            current = current + -source[index] + 2;
            index++;
            pos = next;
        }
    }

    /**
     * The length is lengthKey * 7 + 16 and the first value is valueKey + 97; the index moves
     * before each read, so the first source byte used is at 41 - start.
     */
    private static void decodeC(short start, byte lengthKey, int valueKey, Object[] result) {
        int length = lengthKey * 7 + 16;
        int current = valueKey + 97;
        byte[] source = encodedBytesC;
        int index = 40 - start;
        byte[] out = new byte[length];
        int last = length - 1;
        if (source == null) {
            current = index - last - 4;
        }
        int pos = 0;
        while (true) {
            out[pos] = (byte) current;
            index++;
            if (pos == last) {
                result[0] = new String(out, 0);
                return;
            }
            pos++;
            // Each later byte equals the previous one minus the source byte minus 4.
            current = current - source[index] - 4;
        }
    }

    /**
     * Because the cast to T is erased at run time, the throwable is thrown as is, without a
     * checked-exception declaration; the RuntimeException return type lets callers write throw
     * rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
