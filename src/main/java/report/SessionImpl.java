/*
 * Holds one session's values as an immutable object and provides SessionBuilder for creating and
 * copying sessions. SessionBuilder collects values in boxed form, build() checks that the required
 * ones are set and passes them to the constructor, and toBuilder() copies a session back into a
 * builder. Before they finish, generatorType() and toBuilder() run a reflective state check. It
 * reads a cached state array and a stamp from static fields, rebuilds both when the stamp is unset
 * or old, and throws when two ints in that state differ. The private decode helpers turn the
 * static tables into the class, method and field names that the check looks up.
 */
package report;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

import report.CrashReport.Session;

/**
 * Instances cannot change after construction: every instance field is final and set once in the
 * private constructor, and each accessor returns the stored reference or value.
 */
final class SessionImpl extends Session
{

    /**
     * Fills the static tables and keys that the decode helpers read. Because useBytePath is set to
     * true here and nothing else in this class assigns it, decodeString always takes its
     * byte-index branch.
     */
    static 
    {
        keyOffset = 58;
        keySalt = 138;
        cipherTokens = new byte[] {};
        cipherShift = 247;
        cipherNames = new byte[] {};
        cipherData = new byte[] {};
        cipherKey = 1365901460;
        cipherChars = new char[] {};
        useBytePath = true;
        useCharPath = true;
    }

    /**
     * Stores every value as given, with no checks. The non-null rule for generator, identifier and
     * app is enforced by SessionBuilder, not here, and equals and hashCode depend on it.
     */
    private SessionImpl(String generator, String identifier, long startedAt, Long endedAt, boolean crashed, Session.App app, Session.User user, Session.Device device, Session.Log log, 
            EventList<Session.Event> events, int generatorType)
    {
        this.generator = generator;
        this.identifier = identifier;
        this.startedAt = startedAt;
        this.endedAt = endedAt;
        this.crashed = crashed;
        this.app = app;
        this.user = user;
        this.device = device;
        this.log = log;
        this.events = events;
        this.generatorType = generatorType;
    }

    /**
     * Package-visible route to the private constructor, used by SessionBuilder.build(). The
     * trailing byte only gives this signature a distinct shape and is discarded. The raw EventList
     * is passed on unchecked.
     */
    SessionImpl(String generator, String identifier, long startedAt, Long endedAt, boolean crashed, Session.App app, Session.User user, Session.Device device, Session.Log log, 
            EventList events, int generatorType, byte ignored)
    {
        this(generator, identifier, startedAt, endedAt, crashed, app, user, device, log, events, generatorType);
    }

    // Decodes a string from cipherNames.
    private static String decodeClassName(byte first, byte second, short third)
    {
        // Folds the three parameters into a start byte, an output length and a table position.
        // Each later byte is the previous one minus table[position] plus 2, and position moves
        // forward before each write. Example: first = second = third = 1 gives start 119, length 5
        // and position 3, so five bytes are produced using table entries 4 to 7.
        int value = third * 54 + 65;
        int length = 31 - second * 26;
        int position = 7 - first * 4;
        byte[] table = cipherNames;
        byte[] out = new byte[length];
        int index = -1;
        int last = length - 1;
        if (table == null)
        {
            value = position + -last + 2;
        }
        while (true)
        {
            index++;
            out[index] = (byte) value;
            position++;
            if (index == last)
            {
                // The String(byte[], int hibyte) constructor forms each char from one byte's low 8
                // bits with a high byte of 0, so the result has exactly one char per byte.
                return new String(out, 0);
            }
            value = value + -table[position] + 2;
        }
    }

    // Decodes a string from cipherData.
    private static String decodeMethodName(byte first, int second, int third)
    {
        // Same scheme as decodeClassName with different constants. The start byte is first * 15 +
        // 99, the length is 84 - third, and reading begins at table[second + 5] because position
        // is incremented before each read. Each next byte is the previous one minus the table
        // entry minus 4. Example: third = 80 yields a 4-byte string that reads three table
        // entries.
        int value = first * 15 + 99;
        int position = second + 4;
        int length = 84 - third;
        byte[] table = cipherData;
        byte[] out = new byte[length];
        int last = length - 1;
        int index = 0;
        if (table == null)
        {
            value = position + -value - 4;
        }
        while (true)
        {
            out[index] = (byte) value;
            if (index == last)
            {
                return new String(out, 0);
            }
            position++;
            byte step = table[position];
            index++;
            value = value + -step - 4;
        }
    }

