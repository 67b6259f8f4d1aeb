/*
 * Holds a document's name, permission set, write flag and PDF version, filling in an empty
 * permission set and PDF 1.7 when null is passed. getPermissions returns the permission set, but
 * first runs a reflective check whose class and member names are rebuilt at run time by four
 * table-driven decoders. It reads a stored state array and a stored number from static fields of
 * classes found through ClassLookup, and rebuilds and stores both when the number is -1 or stale.
 * A state whose two entries disagree makes the call throw. Checked throwables from reflection
 * leave through sneakyThrow, so the method declares none.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.pspdfkit.document.DocumentPermissions;
import com.pspdfkit.document.PdfVersion;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class BatchSize {
  public boolean flag;
  /**
   * Byte source read by decryptString; each entry is a step added while rebuilding a name.
   */
  public static final byte[] EMPTY_TABLE = {};
  public static final int TABLE_KEY_E = 145;
  public boolean allowWrite;
  public static final int TABLE_KEY_B = 204;
  /**
   * Byte source read by decryptName, and also the source of the keys passed to it.
   */
  public static final byte[] stringTable = {};
  /**
   * Byte source read by decryptBytes; its entries serve as both keys and per-byte steps.
   */
  private static byte[] secondaryTable = {};
  public static final int TABLE_KEY_C = 151;
  public String name;
  /**
   * Never null once constructed, because the constructor replaces null with an empty set;
   * getPermissions hands back this same set.
   */
  private EnumSet<DocumentPermissions> permissions;
  /**
   * Grid for decryptChars, stored XORed with a long constant and unmasked on each call.
   */
  private static char[] charTable = {};
  public PdfVersion version;
  /**
   * Grid side length for decryptChars, recovered by XOR with the low 16 bits of the same long
   * constant.
   */
  private static char charKey = '\uF04E';

  /**
   * A null permission set or version is replaced with a default, so neither field is null
   * afterwards.
   */
  public BatchSize(String paramString, EnumSet<DocumentPermissions> paramEnumSet, boolean paramBoolean, PdfVersion paramPdfVersion) {
    this.name = paramString;
    if (paramEnumSet == null)
      paramEnumSet = EnumSet.noneOf(DocumentPermissions.class); 
    this.permissions = paramEnumSet;
    this.allowWrite = paramBoolean;
    if (paramPdfVersion == null)
      paramPdfVersion = PdfVersion.PDF_1_7; 
    this.version = paramPdfVersion;
  }

  /**
   * The result is always the permission set; the code before it only decides whether to throw.
   */
  public final EnumSet<DocumentPermissions> getPermissions() {
    try {
      Object[] state;
      resolved: {
        refresh: {
          // Use the stored state unless it was never stored or is out of date.
          try {
            // Each ClassLookup argument is a constant shifted by the sign of a platform query, so
            // no literal value appears; with a positive friction the first argument is 100 - 1 =
            // 99.
            float scrollFriction = ViewConfiguration.getScrollFriction();
            float scrollFriction1 = ViewConfiguration.getScrollFriction();
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            Class cacheClass = (Class) ClassLookup.lookup(100
                - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                (scrollFriction1 > 0.0F ? 1 : scrollFriction1 == 0.0F ? 0 : -1) + 7,
                (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1));
            // The field name comes from decryptName with keys drawn from stringTable, and the same
            // key order is used again where this field is written.
            byte timeKey = stringTable[32];
            long lastUpdate = cacheClass.getField(decryptName(timeKey, timeKey, (byte) -stringTable[25])).getLong(null);
            // -1 marks a number that was never stored, which sends control to the rebuild below.
            if (lastUpdate == -1L) {
              break refresh;
            }
            byte classKey = (byte) (119 - TextUtils.indexOf("", '0'));
            char[] classChars = {};
            float minVolume = AudioTrack.getMinVolume();
            int classLength = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 22;
            Object[] className = new Object[1];
            decryptChars(classKey, classChars, classLength, className);
            Class<?> timeClass = Class.forName((String) className[0]);
            byte methodKey = (byte) ((android.os.Process.myPid() >> 22) + 61);
            char[] methodChars = {};
            int methodLength = MotionEvent.axisFromString("") + 16;
            Object[] methodName = new Object[1];
            decryptChars(methodKey, methodChars, methodLength, methodName);
            // The stored number counts as stale once the current value from the reflected static
            // method exceeds it by more than 1954, and a stale number also forces a rebuild.
            if (lastUpdate + 1954L < ((Long) timeClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
              break refresh;
            }
          } catch (Exception e) {
            // Any reflective failure while reading or comparing is replaced by a bare
            // RuntimeException with no cause.
            throw new RuntimeException();
          }
          // Fresh path: the cached state array is read from a static field and the rebuild is
          // skipped.
          int cacheId = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 99;
          long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
          Class cacheClass = (Class) ClassLookup.lookup(cacheId,
              9 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
              (char) (48 - AndroidCharacter.getMirror('0')));
          byte[] table = stringTable;
          byte stateKey = (byte) -table[25];
          // decryptName here takes keys (-table[25], -table[25], table[32]), the reverse of the
          // number field above, so the two fields get distinct names.
          state = (Object[]) cacheClass.getField(decryptName(stateKey, stateKey, table[32])).get(null);
          break resolved;
        }
        // Rebuild path: a Context is obtained first because the state-producing method needs one.
        float maxVolume = AudioTrack.getMaxVolume();
        byte contextClassKey = (byte) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 55);
        char[] contextClassChars = {};
        int contextClassLength = 26 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        Object[] contextClassName = new Object[1];
        decryptChars(contextClassKey, contextClassChars, contextClassLength, contextClassName);
        Class<?> contextClass = Class.forName((String) contextClassName[0]);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        byte contextMethodKey = (byte) (13 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
        char[] contextMethodChars = {};
        int contextMethodLength = 18 - View.combineMeasuredStates(0, 0);
        Object[] contextMethodName = new Object[1];
        decryptChars(contextMethodKey, contextMethodChars, contextMethodLength, contextMethodName);
        // The method is static, so it is invoked with a null receiver and no arguments.
        Context context = (Context) contextClass.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
        if (context != null) {
          // Switching to the application context keeps an activity or service context from being
          // passed to the state method.
          context = context.getApplicationContext();
        }
        // Without a context the check is skipped and nothing is stored, so the next call tries the
        // rebuild again.
        if (context == null) {
          return permissions;
        }
        int code;
        try {
          // The receiver itself is the only argument, so the resulting int depends on this
          // instance.
          Object[] codeArgs = {this};
          byte codeClassValueKey = (byte) -secondaryTable[32];
          byte codeClassLengthKey = secondaryTable[25];
          Object[] codeClassName = new Object[1];
          decryptBytes(codeClassValueKey, (byte) (codeClassValueKey << 2), codeClassLengthKey, codeClassName);
          Class<?> codeClass = Class.forName((String) codeClassName[0]);
          byte codeMethodValueKey = (byte) (secondaryTable[30] + 1);
          byte codeMethodIndexKey = (byte) (TABLE_KEY_C & 0x7d);
          byte codeMethodLengthKey = secondaryTable[25];
          Object[] codeMethodName = new Object[1];
          decryptBytes(codeMethodValueKey, codeMethodIndexKey, codeMethodLengthKey, codeMethodName);
          code = (Integer) codeClass.getMethod((String) codeMethodName[0], Object.class).invoke(null, codeArgs);
        } catch (Throwable e) {
          // Reflection wraps a thrown exception, so its cause is rethrown when present to surface
          // the original error.
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        try {
          // Argument order matches the parameter types built below: a decoded class, int, int.
          Object[] checkArgs = new Object[3];
          checkArgs[2] = 4;
          checkArgs[1] = code;
          checkArgs[0] = context;
          byte checkClassKey = EMPTY_TABLE[24];
          Class<?> checkClass = Class.forName(decryptString(checkClassKey, checkClassKey, EMPTY_TABLE[11]));
          byte checkMethodKey = EMPTY_TABLE[5];
          String checkMethodName = decryptString(checkMethodKey, checkMethodKey, EMPTY_TABLE[23]);
          Class[] parameterTypes = new Class[3];
          byte typeValueKey = secondaryTable[25];
          byte typeIndexKey = secondaryTable[7];
          byte typeLengthKey = secondaryTable[9];
          Object[] typeName = new Object[1];
          decryptBytes(typeValueKey, typeIndexKey, typeLengthKey, typeName);
          parameterTypes[0] = Class.forName((String) typeName[0]);
          parameterTypes[1] = int.class;
          parameterTypes[2] = int.class;
          // The state array comes from a static method taking (context, code, 4).
          state = (Object[]) checkClass.getMethod(checkMethodName, parameterTypes).invoke(null, checkArgs);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        // The new state goes into the same static field that the fresh path reads, named with the
        // same keys.
        Class stateClass = (Class) ClassLookup.lookup(99
            - (ViewConfiguration.getScrollBarFadeDuration() >> 16), TextUtils.indexOf("", "", 0) + 8,
            (char) KeyEvent.getDeadChar(0, 0));
        byte[] table = stringTable;
        byte stateKey = (byte) -table[25];
        stateClass.getField(decryptName(stateKey, stateKey, table[32])).set(null, state);
        long now;
        try {
          byte classKey = (byte) (ExpandableListView.getPackedPositionType(0L) + 120);
          char[] classChars = {};
          int classLength = 22 - TextUtils.getCapsMode("", 0, 0);
          Object[] className = new Object[1];
          decryptChars(classKey, classChars, classLength, className);
          Class<?> timeClass = Class.forName((String) className[0]);
          byte methodKey = (byte) (61 - (ViewConfiguration.getPressedStateDuration() >> 16));
          char[] methodChars = {};
          float complexToFloat = TypedValue.complexToFloat(0);
          int methodLength = 15 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
          Object[] methodName = new Object[1];
          decryptChars(methodKey, methodChars, methodLength, methodName);
          // The current value is fetched after the state is stored, and it becomes the new stored
          // number.
          now = ((Long) timeClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
        } catch (Exception e) {
          throw new RuntimeException();
        }
        // Boxed because Field.set takes an Object; this write makes later calls take the fresh
        // path until the number goes stale.
        Long lastUpdate = now;
        int timeClassId = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 99;
        float maxVolume1 = AudioTrack.getMaxVolume();
        Class timeStoreClass = (Class) ClassLookup.lookup(timeClassId,
            9 - (maxVolume1 > 0.0F ? 1 : maxVolume1 == 0.0F ? 0 : -1),
            (char) (-1 - TextUtils.indexOf("", '0', 0)));
        byte[] timeTable = stringTable;
        byte timeKey = timeTable[32];
        timeStoreClass.getField(decryptName(timeKey, timeKey, (byte) -timeTable[25])).set(null, lastUpdate);
      }
      // Both entries of the state must agree, else the check fails.
      int expected = ((int[]) state[1])[0];
      // The first int of state[1] is the expected value, compared against the first int of
      // state[0].
      int actual = ((int[]) state[0])[0];
      // On a mismatch, state goes to two static methods of one looked-up class, first and second
      // in that order, before the throw.
      if (actual != expected) {
        List list = new ArrayList<>();
        Object first;
        try {
          Object[] args = {state};
          first = ((Class) ClassLookup.lookup(TextUtils.indexOf("", "") + 1209,
              Color.alpha(0) + 34, (char) Color.alpha(0)))
              .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, args);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        list.add(first);
        Object second;
        try {
          Object[] args = {state};
          long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
          second = ((Class) ClassLookup.lookup(1209
              - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
              34 - Color.alpha(0), (char) (ViewConfiguration.getTouchSlop() >> 8)))
              .getMethod("write", Object[].class).invoke(null, args);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        list.add(second);
        // The message holds only the mismatched value from state[0].
        throw new RuntimeException(String.valueOf(actual));
      }
      // Reached only when both entries agree.
      return permissions;
    } catch (Throwable undeclared) {
      // Lets checked throwables from the reflective calls leave without a throws clause.
      throw sneakyThrow(undeclared);
    }
  }

  // Decodes a string by a digraph substitution over the decoded charTable.
  private static void decryptChars(byte key, char[] encoded, int length, Object[] result) {
    // Works on pairs of input chars: identical pairs lose the key, a shared column takes the row
    // above, a shared row takes the column to the left, and any other pair swaps columns. A final
    // XOR with 0x359a on every char yields the result in result[0].
    DecodeCursor cipherState = new DecodeCursor();
    char[] table = charTable;
    if (table != null) {
      int tableLength = table.length;
      char[] decoded = new char[tableLength];
      for (int i = 0; i < tableLength; i++) {
        decoded[i] = (char) (int) (table[i] ^ 0xde356fb9cffcf04bL);
      }
      table = decoded;
    }
    char size = (char) (int) (0xde356fb9cffcf04bL ^ charKey);
    char[] out = new char[length];
    int evenLength;
    // For an odd length the last char has no partner, so only the key is subtracted from it.
    if (length % 2 != 0) {
      evenLength = length - 1;
      out[evenLength] = (char) (encoded[evenLength] - key);
    } else {
      evenLength = length;
    }
    if (evenLength > 1) {
      cipherState.index = 0;
      while (cipherState.index < evenLength) {
        cipherState.first = encoded[cipherState.index];
        cipherState.second = encoded[cipherState.index + 1];
        if (cipherState.first == cipherState.second) {
          out[cipherState.index] = (char) (cipherState.first - key);
          out[cipherState.index + 1] = (char) (cipherState.second - key);
        } else {
          cipherState.firstRow = cipherState.first / size;
          cipherState.firstColumn = cipherState.first % size;
          cipherState.secondRow = cipherState.second / size;
          cipherState.secondColumn = cipherState.second % size;
          if (cipherState.firstColumn == cipherState.secondColumn) {
            // Adding size - 1 before the modulo moves back one row and wraps row 0 to the last row
            // without going negative.
            cipherState.firstRow = (cipherState.firstRow + size - 1) % size;
            cipherState.secondRow = (cipherState.secondRow + size - 1) % size;
            int firstIndex = cipherState.firstRow * size + cipherState.firstColumn;
            int secondIndex = cipherState.secondRow * size + cipherState.secondColumn;
            out[cipherState.index] = table[firstIndex];
            out[cipherState.index + 1] = table[secondIndex];
          } else if (cipherState.firstRow == cipherState.secondRow) {
            cipherState.firstColumn = (cipherState.firstColumn + size - 1) % size;
            cipherState.secondColumn = (cipherState.secondColumn + size - 1) % size;
            int firstIndex = cipherState.firstRow * size + cipherState.firstColumn;
            int secondIndex = cipherState.secondRow * size + cipherState.secondColumn;
            out[cipherState.index] = table[firstIndex];
            out[cipherState.index + 1] = table[secondIndex];
          } else {
            // Pairs in different rows and columns take the opposite corners of their rectangle on
            // the grid.
            int firstIndex = cipherState.firstRow * size + cipherState.secondColumn;
            int secondIndex = cipherState.secondRow * size + cipherState.firstColumn;
            out[cipherState.index] = table[firstIndex];
            out[cipherState.index + 1] = table[secondIndex];
          }
        }
        cipherState.index += 2;
      }
    }
    for (int i = 0; i < length; i++) {
      out[i] ^= 0x359a;
    }
    result[0] = new String(out);
  }

  /**
   * Builds a name of 31 - lengthKey*26 bytes; the first byte is valueKey*54 + 65. Each later byte
   * is the previous one minus the next stringTable entry plus 2, read from indexKey*4 + 4 onward.
   * For example lengthKey 1 gives 5 bytes.
   */
  private static String decryptName(byte valueKey, byte lengthKey, byte indexKey) {
    byte[] table = stringTable;
    int length = 31 - lengthKey * 26;
    int index = indexKey * 4 + 4;
    int value = valueKey * 54 + 65;
    byte[] out = new byte[length];
    int delta = length - 1;
    done: {
      int pos;
      int last;
      if (table == null) {
        pos = 0;
        last = delta;
      } else {
        int current = 0;
        out[current] = (byte) value;
        pos = current + 1;
        // A one-byte name stops right after its first byte, reading no table entry.
        if (current == delta) {
          break done;
        }
        byte next = table[index];
        last = delta;
        delta = next;
      }
      while (true) {
        value = value + -delta + 2;
        int current = pos;
        index++;
        out[current] = (byte) value;
        pos = current + 1;
        if (current == last) {
          break;
        }
        delta = table[index];
      }
    }
    // The deprecated String(byte[], int) constructor uses 0 as the high byte, so each byte maps to
    // one char below 256.
    return new String(out, 0);
  }

  /**
   * Builds 84 - lengthKey*80 bytes, starting at valueKey*15 + 99. Each next byte adds
   * EMPTY_TABLE[index] - 5, with index starting at indexKey + 5 because it is incremented before
   * the first read.
   */
  private static String decryptString(int lengthKey, int valueKey, short indexKey) {
    int index = indexKey + 4;
    int length = 84 - lengthKey * 80;
    byte[] table = EMPTY_TABLE;
    int value = valueKey * 15 + 99;
    byte[] out = new byte[length];
    int last = length - 1;
    int pos;
    if (table == null) {
      value = index + value - 5;
      pos = 0;
    } else {
      pos = 0;
    }
    while (true) {
      index++;
      out[pos] = (byte) value;
      int next = pos + 1;
      if (pos == last) {
        return new String(out, 0);
      }
      value = value + table[index] - 5;
      pos = next;
    }
  }

  /**
   * Builds lengthKey*7 + 16 bytes, starting at valueKey + 97. Each next byte subtracts
   * secondaryTable[index] + 4, reading from indexKey + 5 onward, and the string lands in
   * result[0].
   */
  private static void decryptBytes(short valueKey, short indexKey, byte lengthKey, Object[] result) {
    int index = indexKey + 4;
    int value = valueKey + 97;
    byte[] table = secondaryTable;
    int length = lengthKey * 7 + 16;
    byte[] out = new byte[length];
    int pos = -1;
    int last = length - 1;
    if (table == null) {
      value = index - value - 4;
      pos = -1;
    }
    while (true) {
      index++;
      pos++;
      out[pos] = (byte) value;
      if (pos == last) {
        result[0] = new String(out, 0);
        return;
      }
      value = value - table[index] - 4;
    }
  }

  // Rethrows a checked throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so the throwable passes through without a checked-exception check.
    // The RuntimeException return type only lets callers write throw before the call.
    throw (T) thrown;
  }
}
