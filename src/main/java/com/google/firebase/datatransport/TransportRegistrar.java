/*
 * Registers one Firebase component that supplies a transport factory built from the shared
 * DataTransportRuntime, and holds a routine that turns a slice of a char array into a String
 * through three reflected static methods per char. The component factory needs the runtime to have
 * been initialized with the application Context before a provider can be read. The decoding
 * routine makes two passes over one cursor: the first fills a long per char, the second narrows
 * each long to a char. Both paths update static counters that are kept modulo 128.
 */
package com.google.firebase.datatransport;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import o.DataTransportRuntime;
import o.FactoryConfig;
import o.DecodeCursor;
import o.ReflectionCache;
import o.TransportRuntimeComponent;
import o.TransportRuntimeProvider;

public class TransportRegistrar implements ComponentRegistrar {
  /**
   * Base and current index for the counter in the decoding routine; the index is always stored as
   * a value modulo 128.
   */
  private static int stringFlowBase;
  private static int stringFlowIndex;
  /**
   * Base and current index for the counter in the component factory and getComponents, also stored
   * modulo 128.
   */
  private static int flowBase;
  private static int flowIndex;
  /**
   * Source chars that decryptString reads from offset onward, one per output char.
   */
  private static char[] encodedChars;
  /**
   * Read once per char and passed as the third argument to the second reflected call in
   * decryptString.
   */
  private static long cipherKey;
  private static final byte[] INIT_BYTES = {};
  private static final int ID;
  private static int evenCounter;
  private static int oddCounter;
  private static final byte[] EXTRA_BYTES;
  private static final int OFFSET;
  private static int branchIndex;
  private static int branchStep;
  /**
   * Filled by the static block from the encoded bytes as 2463 big-endian UTF-16 chars.
   */
  private static char[] charTable;
  private static long serialVersionUID;

  static {
    try {
      ID = 185;
      evenCounter = 0;
      oddCounter = 1;
      EXTRA_BYTES = new byte[]{};
      OFFSET = 246;
      branchIndex = 0;
      branchStep = 1;
      // Character table read from the encoded string as big-endian UTF-16 chars
      char[] cArr = new char[2463];
      ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(cArr, 0, 2463);
      charTable = cArr;
      serialVersionUID = 6555367781187868440L;
    } catch (Throwable ex) {
      // Any failure while setting up the statics is passed to rethrow, so the class fails to load
      // instead of running with half-set fields.
      throw rethrow(ex);
    }
  }

  @Override
  public List<Component<?>> getComponents() {
    int i = 2 % 2;
    List<Component<?>> list = Collections.singletonList(
        Component.builder(TransportRuntimeComponent.class)
            .add(Dependency.required(Context.class))
            .factory(
                container -> {
                  int flow = 2 % 2;
                  int step = flowBase + 105;
                  flowIndex = step % 128;
                  notInitialized: {
                    TransportRuntimeProvider provider;
                    if (step % 2 == 0) {
                      DataTransportRuntime.initialize(container.get(Context.class));
                      provider = DataTransportRuntime.instanceProvider;
                      int trap = 25 / 0;
                      if (provider == null) {
                        break notInitialized;
                      }
                    } else {
                      // Initializing with the container's Context must come before reading
                      // instanceProvider, which stays null until the runtime has been set up.
                      DataTransportRuntime.initialize(container.get(Context.class));
                      provider = DataTransportRuntime.instanceProvider;
                      if (provider == null) {
                        break notInitialized;
                      }
                    }
                    // The provider yields the runtime whose newFactory builds the returned factory
                    // with the default configuration.
                    DataTransportRuntime runtime = provider.get();
                    int next = flowBase + 69;
                    flowIndex = next % 128;
                    if (next % 2 == 0) {
                      runtime.newFactory(FactoryConfig.defaultConfig);
                      ((Object) null).hashCode();
                      throw null;
                    }
                    // Normal result of the factory: one factory per component request, built from
                    // FactoryConfig.defaultConfig.
                    return runtime.newFactory(FactoryConfig.defaultConfig);
                  }
                  // Reached only by the labeled break, that is, when instanceProvider is still
                  // null after initialize.
                  throw new IllegalStateException("Not initialized!");
                })
            .build());
    int counter = flowBase + 65;
    // Updates the shared index before returning; with flowBase 0 it becomes 65 % 128 = 65.
    flowIndex = counter % 128;
    int parity = counter % 2;
    return list;
  }