    // Decodes a string from cipherChars, picking characters through the index array of the active path.
    private static void decodeString(int offset, byte[] byteIndices, char[] charIndices, int[] intIndices, Object[] result)
    {
        // Tags is used here only to hold the length and loop counter of whichever branch runs.
        Tags tags = new Tags();
        char[] table = cipherChars;
        // XORs each table char with the long constant; the cast to char keeps only the low 16
        // bits. The results go into a new array, so cipherChars itself is never modified.
        if (table != null)
        {
            int length = table.length;
            char[] decoded = new char[length];
            for (int i = 0; i < length; i++)
            {
                decoded[i] = (char) (int) (table[i] ^ 0xb9bd3974516a0058L);
            }
            table = decoded;
        }
        // cipherKey is sign-extended to long, XORed with the same constant, and truncated back to
        // its low 32 bits; this int is subtracted from every picked char.
        int key = (int) (0xb9bd3974516a0058L ^ cipherKey);
        if (useBytePath)
        {
            tags.length = byteIndices.length;
            char[] chars = new char[tags.length];
            tags.index = 0;
            while (tags.index < tags.length)
            {
                // Indices are read back to front: output char i comes from byteIndices[length - 1
                // - i] plus offset. With indices {3, 9} and offset 127, the first char uses
                // table[136] and the second uses table[130].
                chars[tags.index] = (char) (table[byteIndices[tags.length - 1 - tags.index] + offset] - key);
                tags.index++;
            }
            // The string is returned through result[0], so every caller passes a one-element
            // Object array and casts the element afterwards.
            result[0] = new String(chars);
            return;
        }
        if (useCharPath)
        {
            tags.length = charIndices.length;
            char[] chars = new char[tags.length];
            tags.index = 0;
            while (tags.index < tags.length)
            {
                // Unlike the byte path, the char path and the int path below subtract offset from
                // each index. Both read their indices in the same reversed order.
                chars[tags.index] = (char) (table[charIndices[tags.length - 1 - tags.index] - offset] - key);
                tags.index++;
            }
            result[0] = new String(chars);
            return;
        }
        tags.length = intIndices.length;
        char[] chars = new char[tags.length];
        tags.index = 0;
        while (tags.index < tags.length)
        {
            chars[tags.index] = (char) (table[intIndices[tags.length - 1 - tags.index] - offset] - key);
            tags.index++;
        }
        result[0] = new String(chars);
    }

    // Decodes a string from cipherTokens.
    private static void decodeTypeName(int first, byte second, int third, Object[] result)
    {
        // The start byte is 106 - second, the output has first * 7 + 16 bytes, and reading begins
        // at table[41 - third]. Each next byte is the previous one plus the table entry minus 4.
        // Example: first = 0 gives 16 bytes built from 15 table reads.
        byte[] table = cipherTokens;
        int position = 41 - third;
        int length = first * 7 + 16;
        int value = 106 - second;
        byte[] out = new byte[length];
        int index = 0;
        if (table == null)
        {
            value = position + length - 4;
            position++;
        }
        while (true)
        {
            int next = index + 1;
            out[index] = (byte) value;
            if (next == length)
            {
                result[0] = new String(out, 0);
                return;
            }
            value = value + table[position] - 4;
            index = next;
            position++;
        }
    }

    // Throws the given throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // Because T is erased, the cast checks nothing at run time and the throwable leaves
        // unchanged. Callers let T be inferred as an unchecked type, so checked exceptions escape
        // without a throws clause. The method never returns normally; its RuntimeException return
        // type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    /**
     * generator, identifier and app are non-null for sessions made by SessionBuilder. endedAt,
     * user, device, log and events may be null.
     */
    @Override
    public final String generator()
    {
        return generator;
    }

    @Override
    public final String identifier()
    {
        return identifier;
    }

    @Override
    public final long startedAt()
    {
        return startedAt;
    }

    /**
     * endedAt is a boxed Long, so it can be null; the builder treats it as optional.
     */
    @Override
    public final Long endedAt()
    {
        return endedAt;
    }

    @Override
    public final boolean crashed()
    {
        return crashed;
    }

    @Override
    public final Session.App app()
    {
        return app;
    }

    @Override
    public final Session.User user()
    {
        return user;
    }

    @Override
    public final Session.Device device()
    {
        return device;
    }

    @Override
    public final Session.Log log()
    {
        return log;
    }

    @Override
    public final EventList<Session.Event> events()
    {
        return events;
    }

