/*
 * Delays each upstream value by a fixed timeout and forwards it only if no newer value arrived in
 * the meantime, so a burst yields just its last item. subscribeActual wraps the downstream in a
 * SerializedValueObserver and subscribes a DebounceSubscriber that owns its own scheduler worker.
 * Each onNext bumps a shared volatile index, disposes the pending DebounceEmitter and schedules a
 * new one; an emitter that runs emits only if its index still equals the parent's. onComplete
 * flushes the pending value synchronously before completing, while onError drops it. onSubscribe
 * first runs a reflective state comparison that can throw before the upstream handle is accepted.
 */
package io.reactivex.internal.operators.observable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import common.ClassResolver;
import common.DisposableHandle;
import common.ErrorHooks;
import common.LoopCounter;
import common.SerializedValueObserver;
import common.TaskScheduler;
import common.UpstreamObservable;
import common.ValueObserver;
import common.ValueSource;

/**
 * Keeps only the timing settings; every subscription gets a fresh DebounceSubscriber and a fresh
 * worker from the scheduler.
 */
public final class ObservableDebounceTimed<T> extends UpstreamObservable<T, T> {
    /**
     * Handed to each subscriber, which stores it as seedB and uses it as the delay of every
     * scheduled emitter.
     */
    private long timeout;
    private TimeUnit unit;
    private TaskScheduler scheduler;

