/*
 * Retries an upstream source after errors while a per-subscriber count lasts and a predicate
 * accepts the error. subscribeActual gives the downstream a SequentialDisposable, then builds a
 * RepeatObserver that subscribes to the source and handles each attempt's events. On every
 * upstream error, onError first runs a check that reads or rebuilds a cached two-slot state
 * through reflection and throws if its slots differ. Only after that does it decide between
 * resubscribing through subscribeNext and passing the error downstream. subscribeNext uses the
 * observer's own AtomicInteger value as a work counter, so resubscriptions requested during a
 * subscription run as a loop instead of nested calls. Static helpers build the strings used by the
 * reflective lookups from char or byte tables.
 */
package io.reactivex.internal.operators.observable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import io.reactivex.Observable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.SequentialDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import common.CharCursor;
import common.Condition;
import common.FatalErrors;
import common.Lookup;
import common.StreamDisposable;
import common.StreamObserver;
import common.StreamSource;
import common.UpstreamObservable;

public final class ObservableRetryPredicate<T> extends UpstreamObservable<T, T> {
    /**
     * Tested against each upstream error; true means resubscribe, false ends the stream with that
     * error.
     */
    private Condition<? super Throwable> predicate;
    /**
     * Retry budget handed to each new subscriber; the operator never changes it, so every
     * subscription starts with the full count.
     */
    private long remaining;

    public ObservableRetryPredicate(Observable<T> observable, long count, Condition<? super Throwable> predicate) {
        super(observable);
        this.predicate = predicate;
        this.remaining = count;
    }

    @Override
    public final void subscribeActual(StreamObserver<? super T> observer) {
        // The downstream gets sd before any upstream subscription exists, so disposing it also
        // stops the resubscribe loop, which checks sd.isDisposed() before each attempt.
        SequentialDisposable sd = new SequentialDisposable();
        observer.onSubscribe(sd);
        // The first subscription goes through subscribeNext, so it uses the same loop and disposal
        // check as every later retry.
        new RepeatObserver<>(observer, this.remaining, this.predicate, sd, this.source).subscribeNext();
    }

    /**
     * The inherited int value is the work-in-progress counter for subscribeNext; it starts at 0,
     * meaning no subscription loop is running.
     */
    static final class RepeatObserver<T> extends AtomicInteger implements StreamObserver<T> {
        private static final long serialVersionUID = -7098360935104053232L;
        public static final byte[] dataTableD = {};
        public static final int keyOffset;
        public static final byte[] dataTable;
        public static final int dataOffset;
        private static byte[] dataTableC;
        public static final int constant166;
        private static int xorKey;
        private StreamObserver<? super T> downstream;
        private SequentialDisposable sd;
        private StreamSource<? extends T> source;
        private Condition<? super Throwable> predicate;
        /**
         * Retries left for this subscriber; onError decrements it unless it equals Long.MAX_VALUE,
         * which therefore means unlimited.
         */
        private long remaining;

        static {
            keyOffset = 42;
            dataTable = new byte[]{};
            dataOffset = 168;
            dataTableC = new byte[]{};
            constant166 = 166;
            xorKey = 505825846;
        }

        RepeatObserver(StreamObserver<? super T> downstream, long remaining,
                Condition<? super Throwable> predicate, SequentialDisposable sd,
                StreamSource<? extends T> source) {
            this.downstream = downstream;
            this.sd = sd;
            this.source = source;
            this.predicate = predicate;
            this.remaining = remaining;
        }

        @Override
        public final void onSubscribe(StreamDisposable d) {
            // Runs once per attempt, with the new upstream disposable and sd as arguments; sd is
            // cast to AtomicReference for the helper's parameter type.
            DisposableHelper.AudioAttributesCompatParcelizer((AtomicReference) this.sd, d);
        }

        @Override
        public final void onNext(T t) {
            // Items pass through unchanged; items sent during a failed attempt are not withdrawn
            // when a retry starts.
            this.downstream.onNext(t);
        }

