/*
 * Binds the fullscreen image layout to a holder whose ImagePreviewView and Toolbar children are
 * found once in bind and kept in final fields. inflate builds the tree detached and then adds it
 * to the parent if asked, so bind runs on the layout root in both cases. Reaching the root through
 * getRoot or getRootLayout first runs a reflective routine. It reads a stored long from a loaded
 * class and compares it with a live long from a class and method whose names come out of
 * decodeChars. It refreshes a shared values array when needed and compares two int entries before
 * returning the root.
 */
package com.prirero.android.databinding;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.prirero.sanofi17.R;

import o.BaseFrameLayout;
import o.ClassLoaderHelper;
import o.ImagePreviewView;
import o.StringDecoder;
import o.ValueMismatch;
import o.ViewFinder;

public final class FragmentImageFullscreenBinding {
  // Encoded string tables and keys read by the decoders below.
  private static short[] charDataShorts;
  public static final byte[] fieldNameData = {};
  public static final int fieldNameSeed;
  private static byte[] classNameData;
  public static final int classNameSeed;
  /**
   * Each key is XORed with the 64-bit constant used throughout and truncated to int. In
   * decodeChars, charIndexKey offsets table indices, charBaseKey offsets the first character and
   * charLengthKey offsets the length.
   */
  private static int charIndexKey;
  private static int charBaseKey;
  private static byte[] charDataBytes;
  private static int charLengthKey;

  /**
   * Handed out only by getRootLayout, and only after its checks finish without throwing.
   */
  private final BaseFrameLayout rootView;

  public final ImagePreviewView imagePreview;

  public final Toolbar toolbar;

  static {
    fieldNameSeed = 101;
    classNameData = new byte[]{};
    classNameSeed = 108;
    charIndexKey = -2140869156;
    charBaseKey = 1004880877;
    charDataBytes = new byte[]{};
    charLengthKey = 2145162555;
  }

  /**
   * Goes through getRootLayout, so every call runs the same reflective check and can throw.
   */
  public final View getRoot() {
    return getRootLayout();
  }

  /**
   * Private, so instances come only from bind.
   */
  private FragmentImageFullscreenBinding(BaseFrameLayout rootView,
      ImagePreviewView imagePreview, Toolbar toolbar) {
    this.rootView = rootView;
    this.imagePreview = imagePreview;
    this.toolbar = toolbar;
  }

