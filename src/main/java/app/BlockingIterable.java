/*
 * Turns an item source into a blocking Iterable: each iterator() call wraps the source,
 * materializes it into notifications and subscribes a fresh BlockingIterator. The producer side
 * (onNext) puts the newest notification into an atomic slot and releases a semaphore only when
 * that slot was empty. The consumer side (hasNext) waits on the semaphore, takes the slot and
 * rethrows error notifications, and next hands out the value and clears it so the following
 * hasNext waits again. Before storing each notification, onNext runs a reflective check that loads
 * two cached int arrays, refreshing them when a stored timestamp is unset or stale, and compares
 * their first elements.
 */
package app;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import io.reactivex.Observable;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.util.NotificationLite;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicReference;
import o.DecodeCursor;

public final class BlockingIterable<T> implements Iterable<T> {
    /**
     * Subscribed anew on every iterator() call, so each iterator has its own independent
     * subscription.
     */
    private ItemSource<T> source;

    public BlockingIterable(ItemSource<T> observableSource) {
        this.source = observableSource;
    }

    @Override
    public final Iterator<T> iterator() {
        BlockingIterator<T> iterator = new BlockingIterator<>();
        // Subscribing before returning means items can arrive before the first hasNext; they wait
        // in the pending slot, and only the latest one is kept.
        Observable.wrap(this.source).materialize().subscribe(iterator);
        return iterator;
    }

    static final class BlockingIterator<T> extends DisposableConsumer implements Iterator<T> {
        public static final byte[] NAME_TABLE = {};
        public static final int NAME_SEED;
        private static byte[] byteTable;
        public static final int TABLE_SEED;
        private static long charKey;
        private static char[] charTable;
        /**
         * Notification taken by hasNext and not yet consumed by next; null means the next hasNext
         * must wait for a new one.
         */
        private NotificationEvent<T> current;
        /**
         * Starts with no permits; a permit is added only when pending goes from empty to filled,
         * so permits never outnumber unread notifications.
         */
        private Semaphore signal = new Semaphore(0);
        /**
         * Hand-off slot written by the producer thread in onNext and emptied by hasNext.
         */
        private AtomicReference<NotificationEvent<T>> pending = new AtomicReference<>();

        static {
            NAME_SEED = 63;
            byteTable = new byte[]{};
            TABLE_SEED = 159;
            charKey = 3612248531737473930L;
            charTable = new char[]{};
        }

