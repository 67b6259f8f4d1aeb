/*
 * A single-line, ellipsized chip view with a tinted done icon, whose selected state controls the
 * icon and the padding around its text. Each constructor passes its attributes to setupAttributes,
 * which sets the chip's look, shows the icon, and seeds the selected state from the android
 * checked attribute. Every setSelected call first runs a reflective check: it reads a stored
 * number and a cached array, or recomputes both, compares two int entries of that array, and
 * throws when they differ. Only after that does setSelected swap between icon and no-icon padding.
 * The static decode helpers turn the static tables and seeds into the class, method and field
 * names the check looks up, and chipPadding is shared by setupAttributes, setSelected and
 * updateDoneIcon.
 */
package com.pspdfkit.internal.ui.dialog.signatures;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.pspdfkit.internal.qq;
import com.prirero.sanofi17.R;

import java.util.ArrayList;
import java.util.List;

import support.BaseTextView;
import support.ClassRegistry;
import support.ColorResolver;
import support.CompoundDrawableHelper;
import o.DecodeCursor;
import o.DrawableUtils;
import o.ViewHelper;

/**
 * Each of the three constructors calls the matching super constructor before setupAttributes, so
 * resources and context are ready when the chip styles itself.
 */
public final class SaveSignatureChip extends BaseTextView {
    /**
     * Fallback table that decodeString reads only when byteTable is null; each entry is XORed with
     * the same 64-bit constant before use.
     */
    private static short[] shortTable;
    public static final byte[] symbolData = {};
    public static final int symbolSeed;
    public static final byte[] fieldNameData;
    public static final int fieldNameSeed;
    private static byte[] identifierData;
    public static final int identifierSeed;
    /**
     * indexKey, charKey and lengthKey are never used as they stand: decodeString XORs each with a
     * 64-bit constant and truncates the result to an int offset for the start index, the first
     * character and the length.
     */
    private static int indexKey;
    private static int charKey;
    private static byte[] byteTable;
    private static int lengthKey;
    /**
     * Horizontal padding in pixels, set in setupAttributes before anything reads it, used on the
     * end side when the icon shows and on both sides when it is hidden.
     */
    private int chipPadding;

    static {
        // The public final seeds and tables must be assigned here, because a static final field
        // without an initializer has to be set exactly once in a static block.
        symbolSeed = 248;
        fieldNameData = new byte[]{};
        fieldNameSeed = 217;
        identifierData = new byte[]{};
        identifierSeed = 139;
        indexKey = -1591903597;
        charKey = -1747178031;
        byteTable = new byte[]{};
        lengthKey = 2145162558;
    }

    public SaveSignatureChip(Context context) {
        super(context);
        setupAttributes(null);
    }

