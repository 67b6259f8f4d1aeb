/*
 * Runs a reflective consistency check before letting a tag-filter option click reach the view
 * holder's handler. onClick first looks for a cached result: a static long timestamp and a static
 * Object[] state, held in fields of classes returned by ClassResolver.resolve and named by
 * decodeNameA. If the timestamp is -1, or is more than 1899 units behind the value of a
 * reflectively named time method, it rebuilds the state from the application Context and an int
 * code computed for this listener, then stores the state and the time back. A mismatch between the
 * first ints of state[0] and state[1] calls two reporting methods and throws; a match forwards the
 * click. decodeString and the three decodeName helpers turn the static tables into the class,
 * method and field names the reflection uses.
 */
package com.prirero.android.fragments.agenda;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import o.AnimatedSwitch;
import o.DecodeCursor;
import internal.ClassResolver;

/**
 * Click listener that holds the view holder, its filter option and its switch, and passes all
 * three to the holder's lambda handler when the check passes or when no Context is available.
 */
public final class AgendaFiltersFragment$TagsFilterCategoryViewHolder$$ExternalSyntheticLambda2 implements View.OnClickListener {
    /**
     * Read by decodeNameB; onClick reads entries 23 and 24, so it needs at least 25 bytes.
     */
    public static final byte[] emptyBytes = new byte[0];
    public static final int cipherRoundsA = 120;
    public static final int cipherRoundsB = 106;
    private static byte[] otherBytes = new byte[0];
    /**
     * Read by decodeNameA; onClick reads entries 25 and 32, so it needs at least 33 bytes.
     */
    public static final byte[] nameTable = new byte[0];
    public static final int flagValue = 230;
    private static int[] intTable = new int[0];
    public final AgendaFiltersFragment.TagsFilterCategoryViewHolder f$0;
    public final FilterCategory.FilterOption f$1;
    public final AnimatedSwitch f$2;

    // Decodes a string from pairs of packed ints with a 16-round block cipher.
    private static void decodeString(int length, int[] encoded, Object[] result) {
        // The cursor carries the block index and the left and right 32-bit halves through every
        // round of every block.
        DecodeCursor state = new DecodeCursor();
        char[] block = new char[4];
        // Each input int yields two chars, its high and low 16 bits, so 2n ints give 4n chars
        // before the result is cut to length.
        char[] decoded = new char[encoded.length << 1];
        int[] key = intTable;
        if (key != null) {
            int keyLength = key.length;
            int[] unmaskedKey = new int[keyLength];
            for (int i = 0; i < keyLength; i++) {
                // The int is widened to long for the XOR, and the cast keeps only the low 32 bits,
                // so only the constant's low half changes each key word.
                unmaskedKey[i] = (int) (key[i] ^ 0xb291a3518b22c4c7L);
            }
            key = unmaskedKey;
        }
        // Working on a copy means the advanceKey calls below change this call's keys but not the
        // static table.
        int[] roundKeys = ((int[]) key.clone());
        state.index = 0;
        // Each pass reads encoded[index] and encoded[index + 1], so the encoded array needs an
        // even length.
        while (state.index < encoded.length) {
            block[0] = (char) (encoded[state.index] >> 16);
            block[1] = (char) encoded[state.index];
            block[2] = (char) (encoded[state.index + 1] >> 16);
            block[3] = (char) encoded[state.index + 1];
            state.left = (block[0] << 16) + block[1];
            state.right = (block[2] << 16) + block[3];
            // The key array is advanced before and after each block, so every block is decoded
            // with a different key state.
            DecodeCursor.advanceKey(roundKeys);
            int roundIndex = 0;
            // Sixteen rounds, each XORing a key word into left, mixing DecodeCursor.round(left)
            // into right, then swapping; together with the whitening below this reads key words 0
            // to 17, so roundKeys needs at least 18 entries.
            while (roundIndex < 16) {
                state.left ^= roundKeys[roundIndex];
                state.right = (DecodeCursor.round(state.left) ^ state.right);
                int swap = state.left;
                state.left = state.right;
                state.right = swap;
                roundIndex++;
            }
            // Undoes the last round's swap and then whitens right with key word 16 and left with
            // key word 17.
            int lastSwap = state.left;
            state.left = state.right;
            state.right = lastSwap;
            state.right ^= roundKeys[16];
            state.left ^= roundKeys[17];
            char leftHigh = (char) (state.left >>> 16);
            char leftLow = (char) state.left;
            char rightHigh = (char) (state.right >>> 16);
            char rightLow = (char) state.right;
            block[0] = (char) (state.left >>> 16);
            block[1] = (char) state.left;
            block[2] = (char) (state.right >>> 16);
            block[3] = (char) state.right;
            DecodeCursor.advanceKey(roundKeys);
            // Output slot is twice the input index: the block at ints 2 and 3 fills chars 4
            // through 7.
            decoded[state.index << 1] = leftHigh;
            decoded[(state.index << 1) + 1] = leftLow;
            decoded[(state.index << 1) + 2] = rightHigh;
            decoded[(state.index << 1) + 3] = rightLow;
            state.index += 2;
        }
        // length must not be larger than the decoded array, and any chars beyond it are dropped.
        result[0] = new String(decoded, 0, length);
    }

