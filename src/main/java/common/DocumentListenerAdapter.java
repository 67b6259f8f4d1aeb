package common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import o.DecodeCursor;

public class DocumentListenerAdapter implements DocumentEventListener {
    public static final byte[] SALT_BYTES = {};
    public static final int SALT_SHIFT = 134;
    public static final byte[] KEY_BYTES = new byte[]{};
    public static final int KEY_SHIFT = 197;
    private static byte[] readBytes = new byte[]{};
    public static final int SHIFT_FOUR = 47;
    private static int[] intKeyTable = new int[]{};

    // Decodes 32-bit blocks with a 16-round Feistel scheme into a string of the given length.
    private static void decodeBlocks(int i, int[] iArr, Object[] objArr) {
        DecodeCursor state = new DecodeCursor();
        char[] cArr = new char[4];
        char[] cArr2 = new char[iArr.length << 1];
        int[] intT = intKeyTable;
        if (intT != null) {
            int[] iArr2 = new int[intT.length];
            for (int i2 = 0; i2 < intT.length; i2 = (int) ((long) (i2 + 1))) {
                iArr2[i2] = (int) (intT[i2] ^ 0xb291a3518b22c4c7L);
            }
            intT = iArr2;
        }
        int[] intArrClone = intT.clone();
        state.index = 0;
        while (state.index < iArr.length) {
            cArr[0] = (char) (iArr[state.index] >> 16);
            cArr[1] = (char) iArr[state.index];
            cArr[2] = (char) (iArr[state.index + 1] >> 16);
            cArr[3] = (char) iArr[state.index + 1];
            state.left = (cArr[0] << 16) + cArr[1];
            state.right = (cArr[2] << 16) + cArr[3];
            DecodeCursor.mixKey(intArrClone);
            for (int i3 = 0; i3 < 16; i3 = (int) ((long) (i3 + 1))) {
                state.left ^= intArrClone[i3];
                state.right ^= DecodeCursor.round(state.left);
                int i4 = state.left;
                state.left = state.right;
                state.right = i4;
            }
            int i5 = state.left;
            state.left = state.right;
            state.right = i5;
            state.right = (int) (state.right ^ intArrClone[16]);
            state.left = (int) (state.left ^ intArrClone[17]);
            int i6 = state.left;
            int i7 = state.right;
            cArr[0] = (char) (state.left >>> 16);
            cArr[1] = (char) state.left;
            cArr[2] = (char) (state.right >>> 16);
            cArr[3] = (char) state.right;
            DecodeCursor.mixKey(intArrClone);
            cArr2[state.index << 1] = cArr[0];
            cArr2[(state.index << 1) + 1] = cArr[1];
            cArr2[(state.index << 1) + 2] = cArr[2];
            cArr2[(state.index << 1) + 3] = cArr[3];
            state.index += 2;
        }
        objArr[0] = new String(cArr2, 0, i);
    }

    // Builds a string from running sums over KEY_BYTES.
    private static String decodeTableA(byte b, int i, short s) {
        int value = 8 - (b * 4);
        byte[] bArr = KEY_BYTES;
        int start = 119 - (54 * s);
        int size = (i * 26) + 5;
        byte[] bArr2 = new byte[size];
        int last = size - 1;
        int step;
        int pos;
        int keyIndex;
        if (bArr == null) {
            step = last;
            pos = 0;
            keyIndex = value;
        } else {
            keyIndex = value;
            value = start;
            bArr2[0] = (byte) value;
            pos = 1;
            if (last == 0) {
                return new String(bArr2, StandardCharsets.ISO_8859_1);
            }
            step = bArr[keyIndex];
        }
        while (true) {
            value = value + step + 2;
            keyIndex++;
            bArr2[pos] = (byte) value;
            if (pos == last) {
                break;
            }
            pos++;
            step = bArr[keyIndex];
        }
        return new String(bArr2, StandardCharsets.ISO_8859_1);
    }

