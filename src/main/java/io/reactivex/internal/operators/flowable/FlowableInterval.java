/*
 * Emits 0, 1, 2 and so on to one subscriber, one value per scheduler tick after an initial delay,
 * and fails the stream when a tick finds no outstanding request. subscribeActual wraps the
 * downstream in an IntervalSubscriber, passes it to onSubscribe and only then schedules it
 * periodically, keeping the schedule's Disposable inside the subscriber. request adds to the
 * counter the subscriber itself holds, each delivery reports one produced item to
 * BackpressureHelper, and cancel disposes the schedule. Before emitting, a tick also compares two
 * int values obtained through reflection, reusing a stored copy until its stamp is too old and
 * skipping the comparison when the reload finds no Context.
 */
package io.reactivex.internal.operators.flowable;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import common.BackpressureHelper;
import common.ClassLookup;
import common.Disposable;
import common.Flowable;
import common.LoopState;
import common.MismatchReport;
import common.Scheduler;
import common.Subscriber;
import common.Subscription;
import common.TrampolineScheduler;

public final class FlowableInterval extends Flowable<Long> {
    /**
     * Delay before the first tick, in the units held by read.
     */
    private long RemoteActionCompatParcelizer;
    /**
     * Time between ticks, in the same units.
     */
    private long AudioAttributesCompatParcelizer;
    private TimeUnit read;
    private Scheduler IconCompatParcelizer;

    public FlowableInterval(long initialDelay, long period, TimeUnit unit, Scheduler scheduler) {
        this.RemoteActionCompatParcelizer = initialDelay;
        this.AudioAttributesCompatParcelizer = period;
        this.read = unit;
        this.IconCompatParcelizer = scheduler;
    }

    @Override
    public final void subscribeActual(Subscriber<? super Long> downstream) {
        // One subscriber object serves as subscription, request counter and scheduled task for
        // this subscription.
        IntervalSubscriber intervalSubscriber = new IntervalSubscriber(downstream);
        // onSubscribe runs before anything is scheduled, so the downstream can request items
        // before the first tick fires.
        downstream.onSubscribe(intervalSubscriber);
        Scheduler scheduler = this.IconCompatParcelizer;
        // A TrampolineScheduler gets a worker that is stored before scheduling begins, so a cancel
        // issued from a tick run during the schedulePeriodically call can already reach the
        // worker.
        if (scheduler instanceof TrampolineScheduler) {
            Scheduler.Worker worker = scheduler.createWorker();
            DisposableHelper.write(intervalSubscriber.IconCompatParcelizer, worker);
            worker.schedulePeriodically(intervalSubscriber, this.RemoteActionCompatParcelizer,
                    this.AudioAttributesCompatParcelizer, this.read);
            return;
        }
        // Other schedulers return the periodic task's Disposable, which is stored so cancel can
        // stop it.
        Disposable disposable = scheduler.schedulePeriodicallyDirect(intervalSubscriber,
                this.RemoteActionCompatParcelizer, this.AudioAttributesCompatParcelizer, this.read);
        DisposableHelper.write(intervalSubscriber.IconCompatParcelizer, disposable);
    }

    /**
     * Acts as the Subscription passed downstream and as the Runnable run on every tick; the
     * AtomicLong it extends holds the outstanding request count.
     */
    static final class IntervalSubscriber extends AtomicLong implements Subscription, Runnable {
        private static final long serialVersionUID = -2809475196591179431L;
        public static final byte[] $$a = {};
        public static final int $$b;
        private static byte[] AudioAttributesImplApi26Parcelizer;
        public static final int RemoteActionCompatParcelizer;
        private static boolean AudioAttributesImplApi21Parcelizer;
        private static char[] AudioAttributesCompatParcelizer;
        private static boolean MediaBrowserCompat$CustomActionResultReceiver;
        private static int AudioAttributesImplBaseParcelizer;
        /**
         * Next value to emit; starts at 0 and rises by one per delivered item.
         */
        private long write;
        /**
         * Holds the schedule's Disposable; cancel disposes it, and run emits nothing once it reads
         * DISPOSED.
         */
        final AtomicReference<Disposable> IconCompatParcelizer = new AtomicReference<>();
        private Subscriber<? super Long> read;

