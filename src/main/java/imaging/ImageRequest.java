/*
 * Wraps the image request builder so its option methods return this request type, by casting
 * whatever the superclass returns, and puts a runtime check in front of build(). build() hands off
 * to buildInstance. That method reads a cached result array and a timestamp from static fields of
 * classes found through ClassTable. It recomputes both through reflective calls when the timestamp
 * is the -1 sentinel or is more than 1893 units older than a reflectively read clock, stores them
 * back, and throws when the two int values in the result differ. Names for the reflective lookups
 * come from four private decoders, each building a string by running arithmetic over a static
 * table or a char array.
 */
package imaging;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.util.ArrayList;
import java.util.List;
import o.DecodeCursor;

/**
 * An extension of {@link ImageRequestBuilder} whose option methods return this request type.
 *
 * @param <TranscodeType> The type of resource that will be transcoded from the loaded resource.
 */
@SuppressWarnings("unused")
public final class ImageRequest<TranscodeType> extends ImageRequestBuilder
    implements Cloneable {
  /**
   * Byte table read only by decodeMemberString; the entry at index 16 seeds both the class name
   * and the method name of the reflective check call.
   */
  public static final byte[] MEMBER_DATA = {};
  public static final int MEMBER_DATA_KEY;
  /**
   * Byte table read only by decodeFieldName; entries 19 and 32 seed the timestamp field name, and
   * entry 25 seeds the result field name.
   */
  public static final byte[] FIELD_DATA;
  public static final int FIELD_DATA_KEY;
  /**
   * Byte table read only by decodeName, which builds the hash class, hash method and Context
   * parameter-type names from it.
   */
  private static byte[] nameData;
  public static final int NAME_DATA_KEY;
  /**
   * Mixed into every char in decodeChars; it is widened to long, XORed with a long constant and
   * cast to int, and the compound subtraction then keeps only the low 16 bits.
   */
  private static int charKey;

  static {
    MEMBER_DATA_KEY = 94;
    FIELD_DATA = new byte[]{};
    FIELD_DATA_KEY = 222;
    nameData = new byte[]{};
    NAME_DATA_KEY = 16;
    charKey = 505825825;
  }

  /**
   * Package-private, so requests are created only from within this package; every argument is
   * passed straight to the superclass.
   */
  ImageRequest(
      Glide glide,
      ImageRequestManager requestManager,
      Class transcodeClass,
      Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * Each build first runs the check in buildInstance, so a failed check stops the build with an
   * exception.
   */
  @Override
  public final ImageRequestOptions build() {
    return buildInstance();
  }

  /**
   * Runs the integrity check, refreshing its cached result when it is missing or stale, and
   * throws when the two stored values differ; otherwise builds the request.
   */
  private ImageRequest<TranscodeType> buildInstance() {
    // Every Throwable, including checked ones rethrown from reflective calls, reaches rethrow at
    // the end and leaves this method unwrapped.
    try {
      Object[] result;
      // Breaking out of recompute jumps to the fresh computation after this inner block; breaking
      // out of resolved skips straight to the comparison using the cached result.
      resolved: {
        recompute: {
          try {
            // getCapsMode with no requested modes returns 0, so the class key is 99 and the length
            // is 8; a positive key timeout makes the char argument 1 - 1 = 0.
            int cacheClassKey = TextUtils.getCapsMode("", 0, 0) + 99;
            int cacheClassLength = 8 - TextUtils.getCapsMode("", 0, 0);
            long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            Class cacheClass = (Class) ClassTable.findClass(cacheClassKey, cacheClassLength,
                (char) ((keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1) - 1));
            byte first = (byte) FIELD_DATA[19];
            byte second = (byte) FIELD_DATA[32];
            long cachedTime = cacheClass.getField(decodeFieldName(first, second, (byte) second)).getLong(null);
            // -1 means no check has been recorded yet, so the result must be computed.
            if (cachedTime == -1L) {
              break recompute;
            }
            // A stored time counts as fresh for 1893 clock units: a cached 10000 gives an expiry
            // of 11893, and a clock reading of 12000 forces a recompute.
            long expiry = cachedTime + 1893L;
            float minVolume = AudioTrack.getMinVolume();
            // getMinVolume is 0.0, so this key is 144; a zero-length PointF gives a shift of 7,
            // and blue(0) gives a length of 22.
            int clockClassKey = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 144;
            char[] clockClassData = {};
            float length = PointF.length(0.0F, 0.0F);
            int clockClassShift = 7 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
            int clockClassLength = Color.blue(0) + 22;
            Object[] clockClassName = new Object[1];
            decodeChars(clockClassKey, clockClassData, clockClassShift, false, clockClassLength, clockClassName);
            Class<?> clockClass = Class.forName((String) clockClassName[0]);
            int clockMethodKey = View.MeasureSpec.getMode(0) + 148;
            char[] clockMethodData = {};
            float scrollFriction = ViewConfiguration.getScrollFriction();
            int clockMethodShift = 4 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
            int clockMethodLength = 15 - TextUtils.getCapsMode("", 0, 0);
            Object[] clockMethodName = new Object[1];
            decodeChars(clockMethodKey, clockMethodData, clockMethodShift, false, clockMethodLength, clockMethodName);
            if (expiry < ((Long) clockClass.getDeclaredMethod((String) clockMethodName[0]).invoke(null)).longValue()) {
              break recompute;
            }
          } catch (Exception e) {
            throw new RuntimeException();
          }
          // Fresh path: the stored result array is read from the field named from FIELD_DATA[25],
          // with its negation as the length and value keys.
          long elapsedRealtime = SystemClock.elapsedRealtime();
          Class cacheClass = (Class) ClassTable.findClass((elapsedRealtime < 0L ? -1
              : elapsedRealtime == 0L ? 0 : 1) + 98, 8 - (ViewConfiguration.getScrollBarSize() >> 8),
              (char) (-1 - ExpandableListView.getPackedPositionChild(0L)));
          byte first = (byte) FIELD_DATA[25];
          byte second = (byte) -first;
          result = (Object[]) cacheClass.getField(decodeFieldName(first, second, (byte) second)).get(null);
          break resolved;
        }
        // Recompute path: a static no-argument method, found by name, supplies a Context; the
        // application context is used when one exists.
        int contextClassKey = 144 - (ViewConfiguration.getTapTimeout() >> 16);
        char[] contextClassData = {};
        int contextClassShift = (KeyEvent.getMaxKeyCode() >> 16) + 3;
        int contextClassLength = 26 - View.resolveSizeAndState(0, 0, 0);
        Object[] contextClassName = new Object[1];
        decodeChars(contextClassKey, contextClassData, contextClassShift, true, contextClassLength, contextClassName);
        Class<?> contextClass = Class.forName((String) contextClassName[0]);
        int contextMethodKey = 151 - ExpandableListView.getPackedPositionGroup(0L);
        char[] contextMethodData = {};
        int contextMethodShift = TextUtils.indexOf("", "", 0) + 7;
        int contextMethodLength = View.getDefaultSize(0, 0) + 18;
        Object[] contextMethodName = new Object[1];
        decodeChars(contextMethodKey, contextMethodData, contextMethodShift, true, contextMethodLength, contextMethodName);
        Context context = (Context) contextClass.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
        if (context != null) {
          context = context.getApplicationContext();
        }
        // With no context the check cannot run, so the request is built without it.
        if (context == null) {
          return (ImageRequest) super.build();
        }
        int selfHash;
        // The integer hash of this request comes from a static method that takes one Object and is
        // found by name through decodeName.
        try {
          Object[] hashArgs = {this};
          byte classFirst = (byte) nameData[25];
          byte classThird = (byte) nameData[7];
          Object[] hashClassName = new Object[1];
          decodeName(classFirst, (byte) (classFirst | 0x25), classThird, hashClassName);
          Class<?> hashClass = Class.forName((String) hashClassName[0]);
          byte methodFirst = (byte) nameData[7];
          byte methodSecond = (byte) nameData[35];
          byte methodThird = (byte) nameData[7];
          Object[] hashMethodName = new Object[1];
          decodeName(methodFirst, methodSecond, methodThird, hashMethodName);
          selfHash = (Integer) hashClass.getMethod((String) hashMethodName[0], Object.class).invoke(null, hashArgs);
        } catch (Throwable throwable) {
          Throwable cause = throwable.getCause();
          if (cause != null) {
            throw cause;
          }
          throw throwable;
        }
        try {
          // The check method is called with (context, selfHash, 4); both ints are boxed here and
          // unboxed by invoke to match the two int.class parameter types.
          Object[] checkArgs = new Object[3];
          checkArgs[2] = 4;
          checkArgs[1] = selfHash;
          checkArgs[0] = context;
          byte classFirst = (byte) MEMBER_DATA[16];
          byte classSecond = (byte) classFirst;
          Class<?> checkClass = Class.forName(decodeMemberString(classFirst, classSecond, (byte) (classSecond - 1)));
          byte methodFirst = (byte) (MEMBER_DATA[16] - 1);
          String checkMethodName = decodeMemberString(methodFirst, (byte) methodFirst, (byte) MEMBER_DATA[16]);
          // getMethod needs the exact parameter types, so the first type is resolved by name
          // rather than taken from the runtime class of the context.
          Class[] parameterTypes = new Class[3];
          byte typeFirst = (byte) nameData[32];
          byte typeSecond = (byte) nameData[25];
          Object[] contextTypeName = new Object[1];
          decodeName(typeFirst, typeSecond, (byte) typeSecond, contextTypeName);
          parameterTypes[0] = Class.forName((String) contextTypeName[0]);
          parameterTypes[1] = int.class;
          parameterTypes[2] = int.class;
          // The returned array must hold int arrays at indices 0 and 1, which are compared below.
          result = (Object[]) checkClass.getMethod(checkMethodName, parameterTypes).invoke(null, checkArgs);
        } catch (Throwable throwable) {
          Throwable cause = throwable.getCause();
          if (cause != null) {
            throw cause;
          }
          throw throwable;
        }
        // The result is stored before the timestamp. If the clock read fails, the new result is
        // kept but the old timestamp stays, so the next build computes the result again.
        long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        Class resultStoreClass = (Class) ClassTable.findClass((keyTimeout < 0L ? -1
            : keyTimeout == 0L ? 0 : 1) + 98, Color.green(0) + 8,
            (char) (-1 - MotionEvent.axisFromString("")));
        byte storeFirst = (byte) FIELD_DATA[25];
        byte storeSecond = (byte) -storeFirst;
        resultStoreClass.getField(decodeFieldName(storeFirst, storeSecond, (byte) storeSecond)).set(null, result);
        // The clock is read again here instead of reusing the one from the freshness test, which
        // the recompute path may never have reached.
        long now;
        try {
          int clockClassKey = 143 - ExpandableListView.getPackedPositionChild(0L);
          char[] clockClassData = {};
          int clockClassShift = View.resolveSize(0, 0) + 7;
          int clockClassLength = 21 - ExpandableListView.getPackedPositionChild(0L);
          Object[] clockClassName = new Object[1];
          decodeChars(clockClassKey, clockClassData, clockClassShift, false, clockClassLength, clockClassName);
          Class<?> clockClass = Class.forName((String) clockClassName[0]);
          int clockMethodKey = View.MeasureSpec.getSize(0) + 148;
          char[] clockMethodData = {};
          int clockMethodShift = 3 - (ViewConfiguration.getTouchSlop() >> 8);
          int clockMethodLength = 15 - (ViewConfiguration.getTapTimeout() >> 16);
          Object[] clockMethodName = new Object[1];
          decodeChars(clockMethodKey, clockMethodData, clockMethodShift, false, clockMethodLength, clockMethodName);
          now = ((Long) clockClass.getDeclaredMethod((String) clockMethodName[0]).invoke(null)).longValue();
        } catch (Exception e) {
          throw new RuntimeException();
        }
        // Boxed because Field.set takes an Object; it is unboxed when written to the long
        // timestamp field that the freshness test reads with getLong.
        Long checkedAt = now;
        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
        int timeStoreKey = 99 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
        int timeStoreLength = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 8;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        Class timeStoreClass = (Class) ClassTable.findClass(timeStoreKey, timeStoreLength,
            (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1));
        byte[] fieldData = FIELD_DATA;
        byte timeFirst = (byte) fieldData[19];
        byte timeSecond = (byte) fieldData[32];
        timeStoreClass.getField(decodeFieldName(timeFirst, timeSecond, (byte) timeSecond)).set(null, checkedAt);
      }
      // Index 1 holds the expected value and index 0 the actual one; only the first element of
      // each int array is compared.
      int expected = ((int[]) result[1])[0];
      int actual = ((int[]) result[0])[0];
      // On a mismatch, two static methods on a class from ClassTable are each given the whole
      // result array, and then a RuntimeException carrying the actual value as its message is
      // thrown.
      if (actual != expected) {
        List<Object> details = new ArrayList<>();
        Object firstDetail;
        try {
          Object[] detailArgs = {result};
          firstDetail = ((Class) ClassTable.findClass((ViewConfiguration.getKeyRepeatDelay() >> 16) + 1209,
              Color.alpha(0) + 34, (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16)))
              .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, detailArgs);
        } catch (Throwable throwable) {
          Throwable cause = throwable.getCause();
          if (cause != null) {
            throw cause;
          }
          throw throwable;
        }
        details.add(firstDetail);
        Object secondDetail;
        try {
          Object[] detailArgs = {result};
          secondDetail = ((Class) ClassTable.findClass((android.os.Process.myTid() >> 22) + 1209,
              (android.os.Process.getThreadPriority(0) + 20 >> 6) + 34,
              (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16)))
              .getMethod("write", Object[].class).invoke(null, detailArgs);
        } catch (Throwable throwable) {
          Throwable cause = throwable.getCause();
          if (cause != null) {
            throw cause;
          }
          throw throwable;
        }
        details.add(secondDetail);
        throw new RuntimeException(String.valueOf(actual));
      }
      // The check passed, either from the cache or freshly, so the superclass builds the request.
      return (ImageRequest) super.build();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Each override here only narrows the return type; the cast throws ClassCastException if the
   * superclass returns any other type.
   */
  @Override
  public final ImageRequestBuilder listener(ImageRequestListener listener) {
    return (ImageRequest) super.listener(listener);
  }

  @Override
  public final ImageRequestBuilder apply(ImageRequestOptions options) {
    return (ImageRequest) super.apply(options);
  }

  /**
   * Delegates to the superclass apply, so applyOptions and apply behave the same way.
   */
  @Override
  public final ImageRequestOptions applyOptions(ImageRequestOptions options) {
    return (ImageRequest) super.apply(options);
  }

  @Override
  public final ImageRequestOptions centerCrop() {
    return (ImageRequest) super.centerCrop();
  }

  @Override
  public final ImageRequestOptions fitCenter() {
    return (ImageRequest) super.fitCenter();
  }

  @Override
  public final ImageRequestBuilder copy() {
    return (ImageRequest) super.copy();
  }

  /**
   * Like copy, this goes through the superclass copy.
   */
  @Override
  public final ImageRequestOptions copyOptions() {
    return (ImageRequest) super.copy();
  }

  /**
   * Produces the copy with the superclass copy rather than Object.clone.
   */
  @Override
  public final Object clone() throws CloneNotSupportedException {
    return (ImageRequest) super.copy();
  }

  @Override
  public final ImageRequestOptions decode(Class resourceClass) {
    return (ImageRequest) super.decode(resourceClass);
  }

  @Override
  public final ImageRequestOptions strategy(RequestStrategy strategy) {
    return (ImageRequest) super.strategy(strategy);
  }

  @Override
  public final ImageRequestOptions downsample(DownsampleStrategy strategy) {
    return (ImageRequest) super.downsample(strategy);
  }

  @Override
  public final ImageRequestBuilder thumbnail(ImageRequestBuilder request) {
    return (ImageRequest) super.thumbnail(request);
  }

  @Override
  public final ImageRequestOptions centerInside() {
    return (ImageRequest) super.centerInside();
  }

  @Override
  public final ImageRequestOptions format(DecodeFormat format) {
    return (ImageRequest) super.format(format);
  }

  @Override
  public final ImageRequestBuilder addListener(ImageRequestListener listener) {
    return (ImageRequest) super.addListener(listener);
  }

  @Override
  public final ImageRequestBuilder loadUri(Uri uri) {
    return (ImageRequest) super.loadUri(uri);
  }

  @Override
  public final ImageRequestBuilder loadModel(Object model) {
    return (ImageRequest) super.loadModel(model);
  }

  @Override
  public final ImageRequestBuilder loadString(String value) {
    return (ImageRequest) super.loadString(value);
  }

  @Override
  public final ImageRequestOptions circleCrop() {
    return (ImageRequest) super.circleCrop();
  }

  @Override
  public final ImageRequestOptions dontAnimate() {
    return (ImageRequest) super.dontAnimate();
  }

  @Override
  public final ImageRequestOptions dontTransform() {
    return (ImageRequest) super.dontTransform();
  }

  @Override
  public final ImageRequestOptions size(int width, int height) {
    return (ImageRequest) super.size(width, height);
  }

  @Override
  public final ImageRequestOptions placeholder(int resourceId) {
    return (ImageRequest) super.placeholder(resourceId);
  }

  @Override
  public final ImageRequestOptions priority(Priority priority) {
    return (ImageRequest) super.priority(priority);
  }

  /**
   * The option and value pass through unchanged; any checking of the value is left to the
   * superclass.
   */
  @Override
  public final ImageRequestOptions set(RequestOption option, Object value) {
    return (ImageRequest) super.set(option,
        value);
  }

  @Override
  public final ImageRequestOptions transform(RequestTransform transform) {
    return (ImageRequest) super.transform(transform);
  }

  @Override
  public final ImageRequestOptions sizeMultiplier(float sizeMultiplier) {
    return (ImageRequest) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  public final ImageRequestOptions skipMemoryCache(boolean skip) {
    return (ImageRequest) super.skipMemoryCache(skip);
  }

  @Override
  public final ImageRequestOptions signature(RequestSignature signature) {
    return (ImageRequest) super.signature(signature);
  }

  @Override
  public final ImageRequestOptions useAnimationPool(boolean useAnimationPool) {
    return (ImageRequest) super.useAnimationPool(useAnimationPool);
  }

  // Shifts each char by the offset and key, rotates the result and optionally reverses it.
  private static void decodeChars(int offset, char[] data, int rotation, boolean reverse, int length, Object[] out) {
    DecodeCursor state = new DecodeCursor();
    char[] chars = new char[length];
    state.index = 0;
    while (state.index < length) {
      state.current = data[state.index];
      // Each char becomes data[i] + offset minus the key term, kept to 16 bits by the char cast
      // and the compound assignment.
      chars[state.index] = (char) (state.current + offset);
      chars[state.index] -= (int) (charKey ^ 0x1062fe1e1e264a0cL);
      state.index++;
    }
    // Rotates left by rotation positions: copy[0..rotation) moves to the end and the rest moves to
    // the front, so "abcde" with rotation 2 becomes "cdeab". A rotation of 0 leaves the chars
    // unchanged.
    if (rotation > 0) {
      state.rotation = rotation;
      char[] copy = new char[length];
      System.arraycopy(chars, 0, copy, 0, length);
      System.arraycopy(copy, 0, chars, length - state.rotation,
          state.rotation);
      System.arraycopy(copy, state.rotation, chars, 0,
          length - state.rotation);
    }
    // Reversal runs after the rotation, so "cdeab" reversed becomes "baedc".
    if (reverse) {
      char[] reversed = new char[length];
      state.index = 0;
      while (state.index < length) {
        reversed[state.index] = chars[length - state.index - 1];
        state.index++;
      }
      chars = reversed;
    }
    out[0] = new String(chars);
  }

  // Builds a name from FIELD_DATA as a running difference starting at the given position.
  private static String decodeFieldName(byte start, byte lengthKey, short valueKey) {
    // lengthKey sets the output length: a lengthKey of 1 gives 31 - 26 = 5 bytes. The first byte
    // is valueKey * 54 + 65.
    int length = 31 - lengthKey * 26;
    int position = start + 4;
    int value = valueKey * 54 + 65;
    byte[] data = FIELD_DATA;
    byte[] bytes = new byte[length];
    int index = -1;
    int last = length - 1;
    if (data == null) {
      int step;
      last = step = last;
      value = position + -step + 2;
    }
    // position is increased before each byte is written, so the first difference is read at start
    // + 5. Byte k+1 is byte k minus data[start + 5 + k] plus 2.
    while (true) {
      index++;
      position++;
      bytes[index] = (byte) value;
      if (index == last) {
        // The two-argument String constructor uses a high byte of 0, so each char is the unsigned
        // value of its byte.
        return new String(bytes, 0);
      }
      value = value + -data[position] + 2;
    }
  }

  // Builds a name from MEMBER_DATA as a running sum starting at the given position.
  private static String decodeMemberString(int valueKey, short positionKey, byte lengthKey) {
    // Starts reading at 60 - positionKey * 56. The length is 57 - lengthKey * 52, so a lengthKey
    // of 1 gives 5 bytes. The first byte is 119 - valueKey * 22.
    int position = 60 - positionKey * 56;
    int length = 57 - lengthKey * 52;
    int value = 119 - valueKey * 22;
    byte[] data = MEMBER_DATA;
    byte[] bytes = new byte[length];
    int index;
    if (data == null) {
      value = position + length;
      position++;
      index = 0;
    } else {
      index = 0;
    }
    // Running sum: byte k+1 is byte k plus data[position + k], and the loop stops as soon as
    // length bytes are written.
    while (true) {
      int next = index + 1;
      bytes[index] = (byte) value;
      if (next == length) {
        return new String(bytes, 0);
      }
      value += data[position];
      position++;
      index = next;
    }
  }

  // Builds a name from nameData as a running sum starting at the given offset.
  private static void decodeName(byte start, int offset, short lengthKey, Object[] out) {
    // Reads from offset + 4. The length is 23 - lengthKey * 7, so a lengthKey of 2 gives 9 bytes.
    // The first byte is 106 - start.
    int position = offset + 4;
    byte[] data = nameData;
    int length = 23 - lengthKey * 7;
    int value = 106 - start;
    byte[] bytes = new byte[length];
    int last = length - 1;
    decode: {
      int step;
      int next;
      if (data == null) {
        step = position;
        next = 0;
      } else {
        int index = 0;
        bytes[index] = (byte) value;
        next = index + 1;
        if (index == last) {
          break decode;
        }
        step = data[position];
      }
      // Each step adds the previously read table entry minus 4, so byte k+1 is byte k plus
      // data[offset + 4 + k] minus 4.
      while (true) {
        position++;
        value = value + step - 4;
        int index = next;
        bytes[index] = (byte) value;
        next = index + 1;
        if (index == last) {
          break;
        }
        step = data[position];
      }
    }
    // As in the other decoders, the zero high byte maps each byte to one char.
    out[0] = new String(bytes, 0);
  }

  // Throws any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call site, so checked throwables leave without
    // being declared; the declared RuntimeException return type lets callers write throw
    // rethrow(...) to end the path.
    throw (T) thrown;
  }
}