    // Builds a string from running sums over SALT_BYTES.
    private static String decodeTableB(byte b, byte b2, byte b3) {
        int i;
        byte[] bArr = SALT_BYTES;
        int i2 = (b2 * 15) + 99;
        int i3 = (b3 * 3) + 4;
        int i4 = (b * 80) + 4;
        byte[] bArr2 = new byte[i4];
        int i5 = 0;
        if (bArr == null) {
            i3 = (int) (i3 + 1);
            i = i2 + i4 - 5;
            i5 = 0;
        } else {
            i = i2;
        }
        while (true) {
            bArr2[i5] = (byte) i;
            i5 = (int) ((long) (i5 + 1));
            if (i5 == i4) {
                break;
            }
            i = (int) (i + bArr[i3] - 5);
            i3 = (int) (i3 + 1);
        }
        return new String(bArr2, StandardCharsets.ISO_8859_1);
    }

    // Builds a 23-character string from running sums over readBytes.
    private static void decodeNameTable(Object[] objArr) {
        byte[] bArr = readBytes;
        byte[] bArr2 = new byte[23];
        int i = 97;
        int i2 = -1;
        int i3 = 4;
        if (bArr == null) {
            i = (int) (i + 22 - 8);
            i3 = (int) (4 + 1);
        }
        while (true) {
            i2 = (int) ((long) (i2 + 1));
            bArr2[i2] = (byte) i;
            if (i2 == 22) {
                objArr[0] = new String(bArr2, StandardCharsets.ISO_8859_1);
                return;
            }
            i = (int) (i + bArr[i3] - 8);
            i3 = (int) ((long) (i3 + 1));
        }
    }

    @Override
    public boolean onDocumentClick() {
        return false;
    }

    @Override
    public boolean onDocumentSave(DocumentHandle document, BatchSize batchSize) {
        return true;
    }

    @Override
    public void onDocumentLoaded(DocumentHandle document) {
    }

    @Override
    public void onDocumentLoadFailed(Throwable th) {
    }

    @Override
    public void onDocumentSaved(DocumentHandle document) {
    }

    @Override
    public void onDocumentSaveFailed(DocumentHandle document, Throwable th) {
    }

    @Override
    public void onDocumentSaveCancelled(DocumentHandle document) {
    }

    @Override
    public boolean onPageClick(DocumentHandle document, int i, MotionEvent motionEvent, PointF pointF, PageElement element) {
        return false;
    }

    @Override
    public void onPageChanged(DocumentHandle document, int i) {
    }

    @Override
    public void onPageUpdated(DocumentHandle document, int i) {
    }