        static {
            // Fixed inputs for the name builders below: seeds, source arrays, the alphabet, the
            // mask behind the shift and the two flags that pick which index array
            // IconCompatParcelizer reads.
            $$b = 229;
            AudioAttributesImplApi26Parcelizer = new byte[]{};
            RemoteActionCompatParcelizer = 110;
            AudioAttributesImplApi21Parcelizer = true;
            AudioAttributesCompatParcelizer = new char[]{};
            MediaBrowserCompat$CustomActionResultReceiver = true;
            AudioAttributesImplBaseParcelizer = 1365901491;
        }

        IntervalSubscriber(Subscriber<? super Long> downstream) {
            this.read = downstream;
        }

        @Override
        public final void request(long n) {
            // Only positive amounts pass SubscriptionHelper.validate; each accepted n is added to
            // the outstanding count that run checks.
            if (SubscriptionHelper.validate(n)) {
                BackpressureHelper.add(this, n);
            }
        }

        @Override
        public final void cancel() {
            // Disposes whatever schedule subscribeActual stored, ending further ticks; run also
            // checks for the disposed marker before emitting.
            DisposableHelper.dispose(this.IconCompatParcelizer);
        }

        @Override
        public final void run() {
            try {
                // Integrity check: reloads the stored values when missing or stale and compares them.
                check: {
                    // Ends up holding an array whose elements 0 and 1 are int arrays, either read
                    // back from a static field or produced afresh and written back.
                    Object[] values;
                    loaded: {
                        cached: {
                            try {
                                float minVolume = AudioTrack.getMinVolume();
                                // Classes come from ClassLookup.find, and names of fields, methods
                                // and further classes from $$c and the static builders; each
                                // offset adds the sign, -1, 0 or 1, of a platform reading to fixed
                                // constants.
                                Class markerClass = (Class) ClassLookup.find((minVolume > 0.0F ? 1
                                        : minVolume == 0.0F ? 0 : -1) + 91, 8 - Color.blue(0),
                                        (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 43856));
                                byte markerSeed = (byte) $$a[20];
                                // stamp is a static long kept alongside the stored values; -1
                                // means nothing is stored, and the reload path runs.
                                long stamp = markerClass.getField($$c(markerSeed, (byte) (markerSeed | 0x1b),
                                        (byte) $$a[20])).getLong(null);
                                if (stamp == -1L) {
                                    break cached;
                                }
                                long uptimeMillis = SystemClock.uptimeMillis();
                                int classOffset = 128 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
                                byte[] classIndices = {};
                                Object[] className = new Object[1];
                                IconCompatParcelizer(classOffset, classIndices, null, null, className);
                                Class<?> lookupClass = Class.forName((String) className[0]);
                                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                int methodOffset = 128 - (globalActionKeyTimeout < 0L ? -1
                                        : globalActionKeyTimeout == 0L ? 0 : 1);
                                byte[] methodIndices = {};
                                Object[] methodName = new Object[1];
                                IconCompatParcelizer(methodOffset, methodIndices, null, null, methodName);
                                // The stored copy is reused only while a fresh reading from a
                                // reflective static method is at most 1948 above stamp: stamp
                                // 10000 still holds at 11948 and forces a reload at 11949.
                                if (stamp + 1948L < ((Long) lookupClass.getDeclaredMethod((String) methodName[0])
                                        .invoke(null)).longValue()) {
                                    break cached;
                                }
                            } catch (Exception e) {
                                // Any failure in the cache test surfaces as a RuntimeException
                                // without the original cause.
                                throw new RuntimeException();
                            }
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            Class holderClass = (Class) ClassLookup.find((packedPositionForGroup < 0L ? -1
                                    : packedPositionForGroup == 0L ? 0 : 1) + 91,
                                    9 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                    (char) (43856 - TextUtils.getCapsMode("", 0, 0)));
                            byte[] nameBytes = $$a;
                            byte nameSeed = (byte) nameBytes[31];
                            byte nameLength = (byte) nameBytes[20];
                            // Cache hit: values comes straight from a static Object[] field and
                            // the reload below is skipped.
                            values = (Object[]) holderClass.getField($$c(nameSeed, nameLength,
                                    (byte) (nameLength | 0x16))).get(null);
                            break loaded;
                        }
                        int contextClassOffset = 127 - View.MeasureSpec.makeMeasureSpec(0, 0);
                        byte[] contextClassIndices = {};
                        Object[] contextClassName = new Object[1];
                        IconCompatParcelizer(contextClassOffset, contextClassIndices, null, null, contextClassName);
                        Class<?> contextClass = Class.forName((String) contextClassName[0]);
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        int contextMethodOffset = (packedPositionForChild < 0L ? -1
                                : packedPositionForChild == 0L ? 0 : 1) + 128;
                        byte[] contextMethodIndices = {};
                        Object[] contextMethodName = new Object[1];
                        IconCompatParcelizer(contextMethodOffset, contextMethodIndices, null, null, contextMethodName);
                        // The reload needs a Context from a reflective static no-argument call;
                        // its application context is used, and without one the comparison is
                        // skipped and the tick goes straight to emission.
                        Context context = (Context) contextClass.getMethod((String) contextMethodName[0])
                                .invoke(null, (Object[]) null);
                        if (context != null) {
                            context = context.getApplicationContext();
                        }
                        if (context == null) {
                            break check;
                        }
                        int code;
                        try {
                            // code comes from a static method that receives this subscriber as its
                            // only Object argument and returns an Integer.
                            Object[] codeArgs = {this};
                            byte classOffset = (byte) (RemoteActionCompatParcelizer & 0x1f);
                            byte classSeed = (byte) (AudioAttributesImplApi26Parcelizer[5] - 1);
                            Object[] codeClassName = new Object[1];
                            AudioAttributesCompatParcelizer(classOffset, classSeed, (byte) classSeed, codeClassName);
                            Class<?> codeClass = Class.forName((String) codeClassName[0]);
                            byte methodOffset = (byte) -AudioAttributesImplApi26Parcelizer[5];
                            byte methodSeed = (byte) AudioAttributesImplApi26Parcelizer[5];
                            Object[] codeMethodName = new Object[1];
                            AudioAttributesCompatParcelizer(methodOffset, (byte) (methodOffset + 1), methodSeed,
                                    codeMethodName);
                            code = ((Integer) codeClass.getMethod((String) codeMethodName[0], Object.class)
                                    .invoke(null, codeArgs)).intValue();
                        } catch (Throwable e) {
                            // Method.invoke wraps what the target throws, so the cause, when
                            // present, is rethrown instead of the wrapper; throwing a plain
                            // Throwable compiles because the outer try catches it.
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        try {
                            // The element order must match the looked-up method's (Context, int)
                            // signature.
                            Object[] valuesArgs = new Object[2];
                            valuesArgs[1] = code;
                            valuesArgs[0] = context;
                            int holderOffset = (ViewConfiguration.getEdgeSlop() >> 16) + 91;
                            int holderLength = 8 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            Class holderClass = (Class) ClassLookup.find(holderOffset, holderLength,
                                    (char) (43857 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)));
                            byte methodSeed = (byte) 8;
                            values = (Object[]) holderClass.getMethod($$c(methodSeed, (byte) (methodSeed << 1),
                                    (byte) -$$a[27]), Context.class, int.class).invoke(null, valuesArgs);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        int storeOffset = 91 - ExpandableListView.getPackedPositionGroup(0L);
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        Class storeClass = (Class) ClassLookup.find(storeOffset,
                                8 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                (char) (43857 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)));
                        byte[] storeNameBytes = $$a;
                        byte storeSeed = (byte) storeNameBytes[31];
                        byte storeLength = (byte) storeNameBytes[20];
                        // The new values go to a static field named with the same $$c arguments
                        // the cache path reads, so later ticks can take the cached branch.
                        storeClass.getField($$c(storeSeed, storeLength, (byte) (storeLength | 0x16))).set(null, values);
                        long currentStamp;
                        try {
                            long packedPositionForChild1 = ExpandableListView.getPackedPositionForChild(0, 0);
                            int stampClassOffset = (packedPositionForChild1 < 0L ? -1
                                    : packedPositionForChild1 == 0L ? 0 : 1) + 128;
                            byte[] stampClassIndices = {};
                            Object[] stampClassName = new Object[1];
                            IconCompatParcelizer(stampClassOffset, stampClassIndices, null, null, stampClassName);
                            Class<?> stampClass = Class.forName((String) stampClassName[0]);
                            int stampMethodOffset = AndroidCharacter.getMirror('0') + 79;
                            byte[] stampMethodIndices = {};
                            Object[] stampMethodName = new Object[1];
                            IconCompatParcelizer(stampMethodOffset, stampMethodIndices, null, null, stampMethodName);
                            // currentStamp comes from a reflective static no-argument method
                            // returning a Long; any failure becomes a RuntimeException without
                            // cause.
                            currentStamp = ((Long) stampClass.getDeclaredMethod((String) stampMethodName[0])
                                    .invoke(null)).longValue();
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Long stamp = currentStamp;
                        int markerOffset = 91 - View.combineMeasuredStates(0, 0);
                        int markerLength = (ViewConfiguration.getPressedStateDuration() >> 16) + 8;
                        long packedPositionForChild1 = ExpandableListView.getPackedPositionForChild(0, 0);
                        Class markerClass = (Class) ClassLookup.find(markerOffset, markerLength,
                                (char) ((packedPositionForChild1 < 0L ? -1 : packedPositionForChild1 == 0L ? 0 : 1)
                                + 43857));
                        byte[] markerNameBytes = $$a;
                        byte markerSeed = (byte) markerNameBytes[20];
                        // The reading is stored in the field named like the one stamp is read
                        // from, so the next tick's age test compares against it.
                        markerClass.getField($$c(markerSeed, (byte) (markerSeed | 0x1b), (byte) markerNameBytes[20]))
                                .set(null, stamp);
                    }
                    // The check compares the first elements of the two int arrays; equal values
                    // let the tick continue to emission.
                    int expected = ((int[]) values[1])[0];
                    int actual = ((int[]) values[0])[0];
                    if (actual != expected) {
                        // A mismatch builds a MismatchReport from the actual and expected values
                        // and 512.
                        new MismatchReport(actual, expected, 512);
                        Toast.makeText(null, actual + ((Integer) null).intValue(), 1).show();
                    }
                }
                // After cancel the reference holds DISPOSED, so a tick that starts then neither
                // emits nor signals.
                if (this.IconCompatParcelizer.get() != DisposableHelper.DISPOSED) {
                    if (get() != 0L) {
                        // With requests outstanding, the current index is delivered and one
                        // produced item is reported: after request(2), the first two ticks emit 0
                        // and 1.
                        this.read.onNext(this.write++);
                        BackpressureHelper.produced(this, 1L);
                        return;
                    }
                    // With no outstanding request the tick fails the stream instead of dropping
                    // the value, then disposes the schedule so no more ticks arrive; in the
                    // example above the third tick reports value 2.
                    Subscriber<? super Long> downstream = this.read;
                    StringBuilder builder = new StringBuilder().append("Can't deliver value ").append(this.write)
                            .append(" due to lack of requests");
                    downstream.onError(new MissingBackpressureException(builder.toString()));
                    DisposableHelper.dispose(this.IconCompatParcelizer);
                }
            } catch (Throwable thrown) {
                // Every Throwable leaves run as itself, checked or not, through rethrow$.
                throw rethrow$(thrown);
            }
        }

        // Builds a string by picking characters of the decoded alphabet in reverse index order.
        private static void IconCompatParcelizer(int offset, byte[] byteIndices, char[] charIndices, int[] intIndices,
                Object[] out) {
            LoopState state = new LoopState();
            // Works on a fresh copy of the alphabet, so the static array keeps its stored form
            // across calls.
            char[] alphabet = AudioAttributesCompatParcelizer;
            if (alphabet != null) {
                int length = alphabet.length;
                char[] decoded = new char[length];
                for (int i = 0; i < length; i++) {
                    // The cast to char keeps only the low 16 bits, so each char is in effect XORed
                    // with the low 16 bits of the long constant.
                    decoded[i] = (char) (int) (alphabet[i] ^ 0xb9bd3974516a0058L);
                }
                alphabet = decoded;
            }
            // shift is the low 32 bits of the constant XORed with the mask, and it is subtracted
            // from every picked character below.
            int shift = (int) (0xb9bd3974516a0058L ^ AudioAttributesImplBaseParcelizer);
            // The first true flag picks the index array: byteIndices add offset, while charIndices
            // and intIndices subtract it.
            if (AudioAttributesImplApi21Parcelizer) {
                state.length = byteIndices.length;
                char[] result = new char[state.length];
                state.index = 0;
                while (state.index < state.length) {
                    // Output position i reads the index at length-1-i, so indices {2, 0} give
                    // alphabet[0+offset]-shift followed by alphabet[2+offset]-shift.
                    result[state.index] = (char) (alphabet[byteIndices[state.length - 1 - state.index] + offset] - shift);
                    state.index++;
                }
                out[0] = new String(result);
                return;
            }
            if (MediaBrowserCompat$CustomActionResultReceiver) {
                state.length = charIndices.length;
                char[] result = new char[state.length];
                state.index = 0;
                while (state.index < state.length) {
                    result[state.index] = (char) (alphabet[charIndices[state.length - 1 - state.index] - offset] - shift);
                    state.index++;
                }
                out[0] = new String(result);
                return;
            }
            state.length = intIndices.length;
            char[] result = new char[state.length];
            state.index = 0;
            while (state.index < state.length) {
                result[state.index] = (char) (alphabet[intIndices[state.length - 1 - state.index] - offset] - shift);
                state.index++;
            }
            out[0] = new String(result);
        }

        // Builds a string whose bytes are running sums over $$a.
        private static String $$c(byte value, short length, byte offset) {
            int index = 26 - offset;
            int current = value + 65;
            byte[] source = $$a;
            // length counts four bytes short of the result: length 16 yields 20 bytes.
            int size = length + 4;
            byte[] bytes = new byte[size];
            int last = size - 1;
            int position;
            if (source == null) {
                current = index++ + current + 2;
                position = 0;
            } else {
                position = 0;
            }
            while (true) {
                bytes[position] = (byte) current;
                if (position == last) {
                    // String(byte[], int) with high byte 0 maps each byte b to char b & 0xff, one
                    // char per byte.
                    return new String(bytes, 0);
                }
                byte step = source[index];
                position++;
                index++;
                // Each later byte adds the next source entry plus 2 to the previous one, so value
                // 0 with entries 3 and 5 gives bytes 65, 70, 77.
                current = current + step + 2;
            }
        }

        // Builds a string whose bytes are running differences over AudioAttributesImplApi26Parcelizer.
        private static void AudioAttributesCompatParcelizer(short offset, int lengthFactor, int value, Object[] out) {
            int current = 106 - value;
            int index = offset + 4;
            byte[] source = AudioAttributesImplApi26Parcelizer;
            // lengthFactor 1 yields 12 bytes and 2 yields 8; the index moves before each read, so
            // the first step uses source[offset + 5].
            int size = 16 - lengthFactor * 4;
            byte[] bytes = new byte[size];
            int last = size - 1;
            int position;
            if (source == null) {
                current = last - index + 2;
                position = 0;
            } else {
                position = 0;
            }
            while (true) {
                bytes[position] = (byte) current;
                if (position == last) {
                    out[0] = new String(bytes, 0);
                    return;
                }
                index++;
                byte step = source[index];
                position++;
                // Each step subtracts the entry and adds 2: starting at 106 - value = 100 with
                // entries 4 and 1 gives 100, 98, 99.
                current = current - step + 2;
            }
        }

        /**
         * The unchecked cast erases to Throwable, so the original throwable is thrown unwrapped,
         * while the RuntimeException return type lets callers write throw rethrow$(...) to end the
         * path; it never returns.
         */
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