    public ObservableDebounceTimed(ValueSource<T> source, long timeout, TimeUnit unit, TaskScheduler scheduler) {
        super(source);
        this.timeout = timeout;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(ValueObserver<? super T> t) {
        // The wrapper is reached from two sides: onComplete and onError come from the upstream
        // thread, while emitted values come from emitters running on the worker.
        source.subscribe(new DebounceSubscriber<T>(new SerializedValueObserver<T>(t), timeout, unit, scheduler.createWorker()));
    }

	/**
	 * Main observer.
	 *
	 * @param <T> the type of the input and output elements
	 */
	static final class DebounceSubscriber<T> implements ValueObserver<T>, DisposableHandle {
        /**
         * Static byte table read at fixed indices only by decodeStringD.
         */
        public static final byte[] tableD = {};
        public static final int tableDParam;
        /**
         * Read by decodeStringA, and indexed directly in onSubscribe to derive its key arguments.
         */
        public static final byte[] tableA;
        public static final int tableAParam;
        /**
         * Read by decodeNameB and indexed in onSubscribe for its key arguments.
         */
        private static byte[] cipherTableB;
        public static final int cipherTableBParam;
        /**
         * keyC and charKeyA feed only decodeNameA.
         */
        private static long keyC;
        private static char[] charKeyA;

        static {
            tableDParam = 238;
            tableA = new byte[]{};
            tableAParam = 19;
            cipherTableB = new byte[]{};
            cipherTableBParam = 82;
            keyC = -7776577633046084203L;
            charKeyA = new char[]{};
        }

        /**
         * Read directly by DebounceEmitter.run, so emissions bypass this subscriber's own methods.
         */
        final ValueObserver<? super T> downstream;
		private TimeUnit unit;

		private boolean done;

		/** The emitter of the value currently being debounced. */
        private DisposableHandle upstream;
        /**
         * The subscription handle from the source; upstream, by contrast, holds the currently
         * pending DebounceEmitter.
         */
        private DisposableHandle mainDisposable;
        /**
         * Volatile because onNext writes it on the upstream thread while emitters read it on the
         * worker thread.
         */
        volatile long index;
		/**
		 * The debounce delay, counted in unit.
		 */
		private long seedB;
		/**
		 * Schedules every emitter; disposing it cancels all pending emitters, and isDisposed
		 * reports its state alone.
		 */
		private TaskScheduler.TaskWorker worker;
		DebounceSubscriber(ValueObserver<? super T> actual, long timeout, TimeUnit unit, TaskScheduler.TaskWorker worker) {
            this.downstream = actual;
			this.seedB = timeout;
			this.unit = unit;
			this.worker = worker;
		}

        @Override
        final public void onSubscribe(DisposableHandle u) {
            // Every throwable from the check and from the subscription logic is rethrown through
            // sneakyThrow, so checked exceptions escape unchanged.
            try {
                // Reflective state check; throws when the two stored values differ.
                verify: {
                    Object[] state;
                    // The resolved block gets state either from a static field, when a stored
                    // stamp is recent, or by recomputing it; leaving verify early skips the
                    // comparison and accepts the subscription.
                    resolved: {
                        reload: {
                            try {
                                int nameLength = 99 - Color.alpha(0);
                                int nameOffset = View.getDefaultSize(0, 0) + 8;
                                float floatSign = TypedValue.complexToFloat(0);
                                Class holderClass = (Class) ClassResolver.resolve(nameLength, nameOffset,
                                        (char) (floatSign > 0.0F ? 1 : floatSign == 0.0F ? 0 : -1));
                                byte stampKey = (byte) tableA[32];
                                byte stampKeyCopy = (byte) stampKey;
                                // Read with a null receiver, so it is a static long field; it
                                // holds the clock reading stored at the end of the last
                                // recomputation.
                                long lastCheck = holderClass.getField(decodeStringA(stampKey, stampKeyCopy, (byte) stampKeyCopy)).getLong(null);
                                // A stamp of -1 means nothing has been stored yet, so the state is
                                // recomputed.
                                if (lastCheck == -1L) {
                                    break reload;
                                }
                                int clockNameLength = 21 - android.os.Process.getGidForName("");
                                int clockNameOffset = android.os.Process.myTid() >> 22;
                                char clockNameKey = (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 24307);
                                Object[] clockClassName = new Object[1];
                                decodeNameA(clockNameLength, clockNameOffset, clockNameKey, clockClassName);
                                Class<?> clockClass = Class.forName((String) clockClassName[0]);
                                float fractionSign = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                int methodNameLength = (fractionSign > 0.0F ? 1 : fractionSign == 0.0F ? 0 : -1) + 15;
                                int methodNameOffset = 22 - Color.blue(0);
                                char methodNameKey = (char) (14628 - (byte) KeyEvent.getModifierMetaStateMask());
                                Object[] clockMethodName = new Object[1];
                                decodeNameA(methodNameLength, methodNameOffset, methodNameKey, clockMethodName);
                                // The cache is reused only while the clock is within 1911 of the
                                // stamp: with stamp 1000, a reading of 2500 reuses it, while 3000
                                // (past 2911) forces recomputation.
                                if (lastCheck + 1911L < ((Long) clockClass.getDeclaredMethod((String) clockMethodName[0]).invoke(null)).longValue()) {
                                    break reload;
                                }
                            } catch (Exception e) {
                                // Any reflective failure here becomes a bare RuntimeException; the
                                // original cause is not attached.
                                throw new RuntimeException();
                            }
                            // Cached path: reads the same static field that the recomputation path
                            // writes.
                            Class holderClass = (Class) ClassResolver.resolve(TextUtils.indexOf("", "", 0, 0) + 99,
                                    Color.green(0) + 8, (char) (ViewConfiguration.getEdgeSlop() >> 16));
                            byte stateKey = (byte) tableA[25];
                            byte stateKeyCopy = (byte) stateKey;
                            // Cast to Object[]; the comparison below reads elements 0 and 1 as int
                            // arrays.
                            state = (Object[]) holderClass.getField(decodeStringA(stateKey, stateKeyCopy, (byte) stateKeyCopy)).get(null);
                            break resolved;
                        }
                        int contextNameLength = 26 - TextUtils.indexOf("", "", 0, 0);
                        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                        int contextNameOffset = 38 - (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1);
                        char contextNameKey = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                        Object[] contextClassName = new Object[1];
                        decodeNameA(contextNameLength, contextNameOffset, contextNameKey, contextClassName);
                        Class<?> contextClass = Class.forName((String) contextClassName[0]);
                        int getterNameLength = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 18;
                        long realtime = SystemClock.elapsedRealtimeNanos();
                        int getterNameOffset = (realtime < 0L ? -1 : realtime == 0L ? 0 : 1) + 62;
                        char getterNameKey = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                        Object[] getterName = new Object[1];
                        decodeNameA(getterNameLength, getterNameOffset, getterNameKey, getterName);
                        // Invoked with a null receiver and no arguments, so the getter is a static
                        // method; its result is narrowed to the application context.
                        Context context = (Context) contextClass.getMethod((String) getterName[0]).invoke(null, (Object[]) null);
                        if (context != null) {
                            context = context.getApplicationContext();
                        }
                        // Without a context nothing is computed or stored, and control jumps
                        // straight to accepting the subscription.
                        if (context == null) {
                            break verify;
                        }
                        int checksum;
                        try {
                            // This subscriber instance is the single argument; the static method's
                            // Integer result is unboxed into checksum.
                            Object[] hashArgs = {this};
                            byte classKey = (byte) cipherTableB[7];
                            byte classSeed = (byte) cipherTableB[25];
                            Object[] hashClassName = new Object[1];
                            decodeNameB(classKey, (byte) (classKey | 0x24), classSeed, hashClassName);
                            Class<?> hashClass = Class.forName((String) hashClassName[0]);
                            byte methodKey = (byte) cipherTableB[7];
                            byte methodOffset = (byte) cipherTableB[35];
                            byte methodSeed = (byte) cipherTableB[7];
                            Object[] hashMethodName = new Object[1];
                            decodeNameB(methodKey, methodOffset, methodSeed, hashMethodName);
                            checksum = (Integer) hashClass.getMethod((String) hashMethodName[0], Object.class).invoke(null, hashArgs);
                        } catch (Throwable e) {
                            // Unwraps the invocation wrapper so the exception thrown inside the
                            // called method propagates, not the reflection wrapper.
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        try {
                            // Filled as context, checksum, then 4, in the order the three
                            // parameter types below declare.
                            Object[] verifyArgs = new Object[3];
                            verifyArgs[2] = 4;
                            verifyArgs[1] = checksum;
                            verifyArgs[0] = context;
                            byte classKey = (byte) (tableD[28] - 1);
                            byte classSeed = (byte) tableD[6];
                            Class<?> verifierClass = Class.forName(decodeStringD(classKey, classSeed, (byte) classSeed));
                            byte methodKey = (byte) tableD[6];
                            byte methodSeed = (byte) (methodKey + 1);
                            String verifyMethodName = decodeStringD(methodKey, methodSeed, (byte) methodSeed);
                            // getMethod needs the exact signature: one type resolved by name,
                            // followed by two int parameters.
                            Class[] parameterTypes = new Class[3];
                            byte typeKey = (byte) cipherTableB[25];
                            byte typeSeed = (byte) cipherTableB[1];
                            Object[] typeName = new Object[1];
                            decodeNameB(typeKey, (byte) typeKey, typeSeed, typeName);
                            parameterTypes[0] = Class.forName((String) typeName[0]);
                            parameterTypes[1] = int.class;
                            parameterTypes[2] = int.class;
                            state = (Object[]) verifierClass.getMethod(verifyMethodName, parameterTypes).invoke(null, verifyArgs);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        Class stateHolder = (Class) ClassResolver.resolve(99
                                - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                8 - (ViewConfiguration.getLongPressTimeout() >> 16),
                                (char) (KeyEvent.getMaxKeyCode() >> 16));
                        byte stateKey = (byte) tableA[25];
                        byte stateKeyCopy = (byte) stateKey;
                        // Stores the fresh state in the static field that the cached path reads,
                        // so later subscriptions within the time window skip recomputation.
                        stateHolder.getField(decodeStringA(stateKey, stateKeyCopy, (byte) stateKeyCopy)).set(null, state);
                        long now;
                        try {
                            int clockNameLength = (android.os.Process.myPid() >> 22) + 22;
                            int clockNameOffset = -1 - ExpandableListView.getPackedPositionChild(0L);
                            char clockNameKey = (char) (android.os.Process.getGidForName("") + 24308);
                            Object[] clockClassName = new Object[1];
                            decodeNameA(clockNameLength, clockNameOffset, clockNameKey, clockClassName);
                            Class<?> clockClass = Class.forName((String) clockClassName[0]);
                            int methodNameLength = 15 - TextUtils.indexOf("", "");
                            int methodNameOffset = 21 - (byte) KeyEvent.getModifierMetaStateMask();
                            char methodNameKey = (char) (Color.red(0) + 14629);
                            Object[] clockMethodName = new Object[1];
                            decodeNameA(methodNameLength, methodNameOffset, methodNameKey, clockMethodName);
                            // Read from the same clock as the freshness test above, so stamp and
                            // comparison share one time base.
                            now = ((Long) clockClass.getDeclaredMethod((String) clockMethodName[0]).invoke(null)).longValue();
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Long checkTime = now;
                        int stampNameLength = 147 - AndroidCharacter.getMirror('0');
                        int stampNameOffset = TextUtils.indexOf("", "", 0, 0) + 8;
                        float minVolume = AudioTrack.getMinVolume();
                        Class stampHolder = (Class) ClassResolver.resolve(stampNameLength, stampNameOffset,
                                (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
                        byte stampKey = (byte) tableA[32];
                        byte stampKeyCopy = (byte) stampKey;
                        // Written after the state; later subscriptions compare this stamp against
                        // the clock to decide whether to reuse that state.
                        stampHolder.getField(decodeStringA(stampKey, stampKeyCopy, (byte) stampKeyCopy)).set(null, checkTime);
                    }
                    // The first int of each array is compared; equal values let the subscription
                    // proceed.
                    int expected = ((int[]) state[1])[0];
                    int actual = ((int[]) state[0])[0];
                    if (actual != expected) {
                        // On a mismatch, two reflective static methods receive the state, then a
                        // RuntimeException carrying the actual value is thrown and the
                        // subscription is never accepted.
                        List<Object> results = new ArrayList<>();
                        Object first;
                        try {
                            Object[] args = {state};
                            first = ((Class) ClassResolver.resolve(1209 - KeyEvent.keyCodeFromString(""),
                                    ExpandableListView.getPackedPositionType(0L) + 34,
                                    (char) (-1 - ImageFormat.getBitsPerPixel(0))))
                                    .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        results.add(first);
                        Object second;
                        try {
                            Object[] args = {state};
                            second = ((Class) ClassResolver.resolve(1209 - KeyEvent.keyCodeFromString(""),
                                    (ViewConfiguration.getPressedStateDuration() >> 16) + 34,
                                    (char) (TextUtils.indexOf("", '0') + 1))).getMethod("write", Object[].class)
                                    .invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        results.add(second);
                        throw new RuntimeException(String.valueOf(actual));
                    }
                }
                // validate accepts only the first handle; a second onSubscribe does not replace
                // mainDisposable.
                if (DisposableHelper.validate(this.mainDisposable, u)) {
                    this.mainDisposable = u;
                    // Passing this means a downstream dispose reaches dispose below, which cancels
                    // the source and the worker together.
                    this.downstream.onSubscribe(this);
                }
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        @Override
        final public void onNext(T t) {
            if (this.done) {
                return;
            }
            // The index is bumped before anything is scheduled, so an older emitter already
            // running sees a mismatch: after values a and b, a holds 1 while index is 2, so a is
            // dropped.
            long idx = this.index += 1L;
            DisposableHandle d = this.upstream;
            if (d != null) {
                // Cancels the timer of the previous value if it has not fired yet.
                d.dispose();
            }
            DebounceEmitter<T> de = new DebounceEmitter<>(t, idx, this);
            // Recorded before scheduling, so the next onNext or terminal event always finds this
            // emitter to dispose.
            this.upstream = de;
            DisposableHelper.AudioAttributesCompatParcelizer((AtomicReference<DisposableHandle>) de,
                    this.worker.schedule(de, this.seedB, this.unit));
        }

        @Override
        final public void onError(Throwable t) {
            // After a terminal event, errors go to ErrorHooks.report instead of downstream.
            if (this.done) {
                ErrorHooks.report(t);
                return;
            }
            DisposableHandle u = this.upstream;
            if (u != null) {
                // The pending value is cancelled and never emitted, unlike in onComplete.
                u.dispose();
            }
            this.done = true;
            this.downstream.onError(t);
            // The worker is disposed only after downstream has been notified.
            this.worker.dispose();
        }

        @Override
        final public void onComplete() {
            if (this.done) {
                return;
            }
            // Setting done first makes any onNext that arrives during the flush a no-op.
            this.done = true;
            DisposableHandle u = this.upstream;
            if (u != null) {
                // Disposing cancels the pending timer, but run below still emits, because run is
                // guarded only by the once flag and the index, not by disposal.
                u.dispose();
            }
            DebounceEmitter _u = (DebounceEmitter) u;
            if (_u != null) {
                // Flushes the last value synchronously: if its timer already fired, once is set
                // and nothing is emitted twice; otherwise the value is sent before onComplete.
                _u.run();
            }
            this.downstream.onComplete();
            this.worker.dispose();
        }

        @Override
        final public void dispose() {
            this.mainDisposable.dispose();
            this.worker.dispose();
        }

        @Override
        final public boolean isDisposed() {
            // Reflects the worker alone, which both terminal paths and dispose shut down.
            return this.worker.isDisposed();
        }

        /** Decodes a string from the char table into {@code out[0]}. */
        private static void decodeNameA(int length, int offset, char key, Object[] out) {
            // Two passes: the first mixes each charKeyA entry at offset+i with a fixed constant, i
            // times a keyC-derived value and key; the second narrows each result to a char.
            // Requires offset+length to be within charKeyA.
            LoopCounter counter = new LoopCounter();
            long[] codes = new long[length];
            counter.value = 0;
            while (counter.value < length) {
                codes[counter.value] = (char) (int) (charKeyA[counter.value + offset] ^ 0xf45aeb1fbcf757edL)
                        ^ counter.value * (0xf45aeb1fbcf757edL ^ keyC) ^ key;
                counter.value++;
            }
            char[] chars = new char[length];
            counter.value = 0;
            while (counter.value < length) {
                chars[counter.value] = (char) (int) codes[counter.value];
                counter.value++;
            }
            out[0] = new String(chars);
        }

        /** Decodes a string from {@link #tableA}. */
        private static String decodeStringA(int positionKey, int lengthKey, byte valueKey) {
            byte[] table = tableA;
            // The length comes from lengthKey: for example, lengthKey 1 gives 31 - 26 = 5 bytes.
            int length = 31 - lengthKey * 26;
            int value = valueKey * 54 + 65;
            int position = 8 - positionKey * 4;
            byte[] out = new byte[length];
            int last = length - 1;
            int index;
            // With no table the start position and value are shifted, but the loop below still
            // indexes table.
            if (table == null) {
                int previous = position;
                position++;
                value = previous + last + 2;
                index = 0;
            } else {
                index = 0;
            }
            while (true) {
                // Each byte is the previous value plus the table entry plus 2, starting from the
                // value derived from valueKey; bytes then become chars with a zero high byte.
                out[index] = (byte) value;
                int next = index + 1;
                if (index == last) {
                    return new String(out, 0);
                }
                byte delta = table[position];
                position++;
                value = value + delta + 2;
                index = next;
            }
        }

        /** Decodes a string from {@link #tableD}. */
        private static String decodeStringD(byte lengthKey, int positionKey, byte valueKey) {
            byte[] table = tableD;
            // For example, lengthKey 0 gives 4 output bytes.
            int length = lengthKey * 40 + 4;
            int current = 7 - positionKey * 3;
            int delta = valueKey * 15 + 99;
            byte[] out = new byte[length];
            decode: {
                int index;
                int position;
                if (table == null) {
                    index = 0;
                    position = current;
                } else {
                    int start = 0;
                    position = current;
                    current = delta;
                    index = start + 1;
                    // The first byte is the value derived from valueKey; each later byte is the
                    // previous one minus the next table entry plus 3.
                    out[start] = (byte) current;
                    if (index == length) {
                        break decode;
                    }
                    delta = table[position];
                }
                while (true) {
                    position++;
                    current = current + -delta + 3;
                    int slot = index;
                    index = slot + 1;
                    out[slot] = (byte) current;
                    if (index == length) {
                        break;
                    }
                    delta = table[position];
                }
            }
            return new String(out, 0);
        }

        /** Decodes a string from {@link #cipherTableB} into {@code out[0]}. */
        private static void decodeNameB(byte lengthKey, short offset, byte valueKey, Object[] out) {
            // Reading starts 4 entries past offset; each following byte adds the next table entry
            // minus 4 to the previous one.
            int position = offset + 4;
            int length = 23 - lengthKey * 7;
            byte[] table = cipherTableB;
            int value = 106 - valueKey;
            byte[] bytes = new byte[length];
            int last = length - 1;
            int index;
            if (table == null) {
                // With no table the starting value is shifted, but the loop below still indexes
                // table.
                value = value + last - 4;
                index = 0;
                position++;
            } else {
                index = 0;
            }
            while (true) {
                bytes[index] = (byte) value;
                if (index == last) {
                    out[0] = new String(bytes, 0);
                    return;
                }
                index++;
                value = value + table[position] - 4;
                position++;
            }
        }

        /** Rethrows any throwable without declaring it. */
        private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
            // The unchecked cast is erased at runtime, so any throwable, checked ones included,
            // leaves undeclared; the return type lets callers write throw sneakyThrow(x).
            throw (E) thrown;
        }
    }

	/**
	 * The debounce emitter runnable that gets executed after the debounce period elapsed
	 * for a certain value.
	 * @param <T> the value type
	 */
	static final class DebounceEmitter<T>
	extends AtomicReference<DisposableHandle>
	implements Runnable, DisposableHandle {
		/**
		 * Required because AtomicReference is Serializable.
		 */
		private static final long serialVersionUID = 6812032969491025141L;
		private T value;
		private long idx;
		/**
		 * Supplies the live index and the downstream observer at run time.
		 */
		private DebounceSubscriber<T> parent;

		/** Ensures the value is emitted at most once. */
		private AtomicBoolean once = new AtomicBoolean();

		DebounceEmitter(T value, long idx, DebounceSubscriber<T> parent) {
			this.value = value;
			this.idx = idx;
			this.parent = parent;
		}

		@Override
		final public void run() {
			// Run can be called by the timer and by the flush in onComplete; the flag lets only
			// the first call go further.
			if (once.compareAndSet(false, true)) {
				// A newer onNext has raised parent.index, making this value stale, so it is
				// silently dropped.
				if (idx == parent.index) {
					parent.downstream.onNext(value);
					// Releases the stored handle once the value has been delivered.
					dispose();
				}
			}
		}

        @Override
        final public void dispose() {
            // Works on this reference itself, so disposal is visible through isDisposed below.
            DisposableHelper.dispose(this);
        }

        @Override
        final public boolean isDisposed() {
            return get() == DisposableHelper.DISPOSED;
        }
    }
}
