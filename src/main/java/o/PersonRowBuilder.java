package o;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.PersonRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.utils.RenderValues;

public final class PersonRowBuilder extends RowBuilderBase {
    public static final byte[] encodedKeys = new byte[]{};
    private static byte[] keyTable = new byte[]{};
    public static final int keyOffset = 37;
    public static final int pageSize = 153;
    private static int[] wordKeys = new int[]{};

    @Override
    public final RowInfo createInfoObject() {
        try {
            check: {
                Object[] pair;
                loaded: {
                    reload: {
                        // the cached pair is reused unless its stored time is unset or more than 2000 behind the current one
                        try {
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            Class stampHolder = (Class) ClassResolver.resolve((zoomControlsTimeout < 0L ? -1
                                    : zoomControlsTimeout == 0L ? 0 : 1) + 90,
                                    ExpandableListView.getPackedPositionGroup(0L) + 8,
                                    (char) (TextUtils.lastIndexOf("", '0') + 43857));
                            byte stampSeed = (byte) -encodedKeys[31];
                            byte stampStart = (byte) encodedKeys[20];
                            long storedTime = stampHolder.getField(decodeString(stampSeed, stampStart, (byte) stampStart)).getLong(null);
                            if (storedTime == -1L) {
                                break reload;
                            }
                            int clockClassLength = 22 - KeyEvent.normalizeMetaState(0);
                            int[] clockClassWords = {};
                            Object[] clockClassName = new Object[1];
                            decryptWords(clockClassLength, clockClassWords, clockClassName);
                            Class<?> clockClass = Class.forName((String) clockClassName[0]);
                            int clockMethodLength = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 15;
                            int[] clockMethodWords = {};
                            Object[] clockMethodName = new Object[1];
                            decryptWords(clockMethodLength, clockMethodWords, clockMethodName);
                            if (storedTime + 2000L < ((Long) clockClass.getDeclaredMethod((String) clockMethodName[0]).invoke(null)).longValue()) {
                                break reload;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class pairHolder = (Class) ClassResolver.resolve(-16777125 - Color.rgb(0, 0, 0),
                                TextUtils.indexOf("", '0', 0, 0) + 9, (char) (TextUtils.getTrimmedLength("") + 43856));
                        byte pairSeed = (byte) encodedKeys[20];
                        byte pairStart = (byte) (pairSeed | 0x1b);
                        pair = (Object[]) pairHolder.getField(decodeString(pairSeed, pairStart, (byte) (pairStart - 5))).get(null);
                        break loaded;
                    }
                    int contextClassLength = ExpandableListView.getPackedPositionChild(0L) + 27;
                    int[] contextClassWords = {};
                    Object[] contextClassName = new Object[1];
                    decryptWords(contextClassLength, contextClassWords, contextClassName);
                    Class<?> contextClass = Class.forName((String) contextClassName[0]);
                    int contextMethodLength = View.MeasureSpec.getMode(0) + 18;
                    int[] contextMethodWords = {};
                    Object[] contextMethodName = new Object[1];
                    decryptWords(contextMethodLength, contextMethodWords, contextMethodName);
                    Context context = (Context) contextClass.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break check;
                    }
                    int token;
                    try {
                        Object[] tokenArgs = {this};
                        byte classLength = (byte) (keyTable[5] + 1);
                        byte classStart = (byte) -keyTable[5];
                        Object[] tokenClassName = new Object[1];
                        decodeInto(classLength, (byte) classLength, classStart, tokenClassName);
                        Class<?> tokenClass = Class.forName((String) tokenClassName[0]);
                        byte methodLength = (byte) (keyTable[5] + 1);
                        byte methodKey = (byte) -keyTable[5];
                        Object[] tokenMethodName = new Object[1];
                        decodeInto(methodLength, methodKey, (byte) (methodKey - 1), tokenMethodName);
                        token = ((Integer) tokenClass.getMethod((String) tokenMethodName[0], Object.class).invoke(null, tokenArgs)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] pairArgs = new Object[2];
                        pairArgs[1] = token;
                        pairArgs[0] = context;
                        int loaderIndex = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 91;
                        int loaderLength = (ViewConfiguration.getLongPressTimeout() >> 16) + 8;
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        pair = (Object[]) ((Class) ClassResolver.resolve(loaderIndex, loaderLength,
                                (char) (43857
                                - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1))))
                                .getMethod(decodeString((byte) (keyOffset + 4), (byte) encodedKeys[34], (byte) encodedKeys[27]), Context.class,
                                int.class).invoke(null, pairArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int cacheIndex = 91 - View.resolveSizeAndState(0, 0, 0);
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    Class pairCache = (Class) ClassResolver.resolve(cacheIndex,
                            (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 8,
                            (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 43856));
                    byte cacheSeed = (byte) encodedKeys[20];
                    byte cacheStart = (byte) (cacheSeed | 0x1b);
                    pairCache.getField(decodeString(cacheSeed, cacheStart, (byte) (cacheStart - 5))).set(null, pair);
                    long currentTime;
                    try {
                        int timeClassLength = 22 - View.MeasureSpec.makeMeasureSpec(0, 0);
                        int[] timeClassWords = {};
                        Object[] timeClassName = new Object[1];
                        decryptWords(timeClassLength, timeClassWords, timeClassName);
                        Class<?> timeClass = Class.forName((String) timeClassName[0]);
                        int timeMethodLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 15;
                        int[] timeMethodWords = {};
                        Object[] timeMethodName = new Object[1];
                        decryptWords(timeMethodLength, timeMethodWords, timeMethodName);
                        currentTime = ((Long) timeClass.getDeclaredMethod((String) timeMethodName[0]).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long storedTime = currentTime;
                    Class timeCache = (Class) ClassResolver.resolve(Gravity.getAbsoluteGravity(0, 0) + 91,
                            View.getDefaultSize(0, 0) + 8, (char) (43856 - (ViewConfiguration.getScrollBarSize() >> 8)));
                    byte[] keys = encodedKeys;
                    byte timeSeed = (byte) -keys[31];
                    byte timeStart = (byte) keys[20];
                    timeCache.getField(decodeString(timeSeed, timeStart, (byte) timeStart)).set(null, storedTime);
                }
                int expected = ((int[]) pair[1])[0];
                int actual = ((int[]) pair[0])[0];
                if (actual != expected) {
                    new TaskStarter(actual, expected, 512);
                    Toast.makeText(null, actual + ((Integer) null).intValue(), 1).show();
                }
            }
            return new PersonRowInfo();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final BaseRowInfo newRowInfo() {
        return new PersonRowInfo();
    }

    @Override
    public final BaseRowInfo buildRowInfo(RenderValues values) {
        PersonRowInfo info = (PersonRowInfo) super.buildRowInfo(values);
        info.position = renderString(values, "position");
        return info;
    }

    @Override
    public final RowInfo preCalculateRow(RenderValues values) {
        PersonRowInfo info = (PersonRowInfo) super.buildRowInfo(values);
        info.position = renderString(values, "position");
        return info;
    }

    private static void decryptWords(int length, int[] encryptedWords, Object[] out) {
        DecodeCursor state = new DecodeCursor();

        char[] buf = new char[4];
        char[] result = new char[encryptedWords.length << 1];

        int[] decryptionKey = wordKeys;
        if (decryptionKey != null) {
            int[] decryptedKey = new int[decryptionKey.length];
            for (int c = 0; c < decryptionKey.length; c++) {
                decryptedKey[c] = (int) (decryptionKey[c] ^ 0xb291a3518b22c4c7L);
            }
            decryptionKey = decryptedKey;
        }
        int[] key = decryptionKey.clone();

        for (state.index = 0; state.index < encryptedWords.length; state.index += 2) {
            buf[0] = (char) (encryptedWords[state.index] >> 16);
            buf[1] = (char) encryptedWords[state.index];
            buf[2] = (char) (encryptedWords[state.index + 1] >> 16);
            buf[3] = (char) encryptedWords[state.index + 1];

            state.left = (buf[0] << 16) + buf[1];
            state.right = (buf[2] << 16) + buf[3];

            DecodeCursor.expandKey(key);

            for (int i = 0; i < 16; i++) {
                state.left = state.left ^ key[i];

                state.right ^= DecodeCursor.roundFunction(state.left);

                int temp = state.left; // swap the halves
                state.left = state.right;
                state.right = temp;
            }

            int temp = state.left; // undo the swap of the last round
            state.left = state.right;
            state.right = temp;

            // mask both halves with the last two key words
            state.right = state.right ^ key[16];
            state.left = state.left ^ key[17];

            int left = state.left;
            int right = state.right;
            buf[0] = (char) (state.left >>> 16);
            buf[1] = (char) state.left;
            buf[2] = (char) (state.right >>> 16);
            buf[3] = (char) state.right;

            DecodeCursor.expandKey(key);

            result[state.index << 1] = buf[0];
            result[(state.index << 1) + 1] = buf[1];
            result[(state.index << 1) + 2] = buf[2];
            result[(state.index << 1) + 3] = buf[3];
        }

        out[0] = new String(result, 0, length);
    }

    private static String decodeString(short length, byte start, byte key) {
        int value = 114 - length;
        int index = 26 - key;
        byte[] source = encodedKeys;
        int size = 31 - start;

        byte[] array = new byte[size];

        if (source == null) {
            value = size - 1 - value + 2;
            index++;
        }

        for (int idx = 0; ; idx++) {
            array[idx] = (byte) value;

            if (idx == size - 1) {
                return new String(array, 0);
            }

            value += -source[index++] + 2;
        }
    }

    private static void decodeInto(short length, short key, byte start, Object[] out) {
        int off = 19 - key * 15;
        byte[] data = keyTable;
        int val = start + 105;
        int len = 16 - length * 4;

        byte[] array = new byte[len];

        int idx = 0;
        int step;
        if (data == null) {
            // without a table the offset itself is the first step
            step = off;
        } else {
            array[idx++] = (byte) val;

            if (idx == len) {
                out[0] = new String(array, 0);
                return;
            }

            step = data[off];
        }

        while (true) {
            off++;
            val += step + 2;
            array[idx] = (byte) val;

            if (idx == len - 1) {
                out[0] = new String(array, 0);
                return;
            }

            idx++;
            step = data[off];
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