        @Override
        public final void onNext(Object item) {
            try {
                NotificationEvent notification = (NotificationEvent) item;
                int i = 0;
                // Integrity check: the cached values are reloaded when missing or stale, then compared.
                check: {
                    Object[] values;
                    loaded: {
                        // Leaving reload early selects the refresh path at the context lookup;
                        // falling through reads the cached values and jumps straight to the
                        // comparison.
                        reload: {
                            try {
                                Class cacheClass = (Class) ReflectionHelper.loadClass(91 - KeyEvent.normalizeMetaState(0),
                                        8 - (ViewConfiguration.getScrollBarSize() >> 8),
                                        (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 43856));
                                byte valueSeed = (byte) NAME_TABLE[14];
                                byte lengthSeed = (byte) valueSeed;
                                long timestamp = cacheClass.getField(decodeName(valueSeed, lengthSeed, (byte) lengthSeed))
                                        .getLong(null);
                                // A timestamp of -1 means nothing has been cached yet, so the
                                // values must be loaded.
                                if (timestamp == -1L) {
                                    break reload;
                                }
                                int classNameLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 22;
                                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                int classNameOffset = (packedPositionForChild < 0L ? -1
                                        : packedPositionForChild == 0L ? 0 : 1) + 1;
                                float length = PointF.length(0.0F, 0.0F);
                                char classNameKey = (char) (36681 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1));
                                Object[] className = new Object[1];
                                decodeChars(classNameLength, classNameOffset, classNameKey, className);
                                Class<?> clockClass = Class.forName((String) className[0]);
                                int methodNameLength = 15 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                                int methodNameOffset = ImageFormat.getBitsPerPixel(0) + 23;
                                char methodNameKey = (char) (AndroidCharacter.getMirror('0') - 48);
                                Object[] methodName = new Object[1];
                                decodeChars(methodNameLength, methodNameOffset, methodNameKey, methodName);
                                // Staleness test: with a stored timestamp of 10000, a clock
                                // reading of 12000 gives 11884 < 12000 and forces a refresh, while
                                // 11500 keeps the cached values.
                                if (timestamp + 1884L < ((Long) clockClass.getDeclaredMethod((String) methodName[0])
                                        .invoke(null)).longValue()) {
                                    break reload;
                                }
                            } catch (Exception e) {
                                // Any reflection failure in the freshness test becomes a bare
                                // RuntimeException without its cause, which escapes onNext through
                                // the outer catch.
                                throw new RuntimeException();
                            }
                            Class cacheClass = (Class) ReflectionHelper.loadClass(91
                                    - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                    8 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                    (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 43856));
                            byte valueSeed = (byte) (NAME_TABLE[14] - 1);
                            byte lengthSeed = (byte) valueSeed;
                            // Fresh enough: reuse the values a previous refresh stored in this
                            // static field.
                            values = (Object[]) cacheClass.getField(decodeName(valueSeed, lengthSeed, (byte) lengthSeed))
                                    .get(null);
                            break loaded;
                        }
                        int contextClassLength = (ViewConfiguration.getEdgeSlop() >> 16) + 26;
                        float length = PointF.length(0.0F, 0.0F);
                        // PointF.length(0, 0) is 0, so the sign term adds 0 and the offset is 37.
                        int contextClassOffset = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 37;
                        char contextClassKey = (char) TextUtils.indexOf("", "", 0, 0);
                        Object[] contextClassName = new Object[1];
                        decodeChars(contextClassLength, contextClassOffset, contextClassKey, contextClassName);
                        Class<?> contextClass = Class.forName((String) contextClassName[0]);
                        int contextMethodLength = (byte) KeyEvent.getModifierMetaStateMask() + 19;
                        int contextMethodOffset = TextUtils.indexOf("", '0', 0) + 64;
                        char contextMethodKey = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
                        Object[] contextMethodName = new Object[1];
                        decodeChars(contextMethodLength, contextMethodOffset, contextMethodKey, contextMethodName);
                        Context context = (Context) contextClass.getMethod((String) contextMethodName[0])
                                .invoke(null, (Object[]) null);
                        // Only the application context is passed on, not whatever context the
                        // static call returned.
                        if (context != null) {
                            context = context.getApplicationContext();
                        }
                        if (context == null) {
                            // Without a context nothing is refreshed or compared and the
                            // notification is stored as usual; the timestamp stays unchanged, so
                            // the next call tries again.
                            break check;
                        }
                        int checkValue;
                        try {
                            // The iterator itself is the sole argument to the reflective call that
                            // yields the int handed to the loader below.
                            Object[] checkArgs = {this};
                            byte valueSeed = (byte) byteTable[5];
                            byte offsetSeed = (byte) valueSeed;
                            Object[] checkClassName = new Object[1];
                            decodeBytes(valueSeed, offsetSeed, (byte) (offsetSeed - 1), checkClassName);
                            Class<?> checkClass = Class.forName((String) checkClassName[0]);
                            byte methodValueSeed = (byte) (byteTable[5] - 1);
                            byte methodOffsetSeed = (byte) methodValueSeed;
                            Object[] checkMethodName = new Object[1];
                            decodeBytes(methodValueSeed, methodOffsetSeed, (byte) methodOffsetSeed, checkMethodName);
                            checkValue = ((Integer) checkClass.getMethod((String) checkMethodName[0], Object.class)
                                    .invoke(null, checkArgs)).intValue();
                        } catch (Throwable th) {
                            // Reflective invoke wraps the callee's exception, so its cause is
                            // rethrown to surface the real failure; a throwable without a cause is
                            // rethrown as is.
                            Throwable cause = th.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw th;
                        }
                        try {
                            Object[] loadArgs = new Object[2];
                            // Argument order must match the looked-up signature (Context, int),
                            // hence context goes in slot 0.
                            loadArgs[1] = checkValue;
                            loadArgs[0] = context;
                            Class cacheClass = (Class) ReflectionHelper.loadClass(View.getDefaultSize(0, 0) + 91,
                                    TextUtils.indexOf("", '0') + 9, (char) (43904 - AndroidCharacter.getMirror('0')));
                            byte valueSeed = (byte) (NAME_TABLE[14] - 1);
                            byte lengthSeed = (byte) valueSeed;
                            values = (Object[]) cacheClass.getMethod(decodeName(valueSeed, lengthSeed, (byte) lengthSeed),
                                    Context.class, int.class).invoke(null, loadArgs);
                        } catch (Throwable th) {
                            Throwable cause = th.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw th;
                        }
                        float complexToFloat = TypedValue.complexToFloat(0);
                        Class cacheClass = (Class) ReflectionHelper.loadClass(91
                                - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 8,
                                (char) (TextUtils.getCapsMode("", 0, 0) + 43856));
                        byte valueSeed = (byte) (NAME_TABLE[14] - 1);
                        byte lengthSeed = (byte) valueSeed;
                        // Publishing the refreshed values lets later calls within the time window
                        // take the cheaper path at the cache read.
                        cacheClass.getField(decodeName(valueSeed, lengthSeed, (byte) lengthSeed)).set(null, values);
                        long currentTime;
                        try {
                            int clockClassLength = TextUtils.indexOf("", '0', 0) + 23;
                            int offsetBefore = TextUtils.getOffsetBefore("", 0);
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            char clockClassKey = (char) (36682
                                    - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
                            Object[] clockClassName = new Object[1];
                            decodeChars(clockClassLength, offsetBefore, clockClassKey, clockClassName);
                            Class<?> clockClass = Class.forName((String) clockClassName[0]);
                            int clockMethodLength = 14 - TextUtils.indexOf("", '0', 0, 0);
                            int clockMethodOffset = 22 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
                            char clockMethodKey = (char) (-1 - MotionEvent.axisFromString(""));
                            Object[] clockMethodName = new Object[1];
                            decodeChars(clockMethodLength, clockMethodOffset, clockMethodKey, clockMethodName);
                            currentTime = ((Long) clockClass.getDeclaredMethod((String) clockMethodName[0]).invoke(null))
                                    .longValue();
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Long now = currentTime;
                        Class timestampClass = (Class) ReflectionHelper.loadClass(91 - TextUtils.getTrimmedLength(""),
                                8 - (KeyEvent.getMaxKeyCode() >> 16),
                                (char) (43856 - (ViewConfiguration.getKeyRepeatDelay() >> 16)));
                        byte timeValueSeed = (byte) NAME_TABLE[14];
                        byte timeLengthSeed = (byte) timeValueSeed;
                        // The timestamp is written only after the values, so a reader that sees
                        // the new time also finds values already in place.
                        timestampClass.getField(decodeName(timeValueSeed, timeLengthSeed, (byte) timeLengthSeed))
                                .set(null, now);
                    }
                    // Slot 1 holds the expected int and slot 0 the actual one; only element 0 of
                    // each array is compared.
                    int expected = ((int[]) values[1])[0];
                    int actual = ((int[]) values[0])[0];
                    if (actual != expected) {
                        new MismatchReport(actual, expected, 4);
                        // Unboxing the null Integer throws NullPointerException, which the outer
                        // catch rethrows, so on a mismatch this notification is never stored or
                        // signalled.
                        Toast.makeText(null, actual + ((Integer) null).intValue(), 1).show();
                    }
                }
                // Only a transition from empty to filled releases a permit. Example: A arrives
                // (permit 1), B arrives before hasNext (A replaced, still 1 permit), hasNext then
                // receives B, so a slow reader sees only the latest notification.
                if ((this.pending.getAndSet(notification) == null ? 1 : i) != 0) {
                    this.signal.release();
                }
            } catch (Throwable thrown) {
                // sneakyThrow lets checked throwables from the reflective calls leave onNext,
                // which declares none, without being wrapped.
                throw sneakyThrow(thrown);
            }
        }

        /**
         * The source is materialized, so its errors normally arrive as notifications through
         * onNext; this callback only forwards what still reaches it to ErrorPlugin.
         */
        @Override
        public final void onError(Throwable th) {
            ErrorPlugin.report(th);
        }

        @Override
        public final boolean hasNext() {
            NotificationEvent<T> notification = this.current;
            Throwable th = null;
            // A stored error is rethrown on every call, so once failed the iterator keeps failing
            // instead of blocking.
            if (notification != null && NotificationLite.isError(notification.value)) {
                Object value = this.current.value;
                throw ExceptionHelper.wrapOrThrow(NotificationLite.isError(value)
                        ? NotificationLite.getError(value) : th);
            }
            if (this.current == null) {
                try {
                    // BlockingGuard.verifyNotBlocked runs before waiting so a disallowed blocking
                    // call fails before the thread parks.
                    BlockingGuard.verifyNotBlocked();
                    this.signal.acquire();
                } catch (InterruptedException e) {
                    // On interrupt the subscription is disposed and the interruption is stored as
                    // current, so later calls rethrow it instead of waiting again.
                    dispose();
                    this.current = NotificationEvent.createError(e);
                    throw ExceptionHelper.wrapOrThrow(e);
                }
                // The permit just acquired guarantees the slot is filled, since a permit is only
                // added after a notification was put there.
                NotificationEvent andSet = this.pending.getAndSet(null);
                this.current = andSet;
                if (NotificationLite.isError(andSet.value)) {
                    Object value = andSet.value;
                    throw ExceptionHelper.wrapOrThrow(NotificationLite.isError(value)
                            ? NotificationLite.getError(value) : th);
                }
            }
            Object value = this.current.value;
            // A null value yields false and ends iteration; current is left set, so repeated
            // hasNext calls keep returning false without blocking.
            return value != null && !NotificationLite.isError(value);
        }

        @Override
        public final T next() {
            // hasNext does the waiting and error rethrowing, so next only has to hand over what it
            // left in current.
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            NotificationEvent<T> notificationEvent = this.current;
            Object value = notificationEvent.value;
            Object obj = value != null && !NotificationLite.isError(value) ? notificationEvent.value
                    : null;
            // Clearing current makes the next hasNext wait for a new notification instead of
            // returning the same item twice.
            this.current = null;
            return (T) obj;
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException("Read-only iterator.");
        }

        // Decodes a string of the given length from the char table into out[0].
        private static void decodeChars(int length, int offset, char key, Object[] out) {
            DecodeCursor holder = new DecodeCursor();
            long[] codes = new long[length];
            holder.index = 0;
            while (holder.index < length) {
                codes[holder.index] = (char) (int) (charTable[holder.index
                        + offset] ^ 0xf45aeb1fbcf757edL) ^ holder.index
                        * (0xf45aeb1fbcf757edL ^ charKey) ^ key;
                holder.index++;
            }
            char[] chars = new char[length];
            holder.index = 0;
            while (holder.index < length) {
                // The intermediate long codes are cut down to their low 16 bits to form the
                // characters.
                chars[holder.index] = (char) (int) codes[holder.index];
                holder.index++;
            }
            out[0] = new String(chars);
        }

        // Decodes a member name from the name table.
        private static String decodeName(byte valueSeed, short lengthSeed, int offsetSeed) {
            int length = lengthSeed * 23 + 5;
            byte[] table = NAME_TABLE;
            int value = 119 - valueSeed * 37;
            int offset = 30 - offsetSeed * 27;
            byte[] result = new byte[length];
            int last = length - 1;
            int position;
            // Only a null table shifts the starting value down by the last index; with a table
            // present decoding starts straight from the seeded value.
            if (table == null) {
                value += -last;
                position = 0;
            } else {
                position = 0;
            }
            while (true) {
                result[position] = (byte) value;
                if (position == last) {
                    // The two-argument String(byte[], int) constructor with a high byte of 0 maps
                    // each byte to a character from 0 to 255.
                    return new String(result, 0);
                }
                // The offset is advanced before reading, so the first delta comes from
                // table[offset + 1], not from the seeded offset itself.
                offset++;
                byte delta = table[offset];
                position++;
                value += -delta;
            }
        }

        // Decodes a string from the byte table into out[0].
        private static void decodeBytes(short valueSeed, byte offsetSeed, short lengthSeed, Object[] out) {
            int offset = offsetSeed * 15 + 4;
            byte[] table = byteTable;
            int value = valueSeed + 105;
            int length = lengthSeed * 4 + 16;
            byte[] result = new byte[length];
            int last = length - 1;
            int position;
            if (table == null) {
                offset++;
                value = last - value + 2;
                position = 0;
            } else {
                position = 0;
            }
            while (true) {
                result[position] = (byte) value;
                int nextPosition = position + 1;
                if (position == last) {
                    out[0] = new String(result, 0);
                    return;
                }
                // Unlike decodeName, the entry at the seeded offset itself is read first and the
                // offset is advanced afterwards.
                byte delta = table[offset];
                offset++;
                value = value - delta + 2;
                position = nextPosition;
            }
        }

        /**
         * With materialize, completion reaches onNext as a notification carrying a null value,
         * which makes hasNext return false, so nothing else is needed here.
         */
        @Override
        public final void onComplete() {
        }

        /**
         * Because of type erasure the cast to T performs no check, so any throwable, checked ones
         * included, propagates unchanged; the RuntimeException return type lets callers write
         * throw sneakyThrow(x) to satisfy flow analysis.
         */
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