    // Builds a string byte by byte from running offsets into nameTable.
    private static String decodeNameA(short start, byte seed, byte lengthSeed) {
        // Example: start 1, seed 0, lengthSeed 0 gives index 3, value 65 and length 5; the first
        // byte is 65, and each later byte adds table[index] + 2 after index moves to 4, 5 and so
        // on.
        int index = 7 - start * 4;
        int value = seed * 54 + 65;
        int length = lengthSeed * 26 + 5;
        byte[] table = nameTable;
        byte[] bytes = new byte[length];
        int position = 0;
        if (table == null) {
            value = value + length + 2;
        }
        while (true) {
            index++;
            int next = position + 1;
            bytes[position] = (byte) value;
            if (next == length) {
                // The String(byte[], int) constructor with hibyte 0 maps each byte to a char from
                // 0 to 255, so the string has exactly length chars.
                return new String(bytes, 0);
            }
            value = value + table[index] + 2;
            position = next;
        }
    }

    // Builds a string byte by byte from running offsets into emptyBytes.
    private static String decodeNameB(short seed, short lengthSeed, int start) {
        // Example: seed 0, lengthSeed 0 gives value 99 and length 4; the first byte is 99, and
        // each later byte subtracts table[index] + 5 after index advances.
        int value = seed * 15 + 99;
        byte[] table = emptyBytes;
        int index = 6 - start * 3;
        int length = lengthSeed * 80 + 4;
        byte[] bytes = new byte[length];
        int position = 0;
        if (table == null) {
            value = index + -length - 5;
        }
        while (true) {
            int next = position + 1;
            bytes[position] = (byte) value;
            if (next == length) {
                return new String(bytes, 0);
            }
            index++;
            byte delta = table[index];
            position = next;
            value = value + -delta - 5;
        }
    }

    // Builds a string byte by byte from running offsets into otherBytes.
    private static void decodeNameC(int lengthSeed, byte seed, byte start, Object[] result) {
        byte[] table = otherBytes;
        // Example: lengthSeed 0 gives 16 bytes, starting at 106 - seed, with each later byte
        // subtracting table[index] + 4, where index starts at start + 4.
        int length = lengthSeed * 7 + 16;
        int value = 106 - seed;
        int index = start + 4;
        byte[] bytes = new byte[length];
        int position = 0;
        if (table == null) {
            value = index++ - value - 4;
        }
        while (true) {
            bytes[position] = (byte) value;
            if (++position == length) {
                // The string goes back through the one-slot result array, not through a return
                // value.
                result[0] = new String(bytes, 0);
                return;
            }
            byte delta = table[index];
            index++;
            value = value - delta - 4;
        }
    }

    public AgendaFiltersFragment$TagsFilterCategoryViewHolder$$ExternalSyntheticLambda2(AgendaFiltersFragment.TagsFilterCategoryViewHolder tagsFilterCategoryViewHolder, FilterCategory.FilterOption filterOption, AnimatedSwitch animatedSwitch) {
        // Captured values are final and are only read in onClick.
        this.f$0 = tagsFilterCategoryViewHolder;
        this.f$1 = filterOption;
        this.f$2 = animatedSwitch;
    }