        @Override
        public final void onError(Throwable t) {
            // Any Throwable from the check or the retry logic, checked ones included, leaves
            // onError through rethrow without being wrapped.
            try {
                // Loads a cached state (or rebuilds it when missing or expired) and fails if its two values differ.
                check: {
                    // Holds two int arrays; slot 0 is the actual value and slot 1 the expected
                    // value compared after the labeled blocks.
                    Object[] state;
                    cached: {
                        // Leaving stale by break means the cache must be rebuilt; leaving cached
                        // by break skips the rebuild; break check skips the comparison entirely.
                        stale: {
                            try {
                                // Reads a static long stamp from a class returned by Lookup.find;
                                // a stamp of -1 counts as no cached state.
                                Class holder = (Class) Lookup.find(99
                                        - (ViewConfiguration.getFadingEdgeLength() >> 16),
                                        (android.os.Process.getThreadPriority(0) + 20 >> 6) + 8,
                                        (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                                byte first = (byte) dataTable[25];
                                byte second = (byte) dataTable[32];
                                long stamp = holder.getField(fromDataTable(first, second, (byte) second)).getLong(null);
                                if (stamp == -1L) {
                                    break stale;
                                }
                                // Example: a stamp of 10000 gives an expiry of 11903, so any later
                                // clock reading above 11903 sends control to the rebuild path.
                                long expiry = stamp + 1903L;
                                char[] encoded = {};
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                // The sign of elapsedRealtime picks the rotation: a positive
                                // reading gives 1 + 19 = 20.
                                int rotation = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 19;
                                int length = 22 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                                // Color.green(0) is 0, so the offset is 157.
                                int offset = Color.green(0) + 157;
                                Object[] result = new Object[1];
                                fromChars(encoded, true, rotation, length, offset, result);
                                Class<?> clockClass = Class.forName((String) result[0]);
                                char[] encodedMethod = {};
                                int methodRotation = 12 - TextUtils.indexOf("", "");
                                int methodLength = Color.alpha(0) + 15;
                                int methodOffset = Color.blue(0) + 161;
                                Object[] methodResult = new Object[1];
                                fromChars(encodedMethod, false, methodRotation, methodLength, methodOffset, methodResult);
                                // The clock reading comes from a static no-argument method whose
                                // class and method names are both built by fromChars.
                                if (expiry < ((Long) clockClass.getDeclaredMethod((String) methodResult[0]).invoke(null)).longValue()) {
                                    break stale;
                                }
                            } catch (Exception ex) {
                                // Any reflective failure in the freshness test becomes a
                                // RuntimeException without a message or cause.
                                throw new RuntimeException();
                            }
                            // The cache is still fresh: state is read from a static field of the
                            // looked-up class, and the rebuild is skipped.
                            Class holder = (Class) Lookup.find(KeyEvent.normalizeMetaState(0) + 99,
                                    (ViewConfiguration.getTouchSlop() >> 8) + 8,
                                    (char) (ViewConfiguration.getDoubleTapTimeout() >> 16));
                            byte[] table = dataTable;
                            byte first = (byte) table[32];
                            byte second = (byte) table[25];
                            state = (Object[]) holder.getField(fromDataTable(first, second, (byte) second)).get(null);
                            break cached;
                        }
                        // The rebuild starts here: a class name and a static method name are
                        // built, and invoking that method yields a Context.
                        char[] encoded = {};
                        int rotation = TextUtils.lastIndexOf("", '0', 0, 0) + 23;
                        int length = 26 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                        int offset = (android.os.Process.myTid() >> 22) + 157;
                        Object[] result = new Object[1];
                        fromChars(encoded, true, rotation, length, offset, result);
                        Class<?> contextOwner = Class.forName((String) result[0]);
                        char[] encodedMethod = {};
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // A positive uptime reading gives a rotation of 10 - 1 = 9.
                        int methodRotation = 10 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        int methodLength = 17 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
                        long packedPositionForChild1 = ExpandableListView.getPackedPositionForChild(0, 0);
                        int methodOffset = 163 - (packedPositionForChild1 < 0L ? -1 : packedPositionForChild1 == 0L ? 0 : 1);
                        Object[] methodResult = new Object[1];
                        fromChars(encodedMethod, true, methodRotation, methodLength, methodOffset, methodResult);
                        Context context = (Context) contextOwner.getMethod((String) methodResult[0]).invoke(null, (Object[]) null);
                        // An application context is used when one is available; with none, the
                        // whole check is skipped and the retry logic runs as usual.
                        if (context != null) {
                            context = context.getApplicationContext();
                        }
                        if (context == null) {
                            break check;
                        }
                        int intValue;
                        try {
                            // Calls a static method of a reflectively loaded class with this
                            // observer as its only argument; its Integer result becomes the second
                            // argument below.
                            Object[] args = {this};
                            byte first = (byte) (constant166 & 0x7d);
                            byte second = (byte) dataTableC[25];
                            Object[] classResult = new Object[1];
                            fromDataTableC(first, second, (byte) second, classResult);
                            Class<?> valueClass = Class.forName((String) classResult[0]);
                            byte third = (byte) dataTableC[9];
                            byte fourth = (byte) dataTableC[25];
                            Object[] nameResult = new Object[1];
                            fromDataTableC((byte) 21, third, fourth, nameResult);
                            intValue = (Integer) valueClass.getMethod((String) nameResult[0], Object.class).invoke(null, args);
                        } catch (Throwable ex) {
                            // A reflective invoke wraps the target's exception, so the cause is
                            // rethrown when present; this pattern repeats after each reflective
                            // call below.
                            Throwable cause = ex.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw ex;
                        }
                        try {
                            // The argument order (context, intValue, 4) matches the parameter
                            // types built below: a loaded class, then int, int.
                            Object[] args = new Object[3];
                            args[2] = 4;
                            args[1] = intValue;
                            args[0] = context;
                            byte first = (byte) -dataTableD[76];
                            byte second = (byte) -dataTableD[6];
                            Class<?> ownerClass = Class.forName(fromDataTableD(first, second, (byte) second));
                            byte third = (byte) dataTableD[6];
                            byte fourth = (byte) dataTableD[18];
                            String methodName = fromDataTableD(third, fourth, (byte) fourth);
                            Class[] parameterTypes = new Class[3];
                            byte fifth = (byte) dataTableC[7];
                            byte sixth = (byte) -dataTableC[32];
                            byte seventh = (byte) dataTableC[9];
                            Object[] typeResult = new Object[1];
                            fromDataTableC(fifth, sixth, seventh, typeResult);
                            parameterTypes[0] = Class.forName((String) typeResult[0]);
                            parameterTypes[1] = int.class;
                            parameterTypes[2] = int.class;
                            // The static method's Object[] result becomes the new state.
                            state = (Object[]) ownerClass.getMethod(methodName, parameterTypes).invoke(null, args);
                        } catch (Throwable ex) {
                            Throwable cause = ex.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw ex;
                        }
                        int lookupIndex = 99 - TextUtils.indexOf("", "", 0, 0);
                        long packedPositionForChild2 = ExpandableListView.getPackedPositionForChild(0, 0);
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        Class stateHolder = (Class) Lookup.find(lookupIndex,
                                (packedPositionForChild2 < 0L ? -1 : packedPositionForChild2 == 0L ? 0 : 1) + 9,
                                (char) (convertQuartSecToDecDegrees > 0.0 ? 1
                                : convertQuartSecToDecDegrees == 0.0 ? 0 : -1));
                        byte[] table = dataTable;
                        byte first = (byte) table[32];
                        byte second = (byte) table[25];
                        // Stores the fresh state in a static field so later errors can read it
                        // from the cache instead of rebuilding it.
                        stateHolder.getField(fromDataTable(first, second, (byte) second)).set(null, state);
                        long longValue;
                        try {
                            char[] encodedClock = {};
                            int clockRotation = Color.red(0) + 20;
                            float maxVolume = AudioTrack.getMaxVolume();
                            int clockLength = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 21;
                            int clockOffset = ImageFormat.getBitsPerPixel(0) + 158;
                            Object[] clockResult = new Object[1];
                            fromChars(encodedClock, true, clockRotation, clockLength, clockOffset, clockResult);
                            Class<?> clockClass = Class.forName((String) clockResult[0]);
                            char[] encodedTime = {};
                            int timeRotation = 12 - ExpandableListView.getPackedPositionGroup(0L);
                            int timeLength = TextUtils.indexOf("", '0', 0) + 16;
                            int timeOffset = Color.red(0) + 161;
                            Object[] timeResult = new Object[1];
                            fromChars(encodedTime, false, timeRotation, timeLength, timeOffset, timeResult);
                            // Takes a new clock reading to use as the stamp for the state just
                            // stored.
                            longValue = ((Long) clockClass.getDeclaredMethod((String) timeResult[0]).invoke(null)).longValue();
                        } catch (Exception ex) {
                            throw new RuntimeException();
                        }
                        Long stamp = longValue;
                        Class stampHolder = (Class) Lookup.find((ViewConfiguration.getKeyRepeatTimeout()
                                >> 16) + 99, 8 - Gravity.getAbsoluteGravity(0, 0),
                                (char) ExpandableListView.getPackedPositionType(0L));
                        byte[] stampTable = dataTable;
                        byte third = (byte) stampTable[25];
                        byte fourth = (byte) stampTable[32];
                        // Writing the stamp after the state means the freshness test reads the new
                        // stamp only once the new state is already in place.
                        stampHolder.getField(fromDataTable(third, fourth, (byte) fourth)).set(null, stamp);
                    }
                    // Only the first element of each int array is compared.
                    int expected = ((int[]) state[1])[0];
                    int actual = ((int[]) state[0])[0];
                    // On a mismatch, two static methods receive the state and their results go
                    // into the list; the RuntimeException carrying the actual value then leaves
                    // onError, so neither a retry nor downstream.onError happens.
                    if (actual != expected) {
                        List list = new ArrayList<>();
                        Object firstReport;
                        try {
                            Object[] args = {state};
                            firstReport = ((Class) Lookup.find(1209 - View.resolveSize(0, 0),
                                    KeyEvent.getDeadChar(0, 0) + 34, (char) TextUtils.indexOf("", "", 0, 0)))
                                    .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, args);
                        } catch (Throwable ex) {
                            Throwable cause = ex.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw ex;
                        }
                        list.add(firstReport);
                        Object secondReport;
                        try {
                            Object[] args = {state};
                            secondReport = ((Class) Lookup.find(1209
                                    - (ViewConfiguration.getFadingEdgeLength() >> 16),
                                    34 - (ViewConfiguration.getScrollBarSize() >> 8),
                                    (char) (ExpandableListView.getPackedPositionChild(0L) + 1)))
                                    .getMethod("write", Object[].class).invoke(null, args);
                        } catch (Throwable ex) {
                            Throwable cause = ex.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw ex;
                        }
                        list.add(secondReport);
                        throw new RuntimeException(String.valueOf(actual));
                    }
                }
                // Example with a count of 2: the first error sees r=2 and may retry, the second
                // sees r=1, and the third sees r=0 and goes downstream, so at most two
                // resubscriptions happen.
                long r = this.remaining;
                if (r != Long.MAX_VALUE) {
                    this.remaining = r - 1L;
                }
                // The test uses the value read before the decrement, so a count of 0 sends the
                // first error straight downstream without calling the predicate.
                if (r == 0L) {
                    this.downstream.onError(t);
                    return;
                }
                boolean b;
                try {
                    // A non-fatal predicate failure ends the stream with a CompositeException
                    // holding the original error first; fatal ones are handed to
                    // FatalErrors.throwIfFatal.
                    b = this.predicate.test(t);
                } catch (Throwable ex) {
                    FatalErrors.throwIfFatal(ex);
                    this.downstream.onError(new CompositeException(new Throwable[]{t, ex}));
                    return;
                }
                if (b) {
                    // A subscriber that retries never calls downstream.onError for this error; the
                    // new attempt decides what the downstream sees next.
                    subscribeNext();
                } else {
                    this.downstream.onError(t);
                }
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        @Override
        public final void onComplete() {
            this.downstream.onComplete();
        }

        /**
         * Only a caller that moves the counter from 0 enters the loop; a call during
         * source.subscribe, such as from a synchronous error, only raises the counter. Example:
         * the counter goes 0→1, a nested call makes it 2, addAndGet(-1) returns 1 so the loop
         * subscribes again, and a clean attempt brings it back to 0 and the loop ends.
         */
        final void subscribeNext() {
            if (getAndIncrement() == 0) {
                int missed = 1;
                do {
                    // Once the downstream disposes sd, no further subscription is made even if
                    // retries are still pending.
                    if (this.sd.isDisposed()) {
                        return;
                    }
                    this.source.subscribe(this);
                    // Subtracting the whole missed count clears every request counted during this
                    // pass, so several nested requests lead to a single further subscription, not
                    // one each.
                    missed = addAndGet(-missed);
                } while (missed != 0);
            }
        }

        // Decodes a string from shifted chars, optionally rotated and reversed.
        private static void fromChars(char[] encoded, boolean reverse, int rotation, int length, int offset,
                Object[] result) {
            // Each char is moved by offset, then lowered by a fixed amount derived from xorKey;
            // encoded must hold at least length chars.
            CharCursor cursor = new CharCursor();
            char[] decoded = new char[length];
            cursor.index = 0;
            while (cursor.index < length) {
                cursor.current = encoded[cursor.index];
                decoded[cursor.index] = (char) (cursor.current + offset);
                decoded[cursor.index] -= (int) (xorKey ^ 0x1062fe1e1e264a0cL);
                cursor.index++;
            }
            // Left rotation by rotation places: for "abcde" with rotation 2, copy[2..4] goes to
            // the front and copy[0..1] to the end, giving "cdeab"; rotation must not exceed
            // length.
            if (rotation > 0) {
                cursor.shift = rotation;
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                System.arraycopy(copy, 0, decoded, length - cursor.shift, cursor.shift);
                System.arraycopy(copy, cursor.shift, decoded, 0, length - cursor.shift);
            }
            // Reversing runs after rotation, so "cdeab" becomes "baedc".
            if (reverse) {
                char[] reversed = new char[length];
                cursor.index = 0;
                while (cursor.index < length) {
                    reversed[cursor.index] = decoded[length - cursor.index - 1];
                    cursor.index++;
                }
                decoded = reversed;
            }
            // The result goes into result[0] instead of being returned; each caller passes a
            // one-element array.
            result[0] = new String(decoded);
        }

        // Decodes a string by summing deltas from dataTable.
        private static String fromDataTable(int offset, int start, short size) {
            // The first output byte is start*54+65, and the string length is 31 - size*26; for
            // example, size 1 gives 5 bytes.
            int base = start * 54 + 65;
            int position = offset * 4 + 4;
            int current = 31 - size * 26;
            byte[] table = dataTable;
            byte[] out = new byte[current];
            done: {
                int written;
                int step;
                int end;
                if (table == null) {
                    written = 0;
                    step = position;
                    end = current;
                } else {
                    int first = 0;
                    written = first + 1;
                    // Each later byte adds the next table entry plus 2 to the previous byte,
                    // reading entries from index offset*4+4 onward.
                    out[first] = (byte) base;
                    if (written == current) {
                        break done;
                    }
                    step = table[position];
                    end = current;
                    current = base;
                }
                // Example: with a first byte of 65 and table entries 3, -1, 0, 4, the bytes are
                // 65, 70, 71, 73, 79.
                while (true) {
                    position++;
                    int slot = written;
                    current = current + step + 2;
                    written = slot + 1;
                    out[slot] = (byte) current;
                    if (written == end) {
                        break;
                    }
                    step = table[position];
                }
            }
            // String(bytes, 0) puts each byte into the low half of a char with a zero high half,
            // so bytes map one-to-one to chars.
            return new String(out, 0);
        }

        // Decodes a string by summing deltas from dataTableD.
        private static String fromDataTableD(int offset, byte start, short size) {
            byte[] table = dataTableD;
            // Length is size*29+28 and the first byte is start*17+82; each next byte adds the next
            // table entry plus 3, reading from index offset+5 onward.
            int length = size * 29 + 28;
            int current = start * 17 + 82;
            int position = offset + 4;
            byte[] out = new byte[length];
            int last = length - 1;
            int written;
            if (table == null) {
                current = last + position + 3;
                written = 0;
            } else {
                written = 0;
            }
            while (true) {
                out[written] = (byte) current;
                // Stops after writing index length-1, so exactly length bytes go into the string.
                if (written == last) {
                    return new String(out, 0);
                }
                position++;
                byte step = table[position];
                written++;
                current = current + step + 3;
            }
        }

        // Decodes a string by subtracting deltas from dataTableC.
        private static void fromDataTableC(byte offset, byte start, int size, Object[] result) {
            byte[] table = dataTableC;
            // Length is size*7+16 and the first byte is 106 - start; each next byte subtracts the
            // next table entry and 4, reading from index offset+5.
            int length = size * 7 + 16;
            int current = 106 - start;
            int position = offset + 4;
            byte[] out = new byte[length];
            int written;
            if (table == null) {
                written = 0;
                current = position - current - 4;
            } else {
                written = 0;
            }
            while (true) {
                int next = written + 1;
                out[written] = (byte) current;
                if (next == length) {
                    // As with fromChars, the string goes into result[0].
                    result[0] = new String(out, 0);
                    return;
                }
                position++;
                byte step = table[position];
                written = next;
                current = current - step - 4;
            }
        }

        // Throws any throwable without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to T is unchecked and erased, so a checked Throwable is thrown without
            // being declared; the RuntimeException return type lets callers write throw
            // rethrow(...).
            throw (T) thrown;
        }
    }
}