    /**
     * attributeSet is null when the one-argument constructor is used; the styled-attribute lookup
     * then finds no checked value, and the chip starts unselected.
     */
    private void setupAttributes(AttributeSet attributeSet) {
        setBackgroundResource(R.drawable.pspdf__electronic_signature_save_signature_chip_background_selectable);
        // chipPadding has to be read before updateDoneIcon runs, since that method applies it as
        // end padding.
        this.chipPadding = getResources().getDimensionPixelOffset(2131165744);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        // The value is Gravity.START combined with Gravity.CENTER_VERTICAL, so text sits at the
        // start edge and is centred vertically.
        setGravity(8388627);
        updateDoneIcon();
        setClickable(true);
        TypedArray typedArrayObtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, new int[]{android.R.attr.checked});
        // This goes through the overridden setSelected, so the reflective check already runs
        // during construction and can throw from a constructor.
        setSelected(typedArrayObtainStyledAttributes.getBoolean(0, false));
        // A TypedArray must be recycled after use; the boolean has already been copied out.
        typedArrayObtainStyledAttributes.recycle();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed through unchanged, but the height is always forced to a fixed
        // dimension, because 1073741824 is MeasureSpec.EXACTLY, so the parent's height constraint
        // is ignored.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(getResources().getDimensionPixelSize(2131165743), 1073741824));
    }

    @Override
    public final void setSelected(boolean z) {
        // Every throwable from the check, including checked ones from reflective calls, is
        // rethrown unchanged through sneakyThrow, so callers may get exceptions this signature
        // does not declare.
        try {
            // Runtime integrity check: compares two computed values and throws on mismatch.
            verify: {
                Object[] checksums;
                loaded: {
                    recompute: {
                        try {
                            // The Class returned by ClassRegistry.resolve holds a static long
                            // field; the same field name is rebuilt at the write-back further
                            // down, because both calls pass the two fieldNameData bytes to
                            // decodeFieldName in the same order.
                            Class registryClass = (Class) ClassRegistry.resolve(View.getDefaultSize(0, 0) + 99,
                                    (ViewConfiguration.getLongPressTimeout() >> 16) + 8,
                                    (char) TextUtils.getOffsetBefore("", 0));
                            byte nameLength = (byte) -fieldNameData[25];
                            byte nameValue = (byte) fieldNameData[32];
                            long storedValue = registryClass.getField(decodeFieldName(nameLength, nameValue, (byte) nameValue)).getLong(null);
                            // A stored value of -1 means nothing has been computed yet, so control
                            // jumps past the cached read into the recompute path.
                            if (storedValue == -1L) {
                                break recompute;
                            }
                            // The cache is used only while the current value has not moved more
                            // than 1878 past the stored one: with a stored 1000 the limit is 2878,
                            // so a current value of 2000 reuses the cache, while 3000 triggers
                            // recompute.
                            long limit = storedValue + 1878L;
                            int sourceIndex = (ViewConfiguration.getFadingEdgeLength() >> 16) + 557715511;
                            int sourceChar = 402606038 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                            byte sourceKey = (byte) (31 - TextUtils.indexOf("", "", 0));
                            short sourceAddend = (short) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 121);
                            int sourceLength = -101 - TextUtils.indexOf("", "");
                            Object[] sourceClassName = new Object[1];
                            // The class and method names are built at run time by decodeString,
                            // which writes its result into the one-element array.
                            decodeString(sourceIndex, sourceChar, sourceKey, sourceAddend, sourceLength, sourceClassName);
                            Class<?> sourceClass = Class.forName((String) sourceClassName[0]);
                            int methodIndex = ExpandableListView.getPackedPositionType(0L) + 557715533;
                            int methodChar = 402606042 - Color.green(0);
                            byte methodKey = (byte) (-37 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                            short methodAddend = (short) (Gravity.getAbsoluteGravity(0, 0) - 63);
                            long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            int methodLength = -100 - (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1);
                            Object[] sourceMethodName = new Object[1];
                            decodeString(methodIndex, methodChar, methodKey, methodAddend, methodLength, sourceMethodName);
                            // The current value comes from a static no-argument method and is
                            // compared with the limit; any failure while reading it becomes a
                            // plain RuntimeException with no cause attached.
                            if (limit < ((Long) sourceClass.getDeclaredMethod((String) sourceMethodName[0]).invoke(null)).longValue()) {
                                break recompute;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        // Cache hit path: this decodeFieldName call swaps the byte order of the
                        // previous one, giving the name of the array field, and the same order is
                        // used when the array is stored in the recompute path.
                        Class cachedHolder = (Class) ClassRegistry.resolve(99
                                - (ViewConfiguration.getWindowTouchSlop() >> 8), 7 - TextUtils.indexOf("", '0', 0),
                                (char) TextUtils.getCapsMode("", 0, 0));
                        byte[] nameData = fieldNameData;
                        byte nameValue = (byte) nameData[32];
                        byte nameLength = (byte) -nameData[25];
                        checksums = (Object[]) cachedHolder.getField(decodeFieldName(nameValue, nameLength, (byte) nameLength)).get(null);
                        // Leaving the loaded block skips the whole recompute path and goes
                        // straight to the comparison.
                        break loaded;
                    }
                    long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    int contextClassIndex = (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1) + 557715547;
                    int contextClassChar = 402606038 - (ViewConfiguration.getTouchSlop() >> 8);
                    byte contextClassKey = (byte) (103 - (ViewConfiguration.getWindowTouchSlop() >> 8));
                    short contextClassAddend = (short) (MotionEvent.axisFromString("") + 62);
                    int contextClassLength = -101 - TextUtils.indexOf("", "");
                    Object[] contextClassName = new Object[1];
                    decodeString(contextClassIndex, contextClassChar, contextClassKey, contextClassAddend, contextClassLength, contextClassName);
                    Class<?> contextClass = Class.forName((String) contextClassName[0]);
                    int getterIndex = 557715574 - View.getDefaultSize(0, 0);
                    int getterChar = 402606040 - TextUtils.indexOf("", "", 0, 0);
                    byte getterKey = (byte) (73 - View.combineMeasuredStates(0, 0));
                    short getterAddend = (short) (-4 - ExpandableListView.getPackedPositionGroup(0L));
                    int getterLength = TextUtils.getOffsetAfter("", 0) - 101;
                    Object[] getterName = new Object[1];
                    decodeString(getterIndex, getterChar, getterKey, getterAddend, getterLength, getterName);
                    // A static no-argument method supplies a Context, and its application context
                    // is used so that no short-lived context is held.
                    Context context = (Context) contextClass.getMethod((String) getterName[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        // Without a context, nothing is computed or compared and setSelected goes
                        // straight to updating the view.
                        break verify;
                    }
                    int instanceCode;
                    try {
                        // The chip itself is passed to a static method that returns an int, which
                        // becomes the second argument of the computation below.
                        Object[] codeArgs = {this};
                        byte classValue = (byte) -identifierData[32];
                        byte classOffset = (byte) identifierData[25];
                        Object[] codeClassName = new Object[1];
                        decodeIdentifier(classValue, classOffset, (byte) classOffset, codeClassName);
                        Class<?> codeClass = Class.forName((String) codeClassName[0]);
                        byte methodValue = (byte) (identifierSeed & 0x3c);
                        byte methodOffset = (byte) -identifierData[31];
                        byte methodLength = (byte) identifierData[25];
                        Object[] codeMethodName = new Object[1];
                        decodeIdentifier(methodValue, methodOffset, methodLength, codeMethodName);
                        instanceCode = (Integer) codeClass.getMethod((String) codeMethodName[0], Object.class).invoke(null, codeArgs);
                    } catch (Throwable e) {
                        // Reflective invoke wraps exceptions thrown by the target, so the cause is
                        // unwrapped and rethrown to surface the real failure.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // Arguments are filled to match the parameter types built below, in order
                        // Context, int, int: the application context, the instance code and the
                        // literal 4.
                        Object[] computeArgs = new Object[3];
                        computeArgs[2] = 4;
                        computeArgs[1] = instanceCode;
                        computeArgs[0] = context;
                        byte classLength = (byte) symbolData[6];
                        byte classOffset = (byte) symbolData[18];
                        // The two decodeSymbol calls pass the same two symbolData bytes in swapped
                        // order, one yielding the class name and the other the method name.
                        Class<?> computeClass = Class.forName(decodeSymbol(classLength, classOffset, (byte) classOffset));
                        byte methodLength = (byte) symbolData[18];
                        byte methodOffset = (byte) symbolData[6];
                        String computeMethodName = decodeSymbol(methodLength, methodOffset, (byte) methodOffset);
                        Class[] parameterTypes = new Class[3];
                        byte typeValue = (byte) identifierData[25];
                        byte typeLength = (byte) identifierData[9];
                        Object[] contextTypeName = new Object[1];
                        // The offset seed for this name is the value seed with bits 0x25 set.
                        decodeIdentifier(typeValue, (byte) (typeValue | 0x25), typeLength, contextTypeName);
                        parameterTypes[0] = Class.forName((String) contextTypeName[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        // The returned array holds at least two int arrays, and their first
                        // elements are compared after the loaded block.
                        checksums = (Object[]) computeClass.getMethod(computeMethodName, parameterTypes).invoke(null, computeArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class checksumHolder = (Class) ClassRegistry.resolve(99
                            - (ViewConfiguration.getKeyRepeatDelay() >> 16), 7 - TextUtils.lastIndexOf("", '0', 0),
                            (char) (android.os.Process.myTid() >> 22));
                    byte[] storeData = fieldNameData;
                    byte storeValue = (byte) storeData[32];
                    byte storeLength = (byte) -storeData[25];
                    // The fresh array is written back to the static field the cache hit path
                    // reads, so later calls can reuse it.
                    checksumHolder.getField(decodeFieldName(storeValue, storeLength, (byte) storeLength)).set(null, checksums);
                    long currentValue;
                    try {
                        int sourceIndex = TextUtils.indexOf("", "", 0, 0) + 557715511;
                        int sourceChar = 402606037 - TextUtils.indexOf("", '0');
                        byte sourceKey = (byte) (31 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
                        short sourceAddend = (short) (KeyEvent.normalizeMetaState(0) + 121);
                        int sourceLength = TextUtils.indexOf("", "", 0) - 101;
                        Object[] sourceClassName = new Object[1];
                        decodeString(sourceIndex, sourceChar, sourceKey, sourceAddend, sourceLength, sourceClassName);
                        Class<?> sourceClass = Class.forName((String) sourceClassName[0]);
                        int methodIndex = TextUtils.indexOf("", "", 0) + 557715533;
                        int methodChar = 402606042 - View.MeasureSpec.makeMeasureSpec(0, 0);
                        byte methodKey = (byte) (-37 - Color.alpha(0));
                        short methodAddend = (short) (-64 - MotionEvent.axisFromString(""));
                        int methodLength = -101 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                        Object[] sourceMethodName = new Object[1];
                        decodeString(methodIndex, methodChar, methodKey, methodAddend, methodLength, sourceMethodName);
                        // The current value is read again after the computation and stored as the
                        // new stamp, which resets the 1878 window for later calls.
                        currentValue = ((Long) sourceClass.getDeclaredMethod((String) sourceMethodName[0]).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long storedValue = currentValue;
                    int stampIndex = View.MeasureSpec.getSize(0) + 99;
                    int stampChar = 7 - android.os.Process.getGidForName("");
                    long stampTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    Class stampHolder = (Class) ClassRegistry.resolve(stampIndex, stampChar,
                            (char) (1 - (stampTimeout < 0L ? -1 : stampTimeout == 0L ? 0 : 1)));
                    byte[] stampData = fieldNameData;
                    byte stampLength = (byte) -stampData[25];
                    byte stampValue = (byte) stampData[32];
                    // Writing the stamp last means a failure in any earlier step leaves the
                    // previous stamp, or -1, in place, so the next call recomputes again.
                    stampHolder.getField(decodeFieldName(stampLength, stampValue, (byte) stampValue)).set(null, storedValue);
                }
                // Index 1 holds the expected value and index 0 the computed one; both sources,
                // cached or fresh, end at this comparison.
                int expected = ((int[]) checksums[1])[0];
                int actual = ((int[]) checksums[0])[0];
                if (actual != expected) {
                    List results = new ArrayList<>();
                    Object firstResult;
                    try {
                        Object[] reportArgs = {checksums};
                        long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        // On a mismatch, two static methods are each called with the array before
                        // the exception is thrown; any exception they raise is unwrapped and
                        // propagates instead of the final RuntimeException.
                        firstResult = ((Class) ClassRegistry.resolve(1210
                                - (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1),
                                (ViewConfiguration.getDoubleTapTimeout() >> 16) + 34,
                                (char) View.MeasureSpec.getMode(0)))
                                .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, reportArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    results.add(firstResult);
                    Object secondResult;
                    try {
                        Object[] reportArgs = {checksums};
                        secondResult = ((Class) ClassRegistry.resolve(TextUtils.getCapsMode("", 0, 0) + 1209,
                                34 - TextUtils.indexOf("", "", 0, 0), (char) Drawable.resolveOpacity(0, 0)))
                                .getMethod("write", Object[].class).invoke(null, reportArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    results.add(secondResult);
                    // The message carries the computed value, and the view's selected state is
                    // left unchanged.
                    throw new RuntimeException(String.valueOf(actual));
                }
            }
            // Selecting restores the start icon and its end-only padding through updateDoneIcon,
            // while deselecting removes all compound drawables and pads both sides equally so the
            // text stays centred in the chip.
            if (z) {
                updateDoneIcon();
            } else {
                int padding = this.chipPadding;
                ViewHelper.setPaddingRelative(this, padding, 0, padding, 0);
                CompoundDrawableHelper.setCompoundDrawablesRelative(this, null, null, null, null);
            }
            // The superclass call comes last, so the icon and padding are already in place when
            // the selected state changes and the background redraws.
            super.setSelected(z);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public SaveSignatureChip(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setupAttributes(attributeSet);
    }

    public SaveSignatureChip(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setupAttributes(attributeSet);
    }

    private void updateDoneIcon() {
        // Start padding is zero because the inset icon supplies the spacing on that side.
        ViewHelper.setPaddingRelative(this, 0, 0, this.chipPadding, 0);
        Drawable doneDrawable = ColorResolver.getDrawable(getContext(), R.drawable.pspdf__ic_done);
        // When the drawable cannot be loaded, only the padding changes and the previous compound
        // drawables stay in place.
        if (doneDrawable != null) {
            int iconColor = ColorResolver.getColor(getContext(), 2131099924);
            // The drawable is wrapped before tinting so that the tint goes to the wrapper that is
            // then inset and shown.
            Drawable tintedDrawable = DrawableUtils.wrap(doneDrawable);
            DrawableUtils.setTint(tintedDrawable, iconColor);
            // The result of qq.a(getContext(), 4) is used as the inset on every side of the icon.
            int inset = qq.a(getContext(), 4);
            CompoundDrawableHelper.setCompoundDrawablesRelative(this, new InsetDrawable(tintedDrawable, inset), null, null, null);
        }
    }

    // Decodes an obfuscated string from the embedded byte or short table.
    private static void decodeString(int startIndex, int firstChar, byte xorKey, short addend, int lengthSeed, Object[] out) {
        DecodeCursor state = new DecodeCursor();
        StringBuilder builder = new StringBuilder();
        // The seed is offset by the XOR-decoded lengthKey; a result of exactly -1 means the real
        // length is stored in the table at the start index.
        int length = lengthSeed + (int) (lengthKey ^ 0x518765bf7fdc955aL);
        int lengthFromTable;
        if (length == -1) {
            lengthFromTable = 1;
        } else {
            lengthFromTable = 0;
        }
        if (lengthFromTable != 0) {
            byte[] bytes = byteTable;
            if (bytes != null) {
                int count = bytes.length;
                byte[] decoded = new byte[count];
                for (int index = 0; index < count; index++) {
                    decoded[index] = (byte) (int) (bytes[index] ^ 0x518765bf7fdc955aL);
                }
                bytes = decoded;
            }
            if (bytes != null) {
                // The table holding the length is chosen by whether byteTable is non-null, and the
                // stored entry is decoded with the same XOR and key offset as the length seed.
                length = (byte) ((byte) (int) (byteTable[startIndex
                        + (int) (indexKey ^ 0x518765bf7fdc955aL)] ^ 0x518765bf7fdc955aL)
                        + (int) (lengthKey ^ 0x518765bf7fdc955aL));
            } else {
                length = (short) ((short) (int) (shortTable[startIndex
                        + (int) (indexKey ^ 0x518765bf7fdc955aL)] ^ 0x518765bf7fdc955aL)
                        + (int) (lengthKey ^ 0x518765bf7fdc955aL));
            }
        }
        if (length > 0) {
            // Reading starts near the far end of the string's slice and moves toward lower
            // indices, and the extra 1 skips the table entry that held the length.
            state.index = startIndex + length - 2 + (int) (indexKey ^ 0x518765bf7fdc955aL)
                    + lengthFromTable;
            // The first character comes straight from the firstChar argument plus the decoded
            // charKey, with no table read.
            state.current = (char) (firstChar
                    + (int) (charKey ^ 0x518765bf7fdc955aL));
            builder.append(state.current);
            state.previous = state.current;
            byte[] bytes = byteTable;
            if (bytes != null) {
                int count = bytes.length;
                byte[] decoded = new byte[count];
                for (int index = 0; index < count; index++) {
                    decoded[index] = (byte) (int) (bytes[index] ^ 0x518765bf7fdc955aL);
                }
                bytes = decoded;
            }
            int useBytes = bytes != null ? 1 : 0;
            state.position = 1;
            // Each later character is the previous one plus a table entry that is decoded, shifted
            // by addend and XORed with xorKey, so every character depends on all the ones before
            // it.
            while (state.position < length) {
                if (useBytes != 0) {
                    byte value = (byte) (int) (byteTable[state.index--]
                            ^ 0x518765bf7fdc955aL);
                    state.current = (char) (state.previous
                            + ((byte) (value + addend) ^ xorKey));
                } else {
                    short value = (short) (int) (shortTable[state.index--]
                            ^ 0x518765bf7fdc955aL);
                    state.current = (char) (state.previous
                            + ((short) (value + addend) ^ xorKey));
                }
                builder.append(state.current);
                state.previous = state.current;
                state.position++;
            }
        }
        // A zero or negative length skips the loop and yields an empty string.
        out[0] = builder.toString();
    }

    private static String decodeFieldName(byte lengthSeed, int valueSeed, short offsetSeed) {
        byte[] data = fieldNameData;
        // The output length, first value and table offset are all linear in the seeds: for example
        // lengthSeed 0 gives 5 bytes, valueSeed 0 gives a first byte of 65, and offsetSeed 0 gives
        // offset 7.
        int length = lengthSeed * 26 + 5;
        int value = valueSeed * 54 + 65;
        int offset = 7 - offsetSeed * 4;
        byte[] result = new byte[length];
        int index;
        if (data == null) {
            index = 0;
            value = value + -length + 2;
        } else {
            index = 0;
        }
        while (true) {
            // The offset is bumped before each table read, so the first read uses the starting
            // offset plus one.
            offset++;
            result[index] = (byte) value;
            if (++index == length) {
                // The String(byte[], int) constructor with a high byte of 0 maps each byte
                // straight to one char.
                return new String(result, 0);
            }
            // Each byte is the previous one minus the next table entry plus 2.
            value = value + -data[offset] + 2;
        }
    }

    private static String decodeSymbol(int lengthSeed, byte offsetSeed, byte valueSeed) {
        // Holds the result length first, then the step read from the table.
        int step = lengthSeed * 29 + 28;
        // offsetSeed and valueSeed scale by 27 and 17, and lengthSeed by 29: lengthSeed 0 gives 28
        // bytes.
        int offset = 31 - offsetSeed * 27;
        int value = 99 - valueSeed * 17;
        byte[] data = symbolData;
        byte[] result = new byte[step];
        decode: {
            int index;
            int total;
            if (data == null) {
                index = 0;
                total = step;
            } else {
                int first = 0;
                index = first + 1;
                result[first] = (byte) value;
                if (index == step) {
                    break decode;
                }
                // The first step is read at the unshifted offset, and later steps are read after
                // each increment, so consecutive table entries are used.
                byte nextStep = data[offset];
                total = step;
                step = nextStep;
            }
            while (true) {
                offset++;
                int current = index;
                // Each following byte is the previous one minus the current step plus 3.
                value = value + -step + 3;
                index = current + 1;
                result[current] = (byte) value;
                if (index == total) {
                    break;
                }
                step = data[offset];
            }
        }
        return new String(result, 0);
    }

    private static void decodeIdentifier(short valueSeed, byte offsetSeed, short lengthSeed, Object[] out) {
        // lengthSeed 0 gives 16 characters, and valueSeed is added to 97 for the first byte.
        int length = lengthSeed * 7 + 16;
        int value = valueSeed + 97;
        byte[] data = identifierData;
        int offset = 40 - offsetSeed;
        byte[] result = new byte[length];
        int last = length - 1;
        int index;
        if (data == null) {
            value = value - offset - 4;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            offset++;
            result[index] = (byte) value;
            int next = index + 1;
            if (index == last) {
                out[0] = new String(result, 0);
                return;
            }
            // Each following byte is the previous one minus the table entry at the bumped offset
            // minus 4, and the result is returned through out[0] once the last index is written.
            value = value - data[offset] - 4;
            index = next;
        }
    }

    /**
     * The cast to the type parameter T is erased at run time, so any Throwable, checked or not, is
     * thrown as is; the RuntimeException return type only lets callers write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
