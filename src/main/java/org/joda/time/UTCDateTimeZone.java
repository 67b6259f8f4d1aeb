package org.joda.time;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import support.ClassResolver;
import o.DecodeCursor;
/**
 * A time zone whose offset is zero at every instant, so the offset, transition and name methods
 * return constants; equals runs its cached-table work through reflection before comparing by type.
 */
final class UTCDateTimeZone extends DateTimeZone {
   /**
    * Keys for decodeChars, set only in initDecodeKeys; each is XORed with one 64-bit constant and
    * cast to int, so only the constant's low 32 bits affect the result.
    */
   private static int charKey;
   private static int indexKey;
   /**
    * decodeChars reads shortTable only when byteTable is null.
    */
   private static short[] shortTable;
   private static int lengthKey;
   private static byte[] byteTable;
   private static final long serialVersionUID = -3513011772763289092L;
   /**
    * Source bytes for decodeName; equals also reads it at fixed indices to build the three
    * decodeName arguments.
    */
   public static final byte[] stringTable = {};
   public static final int decodeSeed;
   /**
    * Source bytes for decodeSimple; equals reads its entry at index 5 to build decodeSimple's
    * seeds.
    */
   private static byte[] cipherTable;
   public static final int cipherOffset;
   /**
    * Created last in the static block, after initDecodeKeys has set the keys that decodeChars
    * needs.
    */
   static final DateTimeZone INSTANCE;

   static {
      decodeSeed = 82;
      cipherTable = new byte[]{};
      cipherOffset = 154;
      initDecodeKeys();
      INSTANCE = new UTCDateTimeZone();
   }

   // Builds a string from cipherTable: each byte is the previous one minus the next table entry plus 2
   private static void decodeSimple(int lengthSeed, short offsetSeed, short valueSeed, Object[] result)
   {
      // Example: offsetSeed 1 gives position 3; position is incremented before each read, so the
      // first table entry used is source[4].
      int position = 18 - offsetSeed * 15;
      // lengthSeed 2 gives 10 output bytes; length must be at least 1, because out[0] is written
      // before the end check.
      int length = 16 - lengthSeed * 3;
      // valueSeed 0 makes the first output byte 105; later bytes wrap to the byte range.
      int value = valueSeed + 105;
      byte[] source = cipherTable;
      byte[] out = new byte[length];
      int last = length - 1;
      int count;
      if (source == null) {
         count = 0;
         value = value - position + 2;
      } else {
         count = 0;
      }
      while (true) {
         position++;
         out[count] = (byte) value;
         if (count == last) {
            // The hibyte argument 0 makes each char equal to its byte masked with 0xff.
            result[0] = new String(out, 0);
            return;
         }
         // Reads happen only after the end check, so a string of n bytes reads n - 1 table
         // entries.
         byte step = source[position];
         count++;
         value = value - step + 2;
      }
   }

   static void initDecodeKeys()
   {
      // decodeChars uses these only XORed with its constant; changing one changes every name it
      // builds.
      indexKey = -1436757680;
      charKey = 2006630421;
      byteTable = new byte[]{};
      lengthKey = 2145162623;
   }

   @Override
   public final long nextTransition(long instant)
   {
      // A fixed zone has no transitions, so the instant comes back unchanged.
      return instant;
   }

   @Override
   public final long previousTransition(long instant)
   {
      return instant;
   }

   @Override
   public final String getNameKey(long instant)
   {
      return "UTC";
   }

   @Override
   public final int getOffset(long instant)
   {
      // Zero everywhere, which also makes local time equal UTC and explains the zero local and
      // standard offsets below.
      return 0;
   }

   @Override
   public final int getOffsetFromLocal(long instant)
   {
      return 0;
   }

   @Override
   public final int getStandardOffset(long instant)
   {
      return 0;
   }

   @Override 
   public final boolean isFixed()
   {
      // True because no method here depends on the instant.
      return true;
   }

   public UTCDateTimeZone()
   {
      super("UTC");
   }

   @Override
   public final TimeZone toTimeZone()
   {
      // A raw offset of 0 with no daylight rules gives a platform zone that matches this one at
      // every instant.
      return new SimpleTimeZone(0, getID());
   }