    // Loads a cached pair of values through reflection (reloading it when missing or stale)
    // and fails when the two values differ.
    @Override
    public void onDocumentZoomed(DocumentHandle document, int i, float f) {
        try {
            Object[] objArr;
            lookup: {
                cacheCheck: {
                    try {
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        Class cls = (Class) ClassResolver.resolve(100
                                - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                                8 - TextUtils.getCapsMode("", 0, 0),
                                (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                        byte b = KEY_BYTES[32];
                        byte b1 = KEY_BYTES[25];
                        long cachedTime = cls.getField(decodeTableA(b, b1, (short) b1)).getLong(null);
                        if (cachedTime == -1L) {
                            break cacheCheck;
                        }
                        int i1 = 22 - KeyEvent.keyCodeFromString("");
                        int[] iArr = {};
                        Object[] objArr1 = new Object[1];
                        decodeBlocks(i1, iArr, objArr1);
                        Class<?> cls1 = Class.forName((String) objArr1[0]);
                        int i2 = 15 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                        int[] iArr1 = {};
                        Object[] objArr2 = new Object[1];
                        decodeBlocks(i2, iArr1, objArr2);
                        if (cachedTime + 1975L < ((Long) cls1.getDeclaredMethod((String) objArr2[0]).invoke(null)).longValue()) {
                            break cacheCheck;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Class cls = (Class) ClassResolver.resolve(ExpandableListView.getPackedPositionChild(0L) + 100,
                            8 - View.MeasureSpec.makeMeasureSpec(0, 0),
                            (char) (ViewConfiguration.getFadingEdgeLength() >> 16));
                    byte[] bArr = KEY_BYTES;
                    byte b = bArr[25];
                    byte b1 = bArr[32];
                    objArr = (Object[]) cls.getField(decodeTableA(b, b1, (short) b1)).get(null);
                    break lookup;
                }
                int i1 = (ViewConfiguration.getWindowTouchSlop() >> 8) + 26;
                int[] iArr = {};
                Object[] objArr1 = new Object[1];
                decodeBlocks(i1, iArr, objArr1);
                Class<?> cls = Class.forName((String) objArr1[0]);
                int i2 = TextUtils.lastIndexOf("", '0', 0) + 19;
                int[] iArr1 = {};
                Object[] objArr2 = new Object[1];
                decodeBlocks(i2, iArr1, objArr2);
                Context context = (Context) cls.getMethod((String) objArr2[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                if (context == null) {
                    return;
                }
                try {
                    Object[] args = new Object[3];
                    args[2] = 4;
                    args[1] = i;
                    args[0] = context;
                    Class<?> cls1 = Class.forName(decodeTableB(SALT_BYTES[5], SALT_BYTES[24], SALT_BYTES[5]));
                    String methodName = decodeTableB(SALT_BYTES[24], SALT_BYTES[5], SALT_BYTES[24]);
                    Class[] clsArr = new Class[3];
                    Object[] typeName = new Object[1];
                    decodeNameTable(typeName);
                    clsArr[0] = Class.forName((String) typeName[0]);
                    clsArr[1] = int.class;
                    clsArr[2] = int.class;
                    objArr = (Object[]) cls1.getMethod(methodName, clsArr).invoke(null, args);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                Class cls2 = (Class) ClassResolver.resolve(99 - View.MeasureSpec.getSize(0),
                        Color.alpha(0) + 8, (char) (-1 - TextUtils.lastIndexOf("", '0')));
                byte[] bArr = KEY_BYTES;
                byte b = bArr[25];
                byte b1 = bArr[32];
                cls2.getField(decodeTableA(b, b1, (short) b1)).set(null, objArr);
                long longValue;
                try {
                    int i3 = MotionEvent.axisFromString("") + 23;
                    int[] iArr2 = {};
                    Object[] objArr3 = new Object[1];
                    decodeBlocks(i3, iArr2, objArr3);
                    Class<?> cls3 = Class.forName((String) objArr3[0]);
                    int i4 = 14 - (byte) KeyEvent.getModifierMetaStateMask();
                    int[] iArr3 = {};
                    Object[] objArr4 = new Object[1];
                    decodeBlocks(i4, iArr3, objArr4);
                    longValue = ((Long) cls3.getDeclaredMethod((String) objArr4[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long boxedTime = longValue;
                int i3 = Gravity.getAbsoluteGravity(0, 0) + 99;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                Class cls4 = (Class) ClassResolver.resolve(i3,
                        (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 7,
                        (char) (ViewConfiguration.getPressedStateDuration() >> 16));
                byte[] bArr1 = KEY_BYTES;
                byte b2 = bArr1[32];
                byte b3 = bArr1[25];
                cls4.getField(decodeTableA(b2, b3, (short) b3)).set(null, boxedTime);
            }
            int i4 = ((int[]) objArr[1])[0];
            int i5 = ((int[]) objArr[0])[0];
            if (i5 != i4) {
                List list = new ArrayList<>();
                Object first;
                try {
                    Object[] objArr5 = {objArr};
                    first = ((Class) ClassResolver.resolve(1209 - KeyEvent.keyCodeFromString(""),
                            34 - KeyEvent.normalizeMetaState(0), (char) TextUtils.indexOf("", "", 0, 0)))
                            .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, objArr5);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                list.add(first);
                Object second;
                try {
                    Object[] objArr6 = {objArr};
                    int i6 = 1209 - (android.os.Process.myTid() >> 22);
                    int i7 = KeyEvent.normalizeMetaState(0) + 34;
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    second = ((Class) ClassResolver.resolve(i6, i7,
                            (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1)))
                            .getMethod("write", Object[].class).invoke(null, objArr6);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                list.add(second);
                throw new RuntimeException(String.valueOf(i5));
            }
        } catch (Throwable th8) {
            throw sneakyThrow(th8);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