  // Before handing out the root, reads and refreshes stored values through reflection
  // on classes, fields and methods whose names are decoded at run time.
  public final BaseFrameLayout getRootLayout() {
    // Anything thrown inside, including checked exceptions rethrown from reflective calls, leaves
    // unchanged through sneakyThrow.
    try {
      Object[] values;
      // Three paths: break reload jumps to the refresh code at the Context lookup; break update
      // skips to the final comparison using cached values; a missing Context returns the root at
      // once.
      update: {
        reload: {
          try {
            float maxVolume = AudioTrack.getMaxVolume();
            // Sign tests such as the one on getMaxVolume yield -1, 0 or 1, and a ViewConfiguration
            // value shifted right by 16 is zero for anything under 65536, so each argument stays
            // at or next to its literal.
            Class holderClass = (Class) ClassLoaderHelper.loadClass((maxVolume > 0.0F ? 1
                : maxVolume == 0.0F ? 0 : -1) + 90, 8 - (ViewConfiguration.getTapTimeout() >> 16),
                (char) (43856 - TextUtils.getOffsetBefore("", 0)));
            byte nameStart = (byte) -fieldNameData[14];
            byte nameLength = (byte) (nameStart - 1);
            // getLong(null) reads a static field; -1 means nothing has been stored yet, which
            // forces the refresh path.
            long storedValue = holderClass.getField(decodeString(nameStart, nameLength, (byte) nameLength)).getLong(null);
            if (storedValue == -1L) {
              break reload;
            }
            // The cutoff is the stored value plus 1929. With a stored 10000 the cutoff is 11929,
            // and a live value of 12000 sends control to the refresh path.
            long threshold = storedValue + 1929L;
            int classIndex = 4687738 - View.MeasureSpec.getMode(0);
            int classBase = -1144641110 - (ViewConfiguration.getJumpTapTimeout() >> 16);
            byte classMask = (byte) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 120);
            short classStep = (short) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 96);
            int classLength = -75 - Color.blue(0);
            Object[] className = new Object[1];
            // decodeChars returns its string only through className[0].
            decodeChars(classIndex, classBase, classMask, classStep, classLength, className);
            Class<?> sourceClass = Class.forName((String) className[0]);
            int methodIndex = 4687759 - TextUtils.indexOf("", "");
            int methodBase = Color.argb(0, 0, 0, 0) - 1144641106;
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            byte methodMask = (byte) (113
                - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
            float scrollFriction = ViewConfiguration.getScrollFriction();
            short methodStep = (short) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 53);
            float complexToFloat = TypedValue.complexToFloat(0);
            int methodLength = -82 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
            Object[] methodName = new Object[1];
            decodeChars(methodIndex, methodBase, methodMask, methodStep, methodLength, methodName);
            // getDeclaredMethod(name).invoke(null) calls a static no-argument method; its Long
            // result is unboxed for the comparison.
            if (threshold < ((Long) sourceClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
              break reload;
            }
          } catch (Exception e) {
            // Any reflective failure here becomes a RuntimeException with no message or cause.
            throw new RuntimeException();
          }
          // Reached only when a stored value exists and the live value is within the cutoff. The
          // cached array is read from a static field and the refresh is skipped.
          long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
          Class holderClass = (Class) ClassLoaderHelper.loadClass((zoomControlsTimeout < 0L ? -1
              : zoomControlsTimeout == 0L ? 0 : 1) + 90,
              8 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
              (char) (43856 - (ViewConfiguration.getTapTimeout() >> 16)));
          byte[] nameData = fieldNameData;
          byte nameStart = (byte) (nameData[14] + 1);
          byte nameLength = (byte) -nameData[14];
          values = (Object[]) holderClass.getField(decodeString(nameStart, nameLength, (byte) nameLength)).get(null);
          break update;
        }
        float maxVolume = AudioTrack.getMaxVolume();
        int providerIndex = 4687774 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
        int providerBase = (byte) KeyEvent.getModifierMetaStateMask() - 1144641109;
        byte providerMask = (byte) (120 - View.getDefaultSize(0, 0));
        float maxVolume1 = AudioTrack.getMaxVolume();
        short providerStep = (short) ((maxVolume1 > 0.0F ? 1 : maxVolume1 == 0.0F ? 0 : -1) - 6);
        int providerLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) - 71;
        Object[] providerName = new Object[1];
        decodeChars(providerIndex, providerBase, providerMask, providerStep, providerLength, providerName);
        Class<?> providerClass = Class.forName((String) providerName[0]);
        int getterIndex = 4687798 - (android.os.Process.myTid() >> 22);
        int getterBase = TextUtils.getOffsetBefore("", 0) - 1144641108;
        byte getterMask = (byte) (22 - Color.argb(0, 0, 0, 0));
        short getterStep = (short) (TextUtils.indexOf("", "") + 78);
        int getterLength = TextUtils.indexOf("", '0') - 78;
        Object[] getterName = new Object[1];
        decodeChars(getterIndex, getterBase, getterMask, getterStep, getterLength, getterName);
        // Calls a static no-argument method for a Context, then narrows it to the application
        // Context.
        Context context = (Context) providerClass.getMethod((String) getterName[0]).invoke(null, (Object[]) null);
        if (context != null) {
          context = context.getApplicationContext();
        }
        // Without a Context, the root is returned with no refresh and no comparison.
        if (context == null) {
          return rootView;
        }
        int code;
        try {
          Object[] args = {this};
          byte checkerSeed = (byte) -classNameData[5];
          byte checkerSize = (byte) (checkerSeed - 1);
          Object[] checkerName = new Object[1];
          decodeBytes(checkerSeed, checkerSize, (byte) checkerSize, checkerName);
          Class<?> checkerClass = Class.forName((String) checkerName[0]);
          byte methodSeed = (byte) (classNameData[5] + 1);
          byte methodSize = (byte) -classNameData[5];
          Object[] methodName = new Object[1];
          decodeBytes(methodSeed, (byte) methodSeed, methodSize, methodName);
          // The checker gets this binding as its only argument and returns an int code, which is
          // passed to the next call.
          code = ((Integer) checkerClass.getMethod((String) methodName[0], Object.class).invoke(null, args)).intValue();
        } catch (Throwable e) {
          // Reflection wraps exceptions from the called method in InvocationTargetException, so
          // the cause is rethrown when present and the outer catch passes on the original.
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        try {
          Object[] args = new Object[2];
          // Argument order must match the (Context, int) signature looked up below.
          args[1] = code;
          args[0] = context;
          Class holderClass = (Class) ClassLoaderHelper.loadClass(ExpandableListView.getPackedPositionGroup(0L)
              + 91, 8 - View.combineMeasuredStates(0, 0),
              (char) (43856 - TextUtils.indexOf("", "", 0, 0)));
          byte nameStart = (byte) (fieldNameData[14] + 1);
          byte nameLength = (byte) -fieldNameData[14];
          values = (Object[]) holderClass.getMethod(decodeString(nameStart, nameLength, (byte) nameLength), Context.class, int.class).invoke(null, args);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        Class holderClass = (Class) ClassLoaderHelper.loadClass(MotionEvent.axisFromString("") + 92,
            7 - android.os.Process.getGidForName(""),
            (char) (43856 - (ViewConfiguration.getKeyRepeatDelay() >> 16)));
        byte[] nameData = fieldNameData;
        byte nameStart = (byte) (nameData[14] + 1);
        byte nameLength = (byte) -nameData[14];
        // The new array goes back into the same static field the cached path reads, so later calls
        // can reuse it.
        holderClass.getField(decodeString(nameStart, nameLength, (byte) nameLength)).set(null, values);
        long currentValue;
        try {
          int sourceIndex = 4687738 - KeyEvent.getDeadChar(0, 0);
          int sourceBase = -1144641110 - (ViewConfiguration.getJumpTapTimeout() >> 16);
          byte sourceMask = (byte) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 120);
          short sourceStep = (short) (TextUtils.getOffsetAfter("", 0) + 96);
          int sourceLength = (android.os.Process.myTid() >> 22) - 75;
          Object[] sourceName = new Object[1];
          decodeChars(sourceIndex, sourceBase, sourceMask, sourceStep, sourceLength, sourceName);
          Class<?> sourceClass = Class.forName((String) sourceName[0]);
          float scrollFriction = ViewConfiguration.getScrollFriction();
          int methodIndex = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 4687758;
          int methodBase = (ViewConfiguration.getScrollBarSize() >> 8) - 1144641106;
          long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
          byte methodMask = (byte) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 111);
          short methodStep = (short) (-52 - View.MeasureSpec.getSize(0));
          long elapsedRealtime = SystemClock.elapsedRealtime();
          int methodLength = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 83;
          Object[] methodName = new Object[1];
          decodeChars(methodIndex, methodBase, methodMask, methodStep, methodLength, methodName);
          // The live value is read again after the refresh.
          currentValue = ((Long) sourceClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
        } catch (Exception e) {
          throw new RuntimeException();
        }
        Long boxedValue = currentValue;
        int storeKey = (ViewConfiguration.getPressedStateDuration() >> 16) + 91;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        Class storeClass = (Class) ClassLoaderHelper.loadClass(storeKey,
            9 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
            (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 43856));
        byte storeStart = (byte) -fieldNameData[14];
        byte storeLength = (byte) (storeStart - 1);
        // Storing the live value as the new baseline lets later calls use the cached array until
        // the live value passes baseline plus 1929.
        storeClass.getField(decodeString(storeStart, storeLength, (byte) storeLength)).set(null, boxedValue);
      }
      // values[0] and values[1] are int arrays, and only their first elements are compared.
      int secondValue = ((int[]) values[1])[0];
      int firstValue = ((int[]) values[0])[0];
      if (firstValue != secondValue) {
        new ValueMismatch(firstValue, secondValue, 4);
        // Unboxing the null Integer throws NullPointerException before any toast is shown, and the
        // outer catch rethrows it, so on a mismatch the root is not returned.
        Toast.makeText(null, firstValue + ((Integer) null).intValue(), 1).show();
      }
      return rootView;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static FragmentImageFullscreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentImageFullscreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards means inflate returns the
    // layout root itself. With attachToParent true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_image_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id always holds the lookup in progress, so the exception names the first missing child. A root
   * that is not a BaseFrameLayout fails the cast with ClassCastException.
   */
  public static FragmentImageFullscreenBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.imagePreview;
      ImagePreviewView imagePreview = (ImagePreviewView) ViewFinder.findChild(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findChild(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      return new FragmentImageFullscreenBinding((BaseFrameLayout) rootView, imagePreview, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // Decodes an encoded string from the char tables and stores it in out[0].
  private static void decodeChars(int index, int first, byte mask, short step, int length, Object[] out) {
    StringDecoder stringDecoder = new StringDecoder();
    StringBuilder sb = new StringBuilder();
    // count is the requested length plus the decoded length key. A result of -1 means the real
    // length is read from the table entry at the adjusted index.
    int count = length + (int) (charLengthKey ^ 0x518765bf7fdc955aL);
    int lengthPrefixed;
    if (count == -1) {
      lengthPrefixed = 1;
    } else {
      lengthPrefixed = 0;
    }
    if (lengthPrefixed != 0) {
      byte[] data = charDataBytes;
      if (data != null) {
        int dataLength = data.length;
        byte[] decoded = new byte[dataLength];
        // The decoded copy only shows whether the byte table exists; the reads below XOR entries
        // from charDataBytes directly.
        for (int j = 0; j < dataLength; j++) {
          decoded[j] = (byte) (int) (data[j] ^ 0x518765bf7fdc955aL);
        }
        data = decoded;
      }
      if (data != null) {
        count = (byte) ((byte) (int) (charDataBytes[index + (int) (charIndexKey ^ 0x518765bf7fdc955aL)]
            ^ 0x518765bf7fdc955aL) + (int) (charLengthKey ^ 0x518765bf7fdc955aL));
      } else {
        // With no byte table, the length and every character come from charDataShorts instead.
        count = (short) ((short) (int) (charDataShorts[index
            + (int) (charIndexKey ^ 0x518765bf7fdc955aL)] ^ 0x518765bf7fdc955aL)
            + (int) (charLengthKey ^ 0x518765bf7fdc955aL));
      }
    }
    if (count > 0) {
      // Entries are read backwards from pos, one past the length entry when the length came from
      // the table. The first character comes from first, and the other count-1 characters come
      // from table entries.
      stringDecoder.pos = index + count - 2 + (int) (charIndexKey ^ 0x518765bf7fdc955aL) + lengthPrefixed;
      stringDecoder.ch = (char) (first + (int) (charBaseKey ^ 0x518765bf7fdc955aL));
      sb.append(stringDecoder.ch);
      stringDecoder.prev = stringDecoder.ch;
      byte[] data = charDataBytes;
      if (data != null) {
        int dataLength = data.length;
        byte[] decoded = new byte[dataLength];
        for (int j = 0; j < dataLength; j++) {
          decoded[j] = (byte) (int) (data[j] ^ 0x518765bf7fdc955aL);
        }
        data = decoded;
      }
      int useBytes = data != null ? 1 : 0;
      stringDecoder.count = 1;
      while (stringDecoder.count < count) {
        if (useBytes != 0) {
          byte value = (byte) (int) (charDataBytes[stringDecoder.pos--] ^ 0x518765bf7fdc955aL);
          // Each character is the previous one plus (entry + step) XOR mask, a running sum. For
          // example, previous 'a' (97) with entry 3, step 0 and mask 0 gives 'd' (100).
          stringDecoder.ch = (char) (stringDecoder.prev + ((byte) (value + step) ^ mask));
        } else {
          short value = (short) (int) (charDataShorts[stringDecoder.pos--] ^ 0x518765bf7fdc955aL);
          stringDecoder.ch = (char) (stringDecoder.prev + ((short) (value + step) ^ mask));
        }
        sb.append(stringDecoder.ch);
        stringDecoder.prev = stringDecoder.ch;
        stringDecoder.count++;
      }
    }
    // A count of zero or less yields an empty string.
    out[0] = sb.toString();
  }

  // Builds a field or method name from the name table.
  private static String decodeString(short start, byte size, int seed) {
    // The first character is the low byte of seed*37+82, and each later one adds the next table
    // entry. Size 1 gives 28-23 = 5 characters, and start 1 gives index 30-27 = 3, so the first
    // read is at index 4 after the increment.
    int value = seed * 37 + 82;
    int dataIndex = 30 - start * 27;
    byte[] data = fieldNameData;
    int length = 28 - size * 23;
    byte[] chars = new byte[length];
    int pos = -1;
    int last = length - 1;
    if (data == null) {
      pos = -1;
      value = dataIndex + value;
    }
    while (true) {
      pos++;
      chars[pos] = (byte) value;
      dataIndex++;
      if (pos == last) {
        // new String(bytes, 0) is the hibyte constructor, so each byte becomes a char in 0 to 255.
        return new String(chars, 0);
      }
      value = data[dataIndex] + value;
    }
  }

  // Builds a class or method name from the class name table and stores it in out[0].
  private static void decodeBytes(short seed, byte size, short start, Object[] out) {
    // Same running-sum scheme, with 2 added per step. Size 3 gives 16-12 = 4 characters, seed s
    // starts at s+105, and start 1 gives index 3, so the first read is at 4.
    int length = 16 - size * 4;
    byte[] data = classNameData;
    int value = seed + 105;
    int dataIndex = 18 - start * 15;
    byte[] chars = new byte[length];
    int last = length - 1;
    int pos;
    if (data == null) {
      value = value + last + 2;
      pos = 0;
    } else {
      pos = 0;
    }
    while (true) {
      chars[pos] = (byte) value;
      int next = pos + 1;
      if (pos == last) {
        out[0] = new String(chars, 0);
        return;
      }
      dataIndex++;
      value = value + data[dataIndex] + 2;
      pos = next;
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast to T is erased, so the throwable leaves unchanged. The RuntimeException
    // return type lets callers write throw sneakyThrow(...).
    throw (T) thrown;
  }
}