    // Loads (or recomputes and caches) a check result, then forwards the click only if its two values match.
    @Override
    public final void onClick(View view) {
        try {
            Object[] checkState;
            stateLoaded: {
                cacheCheck: {
                    try {
                        // The class resolved here depends only on these three computed arguments
                        // passed to ClassResolver.resolve.
                        int holderId = (ViewConfiguration.getTapTimeout() >> 16) + 99;
                        int holderGroup = 7 - TextUtils.lastIndexOf("", '0');
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        Class holderClass = (Class) ClassResolver.resolve(holderId, holderGroup,
                                (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)));
                        byte timeFieldSeed = (byte) nameTable[32];
                        long lastCheckTime = holderClass.getField(decodeNameA(timeFieldSeed, (byte) timeFieldSeed, (byte) nameTable[25])).getLong(null);
                        // -1 means no result has been stored yet, so the state is rebuilt.
                        if (lastCheckTime == -1L) {
                            break cacheCheck;
                        }
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        int timeSourceClassLength = 22 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                        int[] timeSourceClassData = {};
                        Object[] timeSourceClassName = new Object[1];
                        decodeString(timeSourceClassLength, timeSourceClassData, timeSourceClassName);
                        Class<?> timeSourceClass = Class.forName((String) timeSourceClassName[0]);
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        int timeSourceMethodLength = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 14;
                        int[] timeSourceMethodData = {};
                        Object[] timeSourceMethodName = new Object[1];
                        decodeString(timeSourceMethodLength, timeSourceMethodData, timeSourceMethodName);
                        // The cache holds while lastCheckTime + 1899 is not below the current
                        // value: with a stored 1000, a current 2899 reuses the state, while 2900
                        // rebuilds it.
                        if (lastCheckTime + 1899L < ((Long) timeSourceClass.getDeclaredMethod((String) timeSourceMethodName[0]).invoke(null)).longValue()) {
                            break cacheCheck;
                        }
                    } catch (Exception e) {
                        // Any failure while reading the cache is replaced by a RuntimeException
                        // with no message or cause, which then leaves through the outer catch.
                        throw new RuntimeException();
                    }
                    float complexToFloat = TypedValue.complexToFloat(0);
                    Class holderClass = (Class) ClassResolver.resolve(99
                            - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                            8 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), (char) Color.red(0));
                    byte[] names = nameTable;
                    byte stateFieldSeed = (byte) names[25];
                    // Leaving stateLoaded with the cached array skips the rebuild and goes
                    // straight to the comparison.
                    checkState = (Object[]) holderClass.getField(decodeNameA(stateFieldSeed, (byte) stateFieldSeed, (byte) names[32])).get(null);
                    break stateLoaded;
                }
                int contextClassLength = View.resolveSize(0, 0) + 26;
                int[] contextClassData = {};
                Object[] contextClassName = new Object[1];
                decodeString(contextClassLength, contextClassData, contextClassName);
                Class<?> contextSourceClass = Class.forName((String) contextClassName[0]);
                int contextMethodLength = 18 - (ViewConfiguration.getScrollBarSize() >> 8);
                int[] contextMethodData = {};
                Object[] contextMethodName = new Object[1];
                decodeString(contextMethodLength, contextMethodData, contextMethodName);
                // Invoked with no receiver and no arguments, so the decoded method must be static
                // and take no parameters.
                Context context = (Context) contextSourceClass.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Without a Context the click goes straight through and nothing is cached, so the
                // next click tries the rebuild again.
                if (context == null) {
                    this.f$0._lambda$addOptions$1$com_prirero_android_fragments_agenda_AgendaFiltersFragment$TagsFilterCategoryViewHolder(this.f$1, this.f$2, view);
                    return;
                }
                int objectCode;
                try {
                    // The listener itself is the single argument to the static method that yields
                    // objectCode.
                    Object[] codeArguments = {this};
                    byte classSeed = (byte) otherBytes[25];
                    byte classOffset = (byte) classSeed;
                    Object[] codeClassName = new Object[1];
                    decodeNameC(classSeed, classOffset, (byte) (classOffset | 0x25), codeClassName);
                    Class<?> codeClass = Class.forName((String) codeClassName[0]);
                    byte methodSeed = (byte) otherBytes[25];
                    byte methodOffset = (byte) otherBytes[9];
                    byte methodStart = (byte) -otherBytes[35];
                    Object[] codeMethodName = new Object[1];
                    decodeNameC(methodSeed, methodOffset, methodStart, codeMethodName);
                    objectCode = (Integer) codeClass.getMethod((String) codeMethodName[0], Object.class).invoke(null, codeArguments);
                } catch (Throwable e) {
                    // Reflection wraps exceptions from the called method, so the cause is rethrown
                    // when present so callers see the original.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // Argument order matches parameterTypes: the Context, objectCode, then the
                    // constant 4.
                    Object[] checkArguments = new Object[3];
                    checkArguments[2] = 4;
                    checkArguments[1] = objectCode;
                    checkArguments[0] = context;
                    Class<?> checkClass = Class.forName(decodeNameB((byte) emptyBytes[24], (byte) emptyBytes[23], (byte) emptyBytes[24]));
                    String checkMethodName = decodeNameB((byte) emptyBytes[23], (byte) emptyBytes[24], (byte) emptyBytes[23]);
                    Class[] parameterTypes = new Class[3];
                    byte typeSeed = (byte) otherBytes[9];
                    byte typeOffset = (byte) -otherBytes[32];
                    byte typeStart = (byte) otherBytes[25];
                    Object[] typeName = new Object[1];
                    decodeNameC(typeSeed, typeOffset, typeStart, typeName);
                    // Only the first parameter type is decoded, and the other two are fixed as int
                    // to fit the boxed Integer arguments.
                    parameterTypes[0] = Class.forName((String) typeName[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    checkState = (Object[]) checkClass.getMethod(checkMethodName, parameterTypes).invoke(null, checkArguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int stateHolderId = 99 - Color.red(0);
                int stateHolderGroup = 8 - (KeyEvent.getMaxKeyCode() >> 16);
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                Class stateHolderClass = (Class) ClassResolver.resolve(stateHolderId, stateHolderGroup,
                        (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1));
                byte[] stateNames = nameTable;
                byte stateFieldSeed = (byte) stateNames[25];
                // The state is stored before the time, so a fresh timestamp is never seen while
                // the state field is still unset; if the time lookup fails, the old timestamp
                // makes the next click rebuild again.
                stateHolderClass.getField(decodeNameA(stateFieldSeed, (byte) stateFieldSeed, (byte) stateNames[32])).set(null, checkState);
                long checkTime;
                try {
                    int timeSourceClassLength = 22 - (android.os.Process.myPid() >> 22);
                    int[] timeSourceClassData = {};
                    Object[] timeSourceClassName = new Object[1];
                    decodeString(timeSourceClassLength, timeSourceClassData, timeSourceClassName);
                    Class<?> timeSourceClass = Class.forName((String) timeSourceClassName[0]);
                    int timeSourceMethodLength = (byte) KeyEvent.getModifierMetaStateMask() + 16;
                    int[] timeSourceMethodData = {};
                    Object[] timeSourceMethodName = new Object[1];
                    decodeString(timeSourceMethodLength, timeSourceMethodData, timeSourceMethodName);
                    checkTime = ((Long) timeSourceClass.getDeclaredMethod((String) timeSourceMethodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                // Field.set takes an Object, so the long is boxed and is unboxed again when it is
                // written to a long field.
                Long boxedCheckTime = checkTime;
                int timeHolderId = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 99;
                float length = PointF.length(0.0F, 0.0F);
                Class timeHolderClass = (Class) ClassResolver.resolve(timeHolderId,
                        (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 8, (char) TextUtils.indexOf("", ""));
                byte[] timeNames = nameTable;
                byte timeFieldSeed = (byte) timeNames[32];
                timeHolderClass.getField(decodeNameA(timeFieldSeed, (byte) timeFieldSeed, (byte) timeNames[25])).set(null, boxedCheckTime);
            }
            // Both state entries are int arrays, and only their first elements are compared.
            int expectedValue = ((int[]) checkState[1])[0];
            int actualValue = ((int[]) checkState[0])[0];
            if (actualValue != expectedValue) {
                List<Object> reports = new ArrayList<>();
                Object firstReport;
                try {
                    Object[] reportArguments = {checkState};
                    // Both reporting calls pass the state array as one Object[] argument and run
                    // before the exception is thrown.
                    int reporterId = 1209 - View.getDefaultSize(0, 0);
                    int reporterGroup = 34 - TextUtils.getOffsetAfter("", 0);
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    firstReport = ((Class) ClassResolver.resolve(reporterId, reporterGroup,
                            (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)))
                            .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, reportArguments);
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
                    Object[] reportArguments = {checkState};
                    secondReport = ((Class) ClassResolver.resolve(1209 - (ViewConfiguration.getEdgeSlop() >> 16),
                            34 - (ViewConfiguration.getLongPressTimeout() >> 16),
                            (char) (Color.rgb(0, 0, 0) + 16777216))).getMethod("write", Object[].class)
                            .invoke(null, reportArguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                reports.add(secondReport);
                // The exception message is the mismatching actual value.
                throw new RuntimeException(String.valueOf(actualValue));
            }
            // Matching values let the click through to the holder's handler with the captured
            // option and switch.
            this.f$0._lambda$addOptions$1$com_prirero_android_fragments_agenda_AgendaFiltersFragment$TagsFilterCategoryViewHolder(this.f$1, this.f$2, view);
        } catch (Throwable thrown) {
            // Every throwable, including the mismatch exception, leaves unchanged through rethrow.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as is without
        // being declared; the method never returns, and its return type lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
