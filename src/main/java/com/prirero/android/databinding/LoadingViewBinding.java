/*
 * Binds the loading layout, whose single required child is a ProgressBar, and guards access to its
 * root behind a runtime check. inflate and bind locate the progress view and construct the
 * binding, while getRoot runs the check on every call before returning the LinearLayout. The check
 * works by reflection on classes obtained from ClassResolver, with member names produced by
 * decodeString and decodeText; both read the static tables set in the static initializer. A static
 * long marker decides whether a stored state array is reused or recomputed and written back. Any
 * failure is rethrown unchanged through sneakyThrow.
 */
package com.prirero.android.databinding;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.sanofi17.R;

import common.ClassResolver;
import o.DecodeCursor;
import o.DecodeCursor;
import o.MediaBrowserCompat$CustomActionResultReceiver;

public final class LoadingViewBinding implements ViewBinding {
  public static final byte[] STRING_DATA = {};
  public static final int STRING_SEED;
  /**
   * Selects the byte-array branch of decodeString. Because the static block sets it to true and
   * nothing shown changes it, that branch is the one taken.
   */
  private static boolean decodeFromBytes;
  /**
   * Character table that decodeString XORs with a fixed long constant before indexing into it.
   */
  private static char[] charTable;
  private static boolean decodeFromChars;
  /**
   * Combined with the same long constant to produce the key that decodeString subtracts from each
   * character.
   */
  private static int charKey;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progress;

  static {
    STRING_SEED = 17;
    decodeFromBytes = true;
    charTable = new char[]{};
    decodeFromChars = true;
    charKey = 1365901476;
  }