  /** Decodes {@code length} chars of {@code encodedChars} from {@code offset} into {@code out[0]}. */
  private static void decryptString(int offset, char key, int length, Object[] out) {
    try {
      int i = 2 % 2;
      // One cursor drives both loops; the reflected advance call moves it, so the loops do not
      // increment it themselves.
      DecodeCursor cursor = new DecodeCursor();
      // With length 0 both loops are skipped and out[0] receives an empty String.
      long[] values = new long[length];
      cursor.index = 0;
      while (cursor.index < length) {
        // The index is captured before the advance call changes the cursor, so each decoded value
        // lands in the slot of the char it came from.
        int position = cursor.index;
        char encoded = encodedChars[offset + cursor.index];
        long widened;
        try {
          Object[] args = {(int) encoded};
          // Each reflected Method is looked up once under a fixed key and cached, so later chars
          // skip class loading and the name lookup.
          Object method = ReflectionCache.methodCache.get(-1965335783);
          if (method == null) {
            Class type = (Class) ReflectionCache.loadClass((char) (3434
                - KeyEvent.keyCodeFromString("")), TextUtils.lastIndexOf("", '0') + 5,
                View.MeasureSpec.getMode(0) + 1102);
            byte zero = (byte) 0;
            byte two = (byte) (zero + 2);
            Object[] name = new Object[1];
            // lookupName writes the method name into name[0], which getMethod then resolves with
            // one int parameter.
            lookupName(zero, two, (byte) (two - 2), name);
            method = type.getMethod((String) name[0], int.class);
            ReflectionCache.methodCache.put(-1965335783, method);
          }
          widened = (Long) ((Method) method).invoke(null, args);
        } catch (Throwable e) {
          // Method.invoke wraps a thrown exception in InvocationTargetException, so the underlying
          // cause is rethrown when there is one.
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        long index = cursor.index;
        long currentKey = cipherKey;
        long decoded;
        try {
          // Arguments go in as widened value, position, cipherKey and the caller's key, matching
          // the four-parameter signature resolved below.
          Object[] args = new Object[4];
          args[3] = (int) key;
          args[2] = currentKey;
          args[1] = index;
          args[0] = widened;
          Object method = ReflectionCache.methodCache.get(-387575728);
          if (method == null) {
            Class type = (Class) ReflectionCache.loadClass((char) (Drawable.resolveOpacity(0,
                0) + 11799), (ViewConfiguration.getDoubleTapTimeout() >> 16) + 51,
                (byte) KeyEvent.getModifierMetaStateMask() + 675);
            byte zero = (byte) 0;
            byte one = (byte) (zero + 1);
            Object[] name = new Object[1];
            lookupName(zero, one, (byte) (one - 1), name);
            method = type.getMethod((String) name[0], long.class, long.class, long.class, int.class);
            ReflectionCache.methodCache.put(-387575728, method);
          }
          decoded = (Long) ((Method) method).invoke(null, args);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        values[position] = decoded;
        // Advances the cursor to the next char.
        try {
          // The cursor is passed in both argument slots so the reflected method can read and write
          // its index.
          Object[] args = {cursor, cursor};
          Object method = ReflectionCache.methodCache.get(-341866772);
          if (method == null) {
            Class type = (Class) ReflectionCache.loadClass((char) (57960
                - Color.blue(0)), TextUtils.getTrimmedLength("") + 14,
                309 - (ViewConfiguration.getScrollBarSize() >> 8));
            byte zero = (byte) 0;
            byte same = (byte) zero;
            Object[] name = new Object[1];
            lookupName(zero, same, (byte) same, name);
            method = type.getMethod((String) name[0], Object.class, Object.class);
            ReflectionCache.methodCache.put(-341866772, method);
          }
          ((Method) method).invoke(null, args);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
      }
      char[] chars = new char[length];
      // Resets the cursor so the second pass walks the same positions from zero.
      cursor.index = 0;
      int step = stringFlowBase + 117;
      stringFlowIndex = step % 128;
      int parity = step % 2;
      while (cursor.index < length) {
        int loopStep = stringFlowBase + 89;
        stringFlowIndex = loopStep % 128;
        int loopParity = loopStep % 2;
        // The narrowing cast keeps only the low 16 bits, so a value of 0x10041 becomes 'A' (0x41).
        chars[cursor.index] = (char) (int) values[cursor.index];
        // Advances the cursor to the next char.
        try {
          Object[] args = {cursor, cursor};
          Object method = ReflectionCache.methodCache.get(-341866772);
          if (method == null) {
            char seed = (char) (TextUtils.lastIndexOf("", '0', 0) + 57961);
            int size = View.resolveSizeAndState(0, 0, 0) + 14;
            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            Class type = (Class) ReflectionCache.loadClass(seed, size,
                309
                - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1));
            byte zero = (byte) 0;
            byte same = (byte) zero;
            Object[] name = new Object[1];
            lookupName(zero, same, (byte) same, name);
            method = type.getMethod((String) name[0], Object.class, Object.class);
            ReflectionCache.methodCache.put(-341866772, method);
          }
          ((Method) method).invoke(null, args);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
      }
      String result = new String(chars);
      int endStep = stringFlowBase + 7;
      stringFlowIndex = endStep % 128;
      if (endStep % 2 == 0) {
        throw null;
      }
      // The result goes out through the single-element array, since the method itself returns
      // nothing.
      out[0] = result;
    } catch (Throwable t) {
      // Any checked or unchecked failure leaves through rethrowUnchecked, so callers do not
      // declare checked exceptions.
      throw rethrowUnchecked(t);
    }
  }
}