    /**
     * Returns the stored generatorType, but only after the state check below passes. The
     * comparison is skipped when no application Context is found. Any failure, including checked
     * exceptions from the reflective calls, reaches the caller through rethrow.
     */
    @Override
    public final int generatorType()
    {
        try
        {
            Object[] state;
            // The labelled blocks decide where state comes from. Breaking out of stale rebuilds
            // it, and breaking out of loaded reuses the cached copy; both routes meet at the
            // comparison after these blocks.
            loaded:
            {
                stale:
                {
                    try
                    {
                        // Reads the stored stamp from a static long field of a class obtained from
                        // Reflection.findClass; decodeClassName supplies the field name.
                        Class holder = (Class) Reflection.findClass(99 - Gravity.getAbsoluteGravity(0, 0), 56 - AndroidCharacter.getMirror('0'), (char) (TextUtils.lastIndexOf("", '0', 0) + 1));
                        byte fieldKey = cipherNames[32];
                        long stamp = holder.getField(decodeClassName(fieldKey, fieldKey, fieldKey)).getLong(null);
                        // A stamp of -1 sends control straight to the rebuild path.
                        if (stamp == -1L)
                        {
                            break stale;
                        }
                        int classOffset = (ViewConfiguration.getFadingEdgeLength() >> 16) + 127;
                        Object[] className = new Object[1];
                        decodeString(classOffset, new byte[] {}, null, null, className);
                        // Locates, by decoded names, a static no-argument method whose Long result
                        // is the current value that the stamp is measured against.
                        Class<?> sourceClass = Class.forName((String) className[0]);
                        long threadTime = SystemClock.currentThreadTimeMillis();
                        int methodOffset = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 126;
                        Object[] methodName = new Object[1];
                        decodeString(methodOffset, new byte[] {}, null, null, methodName);
                        // The cached state is reused only while the current value is at most stamp
                        // + 1933. Example: with stamp 5000, a current value of 6933 reuses the
                        // cache and 6934 rebuilds it.
                        if (stamp + 1933L < ((Long) sourceClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue())
                        {
                            break stale;
                        }
                    }
                    catch (Exception e)
                    {
                        // Any failure finding the class, field or method, or reading their values,
                        // becomes a RuntimeException with no message or cause. The outer catch
                        // then rethrows it.
                        throw new RuntimeException();
                    }
                    int first = KeyEvent.normalizeMetaState(0) + 99;
                    float maxVolume = AudioTrack.getMaxVolume();
                    Class holder = (Class) Reflection.findClass(first, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 7, (char) Color.argb(0, 0, 0, 0));
                    byte fieldKey = (byte) -cipherNames[25];
                    // The cached state array lives in a second static field, named with a
                    // different key from the stamp field.
                    state = (Object[]) holder.getField(decodeClassName(fieldKey, fieldKey, fieldKey)).get(null);
                    break loaded;
                }
                int classOffset = 127 - TextUtils.getOffsetAfter("", 0);
                Object[] className = new Object[1];
                decodeString(classOffset, new byte[] {}, null, null, className);
                Class<?> contextSource = Class.forName((String) className[0]);
                int methodOffset = Color.alpha(0) + 127;
                Object[] methodName = new Object[1];
                decodeString(methodOffset, new byte[] {}, null, null, methodName);
                // Gets a Context from a static no-argument method found by decoded names, then
                // narrows it to the application context when one is returned.
                Context context = (Context) contextSource.getMethod((String) methodName[0]).invoke(null, (Object[]) null);
                if (context != null)
                {
                    context = context.getApplicationContext();
                }
                // Without a Context the check is skipped, and the stored value is returned
                // directly.
                if (context == null)
                {
                    return generatorType;
                }
                int token;
                try
                {
                    // Computes an int token by passing this session to a static one-argument
                    // method; decodeTypeName supplies both the class name and the method name.
                    Object[] tokenArgs = {this};
                    byte typeKey = cipherTokens[25];
                    Object[] tokenClassName = new Object[1];
                    decodeTypeName(typeKey, typeKey, typeKey, tokenClassName);
                    Class<?> tokenClass = Class.forName((String) tokenClassName[0]);
                    Object[] tokenMethodName = new Object[1];
                    decodeTypeName(cipherTokens[25], cipherTokens[7], cipherTokens[31], tokenMethodName);
                    token = (Integer) tokenClass.getMethod((String) tokenMethodName[0], Object.class).invoke(null, tokenArgs);
                }
                catch (Throwable e)
                {
                    // Reflective invoke wraps a failure of the called method in
                    // InvocationTargetException. Throwing its cause hands the caller that method's
                    // own exception, and a throwable without a cause is rethrown unchanged.
                    Throwable cause = e.getCause();
                    if (cause != null)
                    {
                        throw cause;
                    }
                    throw e;
                }
                try
                {
                    // Builds the state array by calling a static three-parameter method with the
                    // Context, the token and 4. decodeMethodName names the class and the method.
                    // The first parameter type is resolved from a decoded name, and the other two
                    // are int.
                    Object[] stateArgs = new Object[3];
                    stateArgs[2] = 4;
                    stateArgs[1] = token;
                    stateArgs[0] = context;
                    Class<?> stateClass = Class.forName(decodeMethodName(cipherData[5], cipherData[23], cipherData[5]));
                    byte nameFirst = cipherData[24];
                    byte nameSecond = cipherData[11];
                    String stateMethod = decodeMethodName(nameFirst, nameSecond, (byte) (nameSecond & 0x50));
                    Class[] parameterTypes = new Class[3];
                    Object[] parameterName = new Object[1];
                    decodeTypeName(cipherTokens[7], cipherTokens[32], (byte) (cipherShift & 0x2d), parameterName);
                    parameterTypes[0] = Class.forName((String) parameterName[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    state = (Object[]) stateClass.getMethod(stateMethod, parameterTypes).invoke(null, stateArgs);
                }
                catch (Throwable e)
                {
                    Throwable cause = e.getCause();
                    if (cause != null)
                    {
                        throw cause;
                    }
                    throw e;
                }
                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                int first = 99 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
                int second = 8 - TextUtils.getOffsetAfter("", 0);
                double moreDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                Class holder = (Class) Reflection.findClass(first, second, (char) (moreDegrees > 0.0 ? 1 : moreDegrees == 0.0 ? 0 : -1));
                byte fieldKey = (byte) -cipherNames[25];
                // Stores the new state in the static field that the reuse path reads, so later
                // calls within the window skip the rebuild.
                holder.getField(decodeClassName(fieldKey, fieldKey, fieldKey)).set(null, state);
                long freshStamp;
                try
                {
                    int sourceOffset = TextUtils.lastIndexOf("", '0') + 128;
                    Object[] sourceName = new Object[1];
                    decodeString(sourceOffset, new byte[] {}, null, null, sourceName);
                    Class<?> sourceClass = Class.forName((String) sourceName[0]);
                    int sourceMethodOffset = TextUtils.indexOf("", '0') + 128;
                    Object[] sourceMethod = new Object[1];
                    decodeString(sourceMethodOffset, new byte[] {}, null, null, sourceMethod);
                    // Reads the current value again from a decoded class and method and makes it
                    // the new stamp, which restarts the reuse window.
                    freshStamp = ((Long) sourceClass.getDeclaredMethod((String) sourceMethod[0]).invoke(null)).longValue();
                }
                catch (Exception e)
                {
                    throw new RuntimeException();
                }
                Long stampValue = freshStamp;
                int stampFirst = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 99;
                long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                Class stampHolder = (Class) Reflection.findClass(stampFirst, 9 - (keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1), (char) (android.os.Process.myTid() >> 22));
                byte stampKey = cipherNames[32];
                // The stamp is written after the state, so a failure between the two writes leaves
                // the old stamp in place.
                stampHolder.getField(decodeClassName(stampKey, stampKey, stampKey)).set(null, stampValue);
            }
            // Compares the two stored values and fails when they differ.
            int expected = ((int[]) state[1])[0];
            // Element 0 of state and element 1 of state must both be int arrays, and their first
            // entries are compared. Example: {7} against {7} passes and generatorType is returned;
            // {7} against {9} throws with the message 9, taken from state[0].
            int actual = ((int[]) state[0])[0];
            if (actual != expected)
            {
                // On a mismatch, two static methods of classes obtained from Reflection.findClass
                // are each called with the state array. Their results are kept in a local list,
                // and then the RuntimeException is thrown.
                List<Object> list = new ArrayList<>();
                Object firstResult;
                try
                {
                    Object[] args = {state};
                    long threadTime = SystemClock.currentThreadTimeMillis();
                    firstResult = ((Class) Reflection.findClass((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 1208, 33 - MotionEvent.axisFromString(""), (char) TextUtils.getCapsMode("", 0, 0))).getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, args);
                }
                catch (Throwable e)
                {
                    Throwable cause = e.getCause();
                    if (cause != null)
                    {
                        throw cause;
                    }
                    throw e;
                }
                list.add(firstResult);
                Object secondResult;
                try
                {
                    Object[] args = {state};
                    int first = 1209 - Gravity.getAbsoluteGravity(0, 0);
                    int second = 34 - ExpandableListView.getPackedPositionType(0L);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    secondResult = ((Class) Reflection.findClass(first, second, (char) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)))).getMethod("write", Object[].class).invoke(null, args);
                }
                catch (Throwable e)
                {
                    Throwable cause = e.getCause();
                    if (cause != null)
                    {
                        throw cause;
                    }
                    throw e;
                }
                list.add(secondResult);
                throw new RuntimeException(String.valueOf(actual));
            }
            return generatorType;
        }
        catch (Throwable thrown)
        {
            // Whatever was thrown above, checked or unchecked, reaches the caller as the same
            // object.
            throw rethrow(thrown);
        }
    }

    /**
     * Appends the fields one after another. A null field prints as "null", because
     * StringBuilder.append writes that text for null references.
     */
    @Override
    public final String toString()
    {
        return (new StringBuilder("Session{generator=")).append(generator).append(", identifier=").append(identifier).append(", startedAt=").append(startedAt).append(", endedAt=").append(endedAt).append(", crashed=").append(crashed).append(", app=").append(app).append(", user=").append(user).append("").append(device).append(", device=").append(log).append(", events=").append(events).append(", generatorType=").append(generatorType).append("}").toString();
    }

    /**
     * Accepts any Session implementation and compares through its accessors, so the concrete class
     * does not matter. generator, identifier and app are dereferenced without a null check and
     * rely on the builder's non-null rule. The other references get null-safe comparisons, and
     * startedAt, crashed and generatorType compare as primitives.
     */
    @Override
    public final boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (obj instanceof Session)
        {
            Session session = (Session) obj;
            return generator.equals(session.generator()) && identifier.equals(session.identifier()) && startedAt == session.startedAt() && (endedAt == null ? session.endedAt() == null : endedAt.equals(session.endedAt())) && crashed == session.crashed() && app.equals(session.app()) && (user == null ? session.user() == null : user.equals(session.user())) && (device == null ? session.device() == null : device.equals(session.device())) && (log == null ? session.log() == null : log.equals(session.log())) && (events == null ? session.events() == null : events.equals(session.events())) && generatorType == session.generatorType();
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        // Uses exactly the fields that equals compares, so equal sessions hash alike. A null
        // optional field contributes 0.
        int generatorHash = generator.hashCode();
        int identifierHash = identifier.hashCode();
        long start = startedAt;
        // Folds the high and low halves of the long together, as Long.hashCode does. Example:
        // startedAt = 2^32 + 5 gives (2^32 + 5) ^ 1, whose low 32 bits are 4.
        int startHash = (int) (start ^ start >>> 32);
        int endHash = endedAt == null ? 0 : endedAt.hashCode();
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        int crashedHash = crashed ? 1231 : 1237;
        int appHash = app.hashCode();
        int userHash = user == null ? 0 : user.hashCode();
        int deviceHash = device == null ? 0 : device.hashCode();
        int logHash = log == null ? 0 : log.hashCode();
        int eventsHash = events == null ? 0 : events.hashCode();
        // Starts from generatorHash XOR 0xf4243, which is 1000003. For each later field it
        // multiplies by 1000003 and XORs in that field's hash, so field order affects the result.
        // Overflow wraps silently.
        return ((((((((((generatorHash ^ 0xf4243) * 1000003 ^ identifierHash) * 1000003 ^ startHash) * 1000003 ^ endHash) * 1000003 ^ crashedHash) * 1000003 ^ appHash) * 1000003 ^ userHash) * 1000003 ^ deviceHash) * 1000003 ^ logHash) * 1000003 ^ eventsHash) * 1000003 ^ generatorType;
    }

    /**
     * Runs the same state check as generatorType, but with an age window of 1860 instead of 1933,
     * and then copies this session into a new builder. When no application Context is found, the
     * comparison is skipped and the copy is still made; a mismatch throws instead of returning a
     * builder.
     */
    @Override
    public final Session.Builder toBuilder()
    {
        try
        {
            // Breaking out of done jumps straight to the builder copy; loaded and stale work as
            // they do in generatorType.
            done:
            {
                Object[] state;
                loaded:
                {
                    stale:
                    {
                        try
                        {
                            Class holder = (Class) Reflection.findClass((ViewConfiguration.getTapTimeout() >> 16) + 99, 8 - (android.os.Process.myTid() >> 22), (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                            byte fieldKey = cipherNames[32];
                            long stamp = holder.getField(decodeClassName(fieldKey, fieldKey, fieldKey)).getLong(null);
                            if (stamp == -1L)
                            {
                                break stale;
                            }
                            int classOffset = 127 - (ViewConfiguration.getTouchSlop() >> 8);
                            Object[] className = new Object[1];
                            decodeString(classOffset, new byte[] {}, null, null, className);
                            Class<?> sourceClass = Class.forName((String) className[0]);
                            int methodOffset = 127 - (ViewConfiguration.getPressedStateDuration() >> 16);
                            Object[] methodName = new Object[1];
                            decodeString(methodOffset, new byte[] {}, null, null, methodName);
                            // A rebuild happens when stamp + 1860 is below the current value. For
                            // stamp 5000, the cache is reused up to a current value of 6860, and
                            // 6861 rebuilds it.
                            if (stamp + 1860L < ((Long) sourceClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue())
                            {
                                break stale;
                            }
                        }
                        catch (Exception e)
                        {
                            throw new RuntimeException();
                        }
                        Class holder = (Class) Reflection.findClass(98 - TextUtils.indexOf("", '0', 0, 0), 8 - View.MeasureSpec.makeMeasureSpec(0, 0), (char) (-1 - MotionEvent.axisFromString("")));
                        byte fieldKey = (byte) -cipherNames[25];
                        state = (Object[]) holder.getField(decodeClassName(fieldKey, fieldKey, fieldKey)).get(null);
                        break loaded;
                    }
                    int classOffset = 127 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
                    Object[] className = new Object[1];
                    decodeString(classOffset, new byte[] {}, null, null, className);
                    Class<?> contextSource = Class.forName((String) className[0]);
                    int methodOffset = TextUtils.getOffsetBefore("", 0) + 127;
                    Object[] methodName = new Object[1];
                    decodeString(methodOffset, new byte[] {}, null, null, methodName);
                    Context context = (Context) contextSource.getMethod((String) methodName[0]).invoke(null, (Object[]) null);
                    if (context != null)
                    {
                        context = context.getApplicationContext();
                    }
                    if (context == null)
                    {
                        // With no Context, control leaves done and skips the comparison, but a
                        // builder is still returned.
                        break done;
                    }
                    int token;
                    try
                    {
                        Object[] tokenArgs = {this};
                        byte typeKey = cipherTokens[25];
                        Object[] tokenClassName = new Object[1];
                        decodeTypeName(typeKey, typeKey, typeKey, tokenClassName);
                        Class<?> tokenClass = Class.forName((String) tokenClassName[0]);
                        Object[] tokenMethodName = new Object[1];
                        decodeTypeName(cipherTokens[25], cipherTokens[7], cipherTokens[31], tokenMethodName);
                        token = (Integer) tokenClass.getMethod((String) tokenMethodName[0], Object.class).invoke(null, tokenArgs);
                    }
                    catch (Throwable e)
                    {
                        Throwable cause = e.getCause();
                        if (cause != null)
                        {
                            throw cause;
                        }
                        throw e;
                    }
                    try
                    {
                        Object[] stateArgs = new Object[3];
                        stateArgs[2] = 4;
                        stateArgs[1] = token;
                        stateArgs[0] = context;
                        byte classKey = cipherData[5];
                        Class<?> stateClass = Class.forName(decodeMethodName(classKey, (byte) (classKey | 0x55), cipherData[83]));
                        byte nameFirst = cipherData[24];
                        byte nameSecond = cipherData[11];
                        String stateMethod = decodeMethodName(nameFirst, nameSecond, (byte) (nameSecond & 0x50));
                        Class[] parameterTypes = new Class[3];
                        Object[] parameterName = new Object[1];
                        decodeTypeName(cipherTokens[7], cipherTokens[32], (byte) (cipherShift & 0x2d), parameterName);
                        parameterTypes[0] = Class.forName((String) parameterName[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        state = (Object[]) stateClass.getMethod(stateMethod, parameterTypes).invoke(null, stateArgs);
                    }
                    catch (Throwable e)
                    {
                        Throwable cause = e.getCause();
                        if (cause != null)
                        {
                            throw cause;
                        }
                        throw e;
                    }
                    long elapsedNanos = SystemClock.elapsedRealtimeNanos();
                    Class holder = (Class) Reflection.findClass(100 - (elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1), TextUtils.getOffsetBefore("", 0) + 8, (char) (ViewConfiguration.getDoubleTapTimeout() >> 16));
                    byte fieldKey = (byte) -cipherNames[25];
                    // The state written here is the same field that the reuse path in both methods
                    // reads.
                    holder.getField(decodeClassName(fieldKey, fieldKey, fieldKey)).set(null, state);
                    long freshStamp;
                    try
                    {
                        int sourceOffset = 126 - ImageFormat.getBitsPerPixel(0);
                        Object[] sourceName = new Object[1];
                        decodeString(sourceOffset, new byte[] {}, null, null, sourceName);
                        Class<?> sourceClass = Class.forName((String) sourceName[0]);
                        int sourceMethodOffset = ImageFormat.getBitsPerPixel(0) + 128;
                        Object[] sourceMethod = new Object[1];
                        decodeString(sourceMethodOffset, new byte[] {}, null, null, sourceMethod);
                        freshStamp = ((Long) sourceClass.getDeclaredMethod((String) sourceMethod[0]).invoke(null)).longValue();
                    }
                    catch (Exception e)
                    {
                        throw new RuntimeException();
                    }
                    Long stampValue = freshStamp;
                    int stampFirst = TextUtils.indexOf("", "", 0, 0) + 99;
                    int stampSecond = TextUtils.getCapsMode("", 0, 0) + 8;
                    float minVolume = AudioTrack.getMinVolume();
                    Class stampHolder = (Class) Reflection.findClass(stampFirst, stampSecond, (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
                    byte stampKey = cipherNames[32];
                    // As in generatorType, the stamp is written last, after the state and the
                    // fresh stamp value are both in hand.
                    stampHolder.getField(decodeClassName(stampKey, stampKey, stampKey)).set(null, stampValue);
                }
                // Compares the two stored values and fails when they differ.
                int expected = ((int[]) state[1])[0];
                int actual = ((int[]) state[0])[0];
                // A mismatch throws a RuntimeException carrying state[0]'s value, so no builder is
                // returned.
                if (actual != expected)
                {
                    List<Object> list = new ArrayList<>();
                    Object firstResult;
                    try
                    {
                        Object[] args = {state};
                        firstResult = ((Class) Reflection.findClass(KeyEvent.normalizeMetaState(0) + 1209, 33 - (byte) KeyEvent.getModifierMetaStateMask(), (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16))).getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, args);
                    }
                    catch (Throwable e)
                    {
                        Throwable cause = e.getCause();
                        if (cause != null)
                        {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(firstResult);
                    Object secondResult;
                    try
                    {
                        Object[] args = {state};
                        secondResult = ((Class) Reflection.findClass(1209 - Gravity.getAbsoluteGravity(0, 0), 34 - Color.red(0), (char) Drawable.resolveOpacity(0, 0))).getMethod("write", Object[].class).invoke(null, args);
                    }
                    catch (Throwable e)
                    {
                        Throwable cause = e.getCause();
                        if (cause != null)
                        {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(secondResult);
                    throw new RuntimeException(String.valueOf(actual));
                }
            }
            // The copy constructor reads every accessor, so on an unchanged copy build() passes
            // its required-property check.
            return new SessionBuilder(this, (byte) 0);
        }
        catch (Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    /**
     * Static tables and keys read by the decode helpers; all of them get their values in the
     * static block.
     */
    public static final byte cipherData[];
    public static final byte cipherNames[];
    private static byte cipherTokens[];
    public static final int cipherShift;
    private static int cipherKey;
    private static char cipherChars[];
    private static boolean useBytePath;
    private static boolean useCharPath;
    public static final int keySalt;
    public static final int keyOffset;
    /**
     * Session values. generator, identifier and app are non-null when built through
     * SessionBuilder, and the other reference fields may hold null.
     */
    private final String generator;
    private final String identifier;
    private final long startedAt;
    private final Long endedAt;
    private final boolean crashed;
    private final Session.App app;
    private final Session.User user;
    private final Session.Device device;
    private final Session.Log log;
    private final EventList<Session.Event> events;
    private final int generatorType;
    /**
     * Mutable builder that keeps each property boxed, so null marks a property that has not been
     * set. Required properties are checked in build().
     */
    static final class SessionBuilder extends Session.Builder
    {

        /**
         * Starts with every property null. generator, identifier, startedAt, crashed, app and
         * generatorType must all be set before build() succeeds.
         */
        SessionBuilder()
        {
        }

        /**
         * Copies each accessor value and boxes the primitives, so all of them count as set.
         */
        private SessionBuilder(Session session)
        {
            generator = session.generator();
            identifier = session.identifier();
            startedAt = Long.valueOf(session.startedAt());
            endedAt = session.endedAt();
            crashed = Boolean.valueOf(session.crashed());
            app = session.app();
            user = session.user();
            device = session.device();
            log = session.log();
            events = session.events();
            generatorType = Integer.valueOf(session.generatorType());
        }

        /**
         * Package-visible route to the private copy constructor, used by toBuilder(); the byte is
         * discarded.
         */
        SessionBuilder(Session session, byte ignored)
        {
            this(session);
        }

        @Override
        public final Session.Builder generator(String s)
        {
            // A required string: null is rejected immediately with a NullPointerException naming
            // the property, rather than waiting for build().
            if (s == null)
            {
                throw new NullPointerException("Null generator");
            } else
            {
                generator = s;
                return this;
            }
        }

        @Override
        public final Session.Builder identifier(String s)
        {
            if (s == null)
            {
                throw new NullPointerException("Null identifier");
            } else
            {
                identifier = s;
                return this;
            }
        }

        @Override
        public final Session.Builder startedAt(long l)
        {
            // Boxing the primitive marks startedAt as set, and this setter can never put it back
            // to null.
            startedAt = Long.valueOf(l);
            return this;
        }

        @Override
        public final Session.Builder endedAt(Long endedAt)
        {
            // Optional property: null is accepted and clears any earlier value.
            this.endedAt = endedAt;
            return this;
        }

        @Override
        public final Session.Builder crashed(boolean crashed)
        {
            this.crashed = Boolean.valueOf(crashed);
            return this;
        }

        @Override
        public final Session.Builder app(Session.App app)
        {
            if (app == null)
            {
                throw new NullPointerException("Null app");
            } else
            {
                this.app = app;
                return this;
            }
        }

        @Override
        public final Session.Builder user(Session.User user)
        {
            // user, device, log and events are optional, so their setters accept null without
            // complaint.
            this.user = user;
            return this;
        }

        @Override
        public final Session.Builder device(Session.Device device)
        {
            this.device = device;
            return this;
        }

        @Override
        public final Session.Builder log(Session.Log log)
        {
            this.log = log;
            return this;
        }

        @Override
        public final Session.Builder events(EventList<Session.Event> events)
        {
            this.events = events;
            return this;
        }

        @Override
        public final Session.Builder generatorType(int i)
        {
            generatorType = Integer.valueOf(i);
            return this;
        }

        @Override
        public final Session build()
        {
            // Gathers the name of every missing required property into one message. Example: with
            // generator and app unset, s becomes " generator app" and the message reads "Missing
            // required properties: generator app".
            String s = "";
            if (generator == null)
                s = (new StringBuilder()).append(s).append(" generator").toString();
            if (identifier == null)
                s = (new StringBuilder()).append(s).append(" identifier").toString();
            if (startedAt == null)
                s = (new StringBuilder()).append(s).append(" startedAt").toString();
            if (crashed == null)
                s = (new StringBuilder()).append(s).append(" crashed").toString();
            if (app == null)
                s = (new StringBuilder()).append(s).append(" app").toString();
            if (generatorType == null)
                s = (new StringBuilder()).append(s).append(" generatorType").toString();
            // The build succeeds only when nothing is missing. The checks above ensure startedAt,
            // crashed and generatorType are non-null before they are unboxed.
            if (s.isEmpty())
                return new SessionImpl(generator, identifier, startedAt.longValue(), endedAt, crashed.booleanValue(), app, user, device, log, events, generatorType.intValue(), (byte)0);
            else
                throw new IllegalStateException((new StringBuilder("Missing required properties:")).append(s).toString());
        }

        /**
         * Boxed types let build() tell an unset property, which is null, from one that has been
         * set.
         */
        private String generator;
        private String identifier;
        private Long startedAt;
        private Long endedAt;
        Boolean crashed;
        private Session.App app;
        private Session.User user;
        private Session.Device device;
        private Session.Log log;
        private EventList<Session.Event> events;
        private Integer generatorType;
    }

}