  /**
   * Private, so instances come only from bind, after the progress view has been found.
   */
  private LoadingViewBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Runtime integrity check; throws when the stored values differ.
    try {
      Object[] state;
      loaded: {
        recompute: {
          try {
            // Reads a static long marker through reflection. A marker of -1 sends control straight
            // to the recompute block.
            long marker = ((Class) ClassResolver.resolve(Gravity.getAbsoluteGravity(0, 0) + 79,
                Color.argb(0, 0, 0, 0) + 3,
                (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 7597)))
                .getField(decodeText((byte) STRING_SEED, (byte) STRING_DATA[43], (byte) -STRING_DATA[6]))
                .getLong(null);
            if (marker == -1L) {
              break recompute;
            }
            int classOffset = View.MeasureSpec.getMode(0) + 127;
            byte[] classChars = {};
            Object[] className = new Object[1];
            // decodeString writes its result into className[0] instead of returning it.
            decodeString(classOffset, classChars, null, null, className);
            Class<?> sourceClass = Class.forName((String) className[0]);
            int methodOffset = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 127;
            byte[] methodChars = {};
            Object[] methodName = new Object[1];
            decodeString(methodOffset, methodChars, null, null, methodName);
            // Compares the marker with the current result of a reflectively called static method.
            // When the current value exceeds marker + 1863 the state is recomputed: marker 1000
            // with current 3000 recomputes, while current 2500 reuses the stored state.
            if (marker + 1863L < ((Long) sourceClass.getDeclaredMethod((String) methodName[0]).invoke(null))
                .longValue()) {
              break recompute;
            }
          } catch (Exception e) {
            // Any reflection failure in the marker check becomes a RuntimeException with no
            // message or cause.
            throw new RuntimeException();
          }
          Class holder = (Class) ClassResolver.resolve((ViewConfiguration.getTouchSlop() >> 8) + 79,
              3 - Color.blue(0), (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 7597));
          byte nameByte = STRING_DATA[9];
          // Reuses the state array stored by an earlier recompute, read from a static field whose
          // name comes from decodeText.
          state = (Object[]) holder.getField(decodeText(nameByte, nameByte, nameByte)).get(null);
          break loaded;
        }
        Object instance;
        try {
          // Creates an instance through the no-argument constructor of a resolved class; passing
          // null to getDeclaredConstructor and newInstance means no parameters.
          instance = ((Class) ClassResolver.resolve(107 - (android.os.Process.myTid() >> 22),
              15 - MotionEvent.axisFromString(""),
              (char) (24748 - (ViewConfiguration.getTapTimeout() >> 16)))).getDeclaredConstructor(null)
              .newInstance(null);
        } catch (Throwable e) {
          // Unwraps the cause, such as the target exception inside an InvocationTargetException,
          // so the underlying error propagates instead of the reflection wrapper.
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        int computedValue;
        try {
          Object[] args = {instance};
          // Invokes a static method with the new instance as its only argument and takes its
          // Integer result as the computed value.
          computedValue = (Integer) ((Class) ClassResolver.resolve(View.resolveSizeAndState(0, 0, 0) + 79,
              3 - View.resolveSize(0, 0), (char) ((ViewConfiguration.getTouchSlop() >> 8) + 7597)))
              .getMethod(decodeText((byte) -STRING_DATA[39], (byte) (STRING_DATA[42] - 1), (byte) STRING_DATA[43]),
                  (Class) ClassResolver.resolve(82 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                      TextUtils.lastIndexOf("", '0', 0, 0) + 10, (char) (-16776388 - Color.rgb(0, 0, 0))))
              .invoke(null, args);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        // State is two one-element int arrays: index 0 holds the expected value and index 1 the
        // computed one. With expected fixed at 0, the comparison below passes after a recompute
        // only when computedValue is 0; a computed 5 throws with message 0.
        state = new Object[]{new int[1], new int[1]};
        ((int[]) state[0])[0] = 0;
        ((int[]) state[1])[0] = computedValue;
        int holderOffset = KeyEvent.getDeadChar(0, 0) + 79;
        int holderLength = 2 - MotionEvent.axisFromString("");
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        Class holder = (Class) ClassResolver.resolve(holderOffset, holderLength,
            (char) (7596 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)));
        byte nameByte = STRING_DATA[9];
        // Stores the new state array in the same static field the fast path reads, so later calls
        // can skip the recompute while the marker is not stale.
        holder.getField(decodeText(nameByte, nameByte, nameByte)).set(null, state);
        long current;
        try {
          int classOffset = 126 - TextUtils.indexOf("", '0', 0, 0);
          byte[] classChars = {};
          Object[] className = new Object[1];
          decodeString(classOffset, classChars, null, null, className);
          Class<?> sourceClass = Class.forName((String) className[0]);
          int methodOffset = 127 - KeyEvent.normalizeMetaState(0);
          byte[] methodChars = {};
          Object[] methodName = new Object[1];
          decodeString(methodOffset, methodChars, null, null, methodName);
          // Fetches the current value of the same method used in the staleness check; it becomes
          // the stored marker.
          current = ((Long) sourceClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
        } catch (Exception e) {
          throw new RuntimeException();
        }
        Long marker = current;
        Class markerHolder = (Class) ClassResolver.resolve(79 - KeyEvent.keyCodeFromString(""),
            TextUtils.indexOf("", '0', 0, 0) + 4, (char) ((android.os.Process.myPid() >> 22) + 7597));
        byte seed = (byte) STRING_SEED;
        byte[] data = STRING_DATA;
        // The marker is written after the state field, so a later call that reads a non-stale
        // marker also finds the state array already set.
        markerHolder.getField(decodeText(seed, (byte) data[43], (byte) -data[6])).set(null, marker);
      }
      int actual = ((int[]) state[1])[0];
      int expected = ((int[]) state[0])[0];
      // A mismatch constructs a DecodeCursor from both values and 4096, then throws with the
      // expected value as the message.
      if (expected != actual) {
        new DecodeCursor(expected, actual, 4096);
        throw new RuntimeException(String.valueOf(expected));
      }
      return rootView;
    } catch (Throwable thrown) {
      // Rethrows checked and unchecked throwables alike without wrapping; the return type only
      // lets the call appear in a throw statement.
      throw sneakyThrow(thrown);
    }
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view to parent by hand when asked, so the binding's root is
    // the LinearLayout itself; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingViewBinding bind(@NonNull View rootView) {
    int id = R.id.progress;
    ProgressBar progress = (ProgressBar) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
    if (progress == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout, since the cast throws ClassCastException otherwise.
    return new LoadingViewBinding((LinearLayout) rootView, progress);
  }

  // Decodes a string from reversed indices into the character table.
  private static void decodeString(int offset, byte[] bytes, char[] chars, int[] indices, Object[] out) {
    // The DecodeCursor's length and index fields serve as the loop bound and counter for whichever
    // branch runs.
    DecodeCursor state = new DecodeCursor();
    char[] table = LoadingViewBinding.charTable;
    if (table != null) {
      int length = table.length;
      char[] decoded = new char[length];
      for (int index = 0; index < length; index++) {
        // Each table character is XORed with the long constant and truncated back to a char,
        // producing a decoded copy while charTable itself stays unchanged.
        decoded[index] = (char) (int) (table[index] ^ 0xb9bd3974516a0058L);
      }
      table = decoded;
    }
    // The key is the low 32 bits of the constant XORed with charKey, and it is subtracted from
    // every looked-up character.
    int key = (int) (0xb9bd3974516a0058L ^ charKey);
    if (decodeFromBytes) {
      state.length = bytes.length;
      char[] result = new char[state.length];
      state.index = 0;
      while (state.index < state.length) {
        // Output is built back to front: result[0] comes from the last input byte, and each byte
        // plus offset indexes the decoded table. The other two branches subtract offset instead of
        // adding it.
        result[state.index] = (char) (table[bytes[state.length - 1 - state.index] + offset] - key);
        state.index++;
      }
      out[0] = new String(result);
      return;
    }
    if (decodeFromChars) {
      state.length = chars.length;
      char[] result = new char[state.length];
      state.index = 0;
      while (state.index < state.length) {
        result[state.index] = (char) (table[chars[state.length - 1 - state.index] - offset] - key);
        state.index++;
      }
      out[0] = new String(result);
      return;
    }
    // Reached only when both flags are false; this branch uses the int indices with offset
    // subtracted.
    state.length = indices.length;
    char[] result = new char[state.length];
    state.index = 0;
    while (state.index < state.length) {
      result[state.index] = (char) (table[indices[state.length - 1 - state.index] - offset] - key);
      state.index++;
    }
    out[0] = new String(result);
  }

  // Builds a name from the differences stored in STRING_DATA.
  private static String decodeText(short first, byte offset, int size) {
    // Length and start position come from the arguments: size 5 gives 16 characters, and offset 2
    // starts at position 27.
    int length = 31 - size * 3;
    byte[] data = STRING_DATA;
    int position = 33 - offset * 3;
    // The first character is first + 65; each later one is the previous value minus the next
    // STRING_DATA byte plus 2.
    int value = first + 65;
    byte[] result = new byte[length];
    int last = length - 1;
    int index;
    if (data == null) {
      // When data is null, the first value is derived from last and position instead of from
      // first.
      value = last + -position + 2;
      index = 0;
    } else {
      index = 0;
    }
    while (true) {
      result[index] = (byte) value;
      position++;
      if (index == last) {
        // The deprecated String(byte[], int) constructor with high byte 0 maps each byte to the
        // char of its unsigned value.
        return new String(result, 0);
      }
      index++;
      value = value + -data[position] + 2;
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Generic erasure makes this cast unchecked, so the compiler lets a checked exception leave
    // callers that do not declare it.
    throw (T) thrown;
  }
}