   @Override
   public final boolean equals(Object other)
   {
      try {
         Object[] ref;
         // Uses the cached tables unless their timestamp is unset or stale, in which case they are rebuilt
         cached: {
            refresh: {
               try {
                  // Holder class for the cached stamp; the three resolver arguments come from
                  // platform calls on empty or zero inputs.
                  Class<?> holder = (Class<?>) ClassResolver.resolve(91 - TextUtils.indexOf("", ""),
                          View.MeasureSpec.makeMeasureSpec(0, 0) + 8,
                          (char) (43856 - (KeyEvent.getMaxKeyCode() >> 16)));
                  byte first = (byte) stringTable[6];
                  byte second = (byte) -stringTable[17];
                  // The stamp is a long static field; the value -1 means no stamp and forces a
                  // rebuild.
                  long stamp = holder.getField(decodeName(first, second, (byte) (second & 0xd))).getLong(null);
                  if (stamp == -1L) {
                     break refresh;
                  }
                  // A stamp is stale once the clock below passes it by more than 2022.
                  long expiry = stamp + 2022L;
                  long threadTime = SystemClock.currentThreadTimeMillis();
                  int offset = 713014263 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
                  int base = (ViewConfiguration.getScrollBarFadeDuration() >> 16) - 138826990;
                  byte xorKey = (byte) (-1 - TextUtils.lastIndexOf("", '0'));
                  short shift = (short) (android.os.Process.getThreadPriority(0) + 20 >> 6);
                  int lengthSeed = -15 - TextUtils.getCapsMode("", 0, 0);
                  Object[] className = new Object[1];
                  // The clock class name and the method name are built separately, then called as
                  // a static no-argument method that returns a Long.
                  decodeChars(offset, base, xorKey, shift, lengthSeed, className);
                  Class<?> clockClass = Class.forName((String) className[0]);
                  int methodOffset = KeyEvent.keyCodeFromString("") + 713014283;
                  float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                  int methodBase = -138826986 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
                  byte methodXorKey = (byte) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                  short methodShift = (short) (ViewConfiguration.getScrollBarSize() >> 8);
                  int methodLengthSeed = android.os.Process.getGidForName("") - 21;
                  Object[] methodName = new Object[1];
                  decodeChars(methodOffset, methodBase, methodXorKey, methodShift, methodLengthSeed, methodName);
                  if (expiry < ((Long) clockClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                     break refresh;
                  }
               } catch (Exception e) {
                  // Any reflection failure here becomes a RuntimeException with no cause, so the
                  // original error is lost.
                  throw new RuntimeException();
               }
               Class<?> holder = (Class<?>) ClassResolver.resolve(91
                       - (ViewConfiguration.getJumpTapTimeout() >> 16), TextUtils.getCapsMode("", 0, 0) + 8,
                       (char) (View.getDefaultSize(0, 0) + 43856));
               byte[] table = stringTable;
               byte key = (byte) table[10];
               // Fresh path: the cached Object[] is read from a static field, and the rebuild
               // below is skipped.
               ref = (Object[]) holder.getField(decodeName(key, (byte) (key | 0x16), (byte) table[10])).get(null);
               break cached;
            }
            int hash;
            try {
               // Rebuild step one: this zone is passed to a static method taking Object whose int
               // result seeds the table lookup.
               Object[] hashArgs = {this};
               byte classSeed = (byte) (cipherTable[5] - 1);
               byte classValue = (byte) cipherTable[5];
               Object[] className = new Object[1];
               decodeSimple(classSeed, (byte) classSeed, classValue, className);
               Class<?> hashClass = Class.forName((String) className[0]);
               byte methodSeed = (byte) (cipherTable[5] - 1);
               byte methodValue = (byte) cipherTable[5];
               Object[] methodName = new Object[1];
               decodeSimple(methodSeed, methodValue, (byte) (methodValue - 1), methodName);
               hash = (Integer) hashClass.getMethod((String) methodName[0], Object.class).invoke(null, hashArgs);
            } catch (Throwable e) {
               // Reflective calls wrap thrown errors; unwrapping the cause lets the caller see the
               // method's own exception.
               Throwable cause = e.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw e;
            }
            try {
               Object[] tableArgs = {hash};
               // Rebuild step two: a static method taking the int hash returns the new Object[].
               ref = (Object[]) ((Class<?>) ClassResolver.resolve(ExpandableListView.getPackedPositionChild(0L)
                       + 92, ExpandableListView.getPackedPositionType(0L) + 8,
                       (char) (43855 - TextUtils.indexOf("", '0', 0))))
                       .getMethod(decodeName((byte) 27, (byte) stringTable[11], (byte) -stringTable[46]), int.class)
                       .invoke(null, tableArgs);
            } catch (Throwable e) {
               Throwable cause = e.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw e;
            }
            Class<?> holder = (Class<?>) ClassResolver.resolve(91
                    - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), TextUtils.indexOf("", '0', 0, 0) + 9,
                    (char) (TextUtils.indexOf("", "", 0) + 43856));
            byte[] table = stringTable;
            byte key = (byte) table[10];
            // Stores the rebuilt array in the same field the fresh path reads, so the next call
            // can reuse it.
            holder.getField(decodeName(key, (byte) (key | 0x16), (byte) table[10])).set(null, ref);
            long now;
            try {
               int offset = 713014262 - Color.red(0);
               float maxVolume = AudioTrack.getMaxVolume();
               int base = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 138826991;
               long threadTime = SystemClock.currentThreadTimeMillis();
               byte xorKey = (byte) (1 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1));
               short shift = (short) (TextUtils.lastIndexOf("", '0', 0) + 1);
               int lengthSeed = KeyEvent.keyCodeFromString("") - 15;
               Object[] className = new Object[1];
               decodeChars(offset, base, xorKey, shift, lengthSeed, className);
               Class<?> clockClass = Class.forName((String) className[0]);
               int methodOffset = (KeyEvent.getMaxKeyCode() >> 16) + 713014283;
               int methodBase = (android.os.Process.getThreadPriority(0) + 20 >> 6) - 138826986;
               long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
               byte methodXorKey = (byte) ((actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1) - 1);
               float complexValue = TypedValue.complexToFloat(0);
               short methodShift = (short) (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1);
               long elapsed = SystemClock.elapsedRealtime();
               int methodLengthSeed = (elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1) - 23;
               Object[] methodName = new Object[1];
               decodeChars(methodOffset, methodBase, methodXorKey, methodShift, methodLengthSeed, methodName);
               // The current clock value, read the same way as during the staleness check.
               now = ((Long) clockClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
            } catch (Exception e) {
               throw new RuntimeException();
            }
            Long stamp = now;
            int stampOffset = 91 - Color.green(0);
            long uptime = SystemClock.uptimeMillis();
            Class<?> stampHolder = (Class<?>) ClassResolver.resolve(stampOffset,
                    (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 7,
                    (char) (KeyEvent.normalizeMetaState(0) + 43856));
            byte[] keys = stringTable;
            byte first = (byte) keys[6];
            byte second = (byte) -keys[17];
            // Writing the new stamp last means a failure earlier in the rebuild leaves the old
            // stamp in place, and the next call rebuilds again.
            stampHolder.getField(decodeName(first, second, (byte) (second & 0xd))).set(null, stamp);
         }
         // Integrity check: fails hard when the two stored counters differ
         int expected = ((int[]) ref[1])[0];
         int actual = ((int[]) ref[0])[0];
         if (actual != expected) {
            new ArrayList<>().add((String) ref[2]);
            int[] values = new int[actual];
            int last = actual - 1;
            values[last] = 1;
            // actual times actual - 1 is even, overflow included, so the index is -1 and the read
            // throws ArrayIndexOutOfBoundsException before the Toast is made; when actual is 0,
            // the write to values[last] throws first.
            Toast.makeText(null, values[actual * last % 2 - 1], 1).show();
         }
         // Equality depends only on type, which matches hashCode: every instance has the ID "UTC".
         return other instanceof UTCDateTimeZone;
      } catch (Throwable t) {
         // Any throwable, checked ones included, leaves equals unchanged through rethrow.
         throw rethrow(t);
      }
   }

   @Override
   public final int hashCode()
   {
      // Consistent with equals, because each instance passes "UTC" to the superclass.
      return getID().hashCode();
   }

   // Builds a string from stringTable: each byte is the previous one minus the next table entry plus 3
   private static String decodeName(int index, int charIndex, byte charCount)
   {
      byte[] table = stringTable;
      // Example: charCount 30 gives a 3-byte name; charCount must stay below 33.
      int length = 33 - charCount;
      // index 0 makes the first byte 65.
      int value = index * 2 + 65;
      // charIndex is raised by 4 and then by 1 before the first read, so the first entry used is
      // table[charIndex + 5].
      charIndex += 4;
      byte[] out = new byte[length];
      int last = length - 1;
      int position;
      if (table == null) {
         value = value + -charIndex + 3;
         position = 0;
      } else {
         position = 0;
      }
      while (true) {
         out[position] = (byte) value;
         charIndex++;
         if (position == last) {
            return new String(out, 0);
         }
         position++;
         value = value + -table[charIndex] + 3;
      }
   }

   // Builds a string whose characters are read backwards from byteTable (or shortTable) using the XOR keys
   private static void decodeChars(int charOffset, int charBase, byte charCount, short letterShift, int totalChars, Object[] label)
   {
      // DecodeCursor holds the read index, the last char and the loop position between steps.
      DecodeCursor state = new DecodeCursor();
      StringBuilder builder = new StringBuilder();
      // A sum of -1 means the length is stored in the table itself and read below.
      int length = totalChars + (int) (lengthKey ^ 0x518765bf7fdc955aL);
      int fromTable;
      if (length == -1) {
         fromTable = 1;
      } else {
         fromTable = 0;
      }
      if (fromTable != 0) {
         byte[] bytes = byteTable;
         if (bytes != null) {
            int count = bytes.length;
            byte[] decoded = new byte[count];
            for (int k = 0; k < count; k++) {
               decoded[k] = (byte) (int) (bytes[k] ^ 0x518765bf7fdc955aL);
            }
            bytes = decoded;
         }
         if (bytes != null) {
            // The stored length sits at charOffset plus the index key; fromTable then moves the
            // start one place further.
            length = (byte) ((byte) (int) (byteTable[charOffset + (int) (indexKey ^ 0x518765bf7fdc955aL)]
                    ^ 0x518765bf7fdc955aL) + (int) (lengthKey ^ 0x518765bf7fdc955aL));
         } else {
            length = (short) ((short) (int) (shortTable[charOffset
                    + (int) (indexKey ^ 0x518765bf7fdc955aL)] ^ 0x518765bf7fdc955aL)
                    + (int) (lengthKey ^ 0x518765bf7fdc955aL));
         }
      }
      // A length of zero or less leaves the builder empty, so the result is the empty string.
      if (length > 0) {
         state.index = charOffset + length - 2 + (int) (indexKey ^ 0x518765bf7fdc955aL) + fromTable;
         // The first char needs no table read; it comes only from charBase and the char key.
         state.current = (char) (charBase + (int) (charKey ^ 0x518765bf7fdc955aL));
         builder.append(state.current);
         state.previous = state.current;
         byte[] bytes = byteTable;
         if (bytes != null) {
            int count = bytes.length;
            byte[] decoded = new byte[count];
            for (int k = 0; k < count; k++) {
               decoded[k] = (byte) (int) (bytes[k] ^ 0x518765bf7fdc955aL);
            }
            bytes = decoded;
         }
         // Only whether bytes is null matters from here on; the loop reads byteTable directly and
         // XORs each entry itself.
         int useBytes = bytes != null ? 1 : 0;
         state.position = 1;
         while (state.position < length) {
            if (useBytes != 0) {
               // Entries are read from high index to low; each char adds (entry + letterShift) XOR
               // charCount to the one before it.
               byte value = (byte) (int) (byteTable[state.index--] ^ 0x518765bf7fdc955aL);
               state.current = (char) (state.previous + ((byte) (value + letterShift) ^ charCount));
            } else {
               short value = (short) (int) (shortTable[state.index--] ^ 0x518765bf7fdc955aL);
               state.current = (char) (state.previous + ((short) (value + letterShift) ^ charCount));
            }
            builder.append(state.current);
            state.previous = state.current;
            state.position++;
         }
      }
      // Returned through the array slot, because the method itself returns nothing.
      label[0] = builder.toString();
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
   {
      // The cast to T is unchecked after erasure, so the throwable passes through without a
      // checked-exception declaration; callers write throw rethrow(t) because the method never
      // returns normally.
      throw (T) thrown;
   }
}
