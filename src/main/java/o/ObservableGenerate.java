/*
 * Implements a stateful generator source for RxJava. A supplier creates per-subscriber state, and
 * a generator function is then applied once per turn with the current state and an emitter; it may
 * emit one item and returns the next state. A consumer receives the last state once generation
 * stops. subscribeActual runs the loop on the subscribing thread, while the nested emitter holds
 * the done, disposed and hasValue flags that both the loop and the emitter methods read and write.
 * Failures from the supplier end the subscription before generation starts, generator failures
 * become onError, and consumer failures go to the error reporters because the observer has already
 * terminated.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import io.reactivex.Observable;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ObservableGenerate<T, S> extends Observable<T> {
    /**
     * Receives the final state once per subscription on every path after the supplier succeeds.
     * This covers early disposal, disposal between turns, a throwing generator and normal
     * termination.
     */
    private Consumer2<? super S> consumer;
    /**
     * Takes the current state and the emitter and returns the state for the next turn, so state is
     * threaded through successive apply calls.
     */
    private GenerateFunction<S, Emitter<T>, S> mapper;
    /**
     * Called anew for each subscription, so every observer gets its own initial state.
     */
    private Callable<S> supplier;

    public ObservableGenerate(Callable<S> supplier, GenerateFunction<S, Emitter<T>, S> mapper,
            Consumer2<? super S> consumer) {
        this.supplier = supplier;
        this.mapper = mapper;
        this.consumer = consumer;
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        S initialState;
        try {
            initialState = supplier.call();
        } catch (Throwable e) {
            ErrorReporter.report(e);
            // The observer still receives onSubscribe (with an empty disposable) before onError,
            // and neither the generator nor the consumer ever runs.
            EmptyDisposable.error(e, observer);
            return;
        }
        GeneratorEmitter<T, S> emitter = new GeneratorEmitter<>(observer, mapper, consumer, initialState);
        // onSubscribe runs before any generation, so an observer that disposes synchronously
        // inside it is caught by the check just below without a single generator call.
        observer.onSubscribe(emitter);
        // At this point the emitter's value field still holds the initial state, so it is read
        // back from there.
        S state = emitter.value;
        if (emitter.disposed) {
            // The state reference is dropped from the emitter before handing the state to the
            // consumer, so the emitter does not keep it alive afterwards.
            emitter.value = null;
            try {
                emitter.consumer.accept(state);
                return;
            } catch (Throwable e) {
                ErrorReporter.report(e);
                ErrorPlugin.report(e);
                return;
            }
        }
        GenerateFunction<S, ? super Emitter<T>, S> generator = emitter.mapper;
        // Each iteration is one generate turn: check disposal, reset the per-turn flag, apply the
        // generator once.
        do {
            // disposed is volatile, so a dispose call from another thread is seen at the start of
            // the next turn; a turn that is already running is not interrupted.
            if (emitter.disposed) {
                emitter.value = null;
                try {
                    emitter.consumer.accept(state);
                    return;
                } catch (Throwable e) {
                    ErrorReporter.report(e);
                    ErrorPlugin.report(e);
                    return;
                }
            }
            // Clearing this lets the generator emit one item in the new turn; a second onNext in
            // the same turn is turned into an error by the emitter.
            emitter.hasValue = false;
            try {
                // If apply throws, state keeps the previous turn's value, and that older state is
                // what the consumer receives below.
                state = generator.apply(state, emitter);
            } catch (Throwable e) {
                ErrorReporter.report(e);
                emitter.value = null;
                // Marking disposed makes the emitter report itself disposed to the generator and
                // observer after a crash.
                emitter.disposed = true;
                // If the generator already sent a terminal signal and then threw, the observer
                // must not get a second one, so the error goes only to the global plugin.
                if (emitter.done) {
                    ErrorPlugin.report(e);
                } else {
                    emitter.done = true;
                    emitter.observer.onError(e);
                }
                try {
                    emitter.consumer.accept(state);
                    return;
                } catch (Throwable disposeError) {
                    ErrorReporter.report(disposeError);
                    ErrorPlugin.report(disposeError);
                    return;
                }
            }
        } while (!emitter.done);
        // Normal termination also marks the emitter disposed, so isDisposed reads true once
        // generation has finished.
        emitter.disposed = true;
        emitter.value = null;
        try {
            emitter.consumer.accept(state);
            return;
        } catch (Throwable e) {
            ErrorReporter.report(e);
            ErrorPlugin.report(e);
            return;
        }
    }

    /**
     * Passed to the generator as its emitter and to the observer as its disposable. done and
     * hasValue are plain fields touched only from the generation thread, while disposed is
     * volatile because dispose may arrive from any thread.
     */
    static final class GeneratorEmitter<T, S> implements Emitter<T>, Disposable {
        /**
         * Constants used as strides and seeds by the string-building helpers and by run.
         */
        public static final int keyStride = 75, keyOffset = 67, keyLength = 104;
        public static final byte[] keyDataD = {}, keyDataA = new byte[]{};
        private static byte[] keyDataB = new byte[]{};
        private static long keySeed = 4587418933668425927L;
        /**
         * Set once any terminal event has gone to the observer; later terminal events are routed
         * to the error plugin instead.
         */
        boolean done;
        volatile boolean disposed;
        /**
         * True once onNext has delivered an item in the current turn; the loop resets it before
         * each apply.
         */
        boolean hasValue;
        final Observer<? super T> observer;
        final GenerateFunction<S, ? super Emitter<T>, S> mapper;
        final Consumer2<? super S> consumer;
        /**
         * Holds the initial state until subscribeActual reads it and is nulled before the consumer
         * runs.
         */
        S value;

        GeneratorEmitter(Observer<? super T> observer, GenerateFunction<S, ? super Emitter<T>, S> mapper, Consumer2<? super S> read, S value) {
            this.observer = observer;
            this.mapper = mapper;
            this.consumer = read;
            this.value = value;
        }

        @Override
        public final void dispose() {
            // Only raises the flag; the loop notices it at the next turn boundary.
            this.disposed = true;
        }

        @Override
        public final boolean isDisposed() {
            return this.disposed;
        }

        @Override
        public final void onNext(T t) {
            // After termination, items are dropped silently rather than reported.
            if (!this.done) {
                // A second emission in one turn fails the stream. For example, onNext("a") then
                // onNext("b") in one apply delivers "a", then sends onError with
                // IllegalStateException and sets done, so the loop stops after that apply returns.
                if (this.hasValue) {
                    IllegalStateException e = new IllegalStateException("onNext already called in this generate turn");
                    if (this.done) {
                        ErrorPlugin.report(e);
                        return;
                    }
                    this.done = true;
                    this.observer.onError(e);
                    return;
                }
                // Null items are rejected with onError instead of being forwarded to the observer.
                if (t == null) {
                    NullPointerException e = new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
                    if (this.done) {
                        ErrorPlugin.report(e);
                        return;
                    }
                    this.done = true;
                    this.observer.onError(e);
                    return;
                }
                // Flag is set before forwarding, so even a re-entrant onNext from inside the
                // observer counts as a second emission in this turn.
                this.hasValue = true;
                this.observer.onNext(t);
            }
        }

        @Override
        public final void onError(Throwable e) {
            // A second terminal event is not delivered; it goes to the global error plugin.
            if (this.done) {
                ErrorPlugin.report(e);
                return;
            }
            this.done = true;
            this.observer.onError(e);
        }

        @Override
        public final void run() {
            try {
                // Breaking out of verified skips the comparison entirely, breaking out of loaded
                // uses the state already fetched, and breaking out of stale falls through to
                // rebuild the state.
                verified: {
                    Object[] state;
                    loaded: {
                        stale: {
                            // Reuse the cached state unless it is missing or expired.
                            try {
                                // Reads a cached timestamp from a static field of a class returned
                                // by ClassResolver; the value -1 is taken to mean nothing has been
                                // stored yet.
                                int cacheClassKey = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 99;
                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                long cachedAt = ((Class) ClassResolver.resolve(cacheClassKey,
                                        (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 7,
                                        (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1)))
                                        .getField(decodeStringA((byte) keyDataA[32], (byte) -keyDataA[25], (byte) keyDataA[19])).getLong(null);
                                if (cachedAt == -1L) {
                                    break stale;
                                }
                                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                int timeClassKey = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)
                                        + 5813;
                                char[] timeClassChars = {};
                                Object[] timeClassName = new Object[1];
                                decodeChars(timeClassKey, timeClassChars, timeClassName);
                                Class<?> timeSource = Class.forName((String) timeClassName[0]);
                                int timeMethodKey = (ViewConfiguration.getJumpTapTimeout() >> 16) + 21419;
                                char[] timeMethodChars = {};
                                Object[] timeMethodName = new Object[1];
                                decodeChars(timeMethodKey, timeMethodChars, timeMethodName);
                                // The cache counts as stale once the reflected clock has moved
                                // more than 1918 past the stored time. For example, with cachedAt
                                // 10000, a clock of 11919 gives 11918 < 11919, so the state is
                                // rebuilt; a clock of 11918 reuses it.
                                if (cachedAt + 1918L < ((Long) timeSource.getDeclaredMethod((String) timeMethodName[0]).invoke(null)).longValue()) {
                                    break stale;
                                }
                            } catch (Exception e) {
                                // Any reflection failure during the freshness check surfaces as a
                                // RuntimeException with no message or cause.
                                throw new RuntimeException();
                            }
                            int cacheClassKey = 98 - TextUtils.lastIndexOf("", '0');
                            int cacheClassLength = Color.argb(0, 0, 0, 0) + 8;
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            Class cacheClass = (Class) ClassResolver.resolve(cacheClassKey, cacheClassLength,
                                    (char) (1
                                    - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)));
                            byte[] keys = keyDataA;
                            // Fresh cache: the state array is read from a static field and used
                            // directly for the comparison.
                            state = (Object[]) cacheClass.getField(decodeStringA((byte) -keys[25], (byte) keys[32], (byte) keys[25])).get(null);
                            break loaded;
                        }
                        // Recompute the state and cache it together with the current time.
                        int contextClassKey = 17093 - View.MeasureSpec.getMode(0);
                        char[] contextClassChars = {};
                        Object[] contextClassName = new Object[1];
                        decodeChars(contextClassKey, contextClassChars, contextClassName);
                        Class<?> contextSource = Class.forName((String) contextClassName[0]);
                        int contextMethodKey = 34457 - View.getDefaultSize(0, 0);
                        char[] contextMethodChars = {};
                        Object[] contextMethodName = new Object[1];
                        decodeChars(contextMethodKey, contextMethodChars, contextMethodName);
                        Context context = (Context) contextSource.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
                        if (context != null) {
                            context = context.getApplicationContext();
                        }
                        // With no context available, the comparison is skipped and the emitter
                        // completes normally.
                        if (context == null) {
                            break verified;
                        }
                        int token;
                        try {
                            Object[] tokenArgs = {this};
                            byte tokenClassStart = (byte) keyDataB[25];
                            byte tokenClassLength = (byte) keyDataB[7];
                            Object[] tokenClassName = new Object[1];
                            decodeStringC(tokenClassStart, (byte) tokenClassStart, tokenClassLength, tokenClassName);
                            Class<?> tokenClass = Class.forName((String) tokenClassName[0]);
                            byte tokenMethodStart = (byte) keyDataB[7];
                            byte tokenMethodOffset = (byte) keyDataB[31];
                            byte tokenMethodLength = (byte) keyDataB[7];
                            Object[] tokenMethodName = new Object[1];
                            decodeStringC(tokenMethodStart, tokenMethodOffset, tokenMethodLength, tokenMethodName);
                            // A reflected static method turns this emitter into an int token.
                            // Reflection wraps target exceptions, so the cause is unwrapped and
                            // rethrown to surface the real failure.
                            token = (Integer) tokenClass.getMethod((String) tokenMethodName[0], Object.class).invoke(null, tokenArgs);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        try {
                            // The arguments line up with the parameter types built below: a
                            // reflectively loaded class, then two ints (the token and the constant
                            // 4).
                            Object[] stateArgs = new Object[3];
                            stateArgs[2] = 4;
                            stateArgs[1] = token;
                            stateArgs[0] = context;
                            byte stateClassSeed = (byte) keyDataD[6];
                            byte stateClassStart = (byte) stateClassSeed;
                            Class<?> stateClass = Class.forName(decodeStringB(stateClassSeed, stateClassStart, (byte) stateClassStart));
                            byte stateMethodSeed = (byte) (keyDataD[28] - 1);
                            byte stateMethodStart = (byte) stateMethodSeed;
                            String stateMethodName = decodeStringB(stateMethodSeed, stateMethodStart, (byte) stateMethodStart);
                            Class[] parameterTypes = new Class[3];
                            byte parameterStart = (byte) keyDataB[32];
                            byte parameterOffset = (byte) (keyStride >>> 1);
                            byte parameterLength = (byte) keyDataB[25];
                            Object[] parameterClassName = new Object[1];
                            decodeStringC(parameterStart, parameterOffset, parameterLength, parameterClassName);
                            parameterTypes[0] = Class.forName((String) parameterClassName[0]);
                            parameterTypes[1] = int.class;
                            parameterTypes[2] = int.class;
                            state = (Object[]) stateClass.getMethod(stateMethodName, parameterTypes).invoke(null, stateArgs);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        Class cacheClass = (Class) ClassResolver.resolve(98 - TextUtils.indexOf("", '0', 0),
                                KeyEvent.getDeadChar(0, 0) + 8, (char) TextUtils.indexOf("", "", 0));
                        byte[] keys = keyDataA;
                        // The rebuilt state is stored first and the timestamp after it, so the
                        // freshness check above applies to this newly stored state.
                        cacheClass.getField(decodeStringA((byte) -keys[25], (byte) keys[32], (byte) keys[25])).set(null, state);
                        long now;
                        try {
                            int timeClassKey = 5812 - TextUtils.lastIndexOf("", '0', 0, 0);
                            char[] timeClassChars = {};
                            Object[] timeClassName = new Object[1];
                            decodeChars(timeClassKey, timeClassChars, timeClassName);
                            Class<?> timeSource = Class.forName((String) timeClassName[0]);
                            int timeMethodKey = KeyEvent.normalizeMetaState(0) + 21419;
                            char[] timeMethodChars = {};
                            Object[] timeMethodName = new Object[1];
                            decodeChars(timeMethodKey, timeMethodChars, timeMethodName);
                            now = ((Long) timeSource.getDeclaredMethod((String) timeMethodName[0]).invoke(null)).longValue();
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Long timestamp = now;
                        Class timestampClass = (Class) ClassResolver.resolve(View.MeasureSpec.getMode(0) + 99,
                                TextUtils.indexOf("", "") + 8, (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1));
                        byte[] timestampKeys = keyDataA;
                        timestampClass.getField(decodeStringA((byte) timestampKeys[32], (byte) -timestampKeys[25], (byte) timestampKeys[19])).set(null, timestamp);
                    }
                    // The state array is expected to hold int arrays at indexes 0 and 1; only
                    // their first elements are compared.
                    int expected = ((int[]) state[1])[0];
                    int actual = ((int[]) state[0])[0];
                    if (actual != expected) {
                        // On mismatch, two detail objects are produced by reflected static calls
                        // given the state, before the failure is thrown.
                        List details = new ArrayList<>();
                        Object firstDetail;
                        try {
                            Object[] detailArgs = {state};
                            firstDetail = ((Class) ClassResolver.resolve(1209
                                    - ExpandableListView.getPackedPositionGroup(0L),
                                    34 - (KeyEvent.getMaxKeyCode() >> 16), (char) TextUtils.indexOf("", "", 0, 0)))
                                    .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, detailArgs);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        details.add(firstDetail);
                        Object secondDetail;
                        try {
                            Object[] detailArgs = {state};
                            int detailClassKey = 1209 - (android.os.Process.myTid() >> 22);
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            secondDetail = ((Class) ClassResolver.resolve(detailClassKey,
                                    (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 34,
                                    (char) (ExpandableListView.getPackedPositionChild(0L) + 1)))
                                    .getMethod("write", Object[].class).invoke(null, detailArgs);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        details.add(secondDetail);
                        // The message is the decimal text of the actual value; for example, actual
                        // 7 with expected 9 gives the message "7".
                        throw new RuntimeException(String.valueOf(actual));
                    }
                }
                // Completion is sent only if no terminal signal went out earlier, keeping the
                // single-terminal-event rule.
                if (!this.done) {
                    this.done = true;
                    this.observer.onComplete();
                }
            } catch (Throwable thrown) {
                // Checked throwables unwrapped above pass through unchanged instead of being
                // wrapped.
                throw rethrow(thrown);
            }
        }

        /**
         * Builds a string by XOR-ing each input char with index times key and with a constant
         * derived from keySeed, then keeping the low 16 bits of each mixed value. The result is
         * returned through out[0].
         */
        private static void decodeChars(int key, char[] chars, Object[] out) {
            CharDecodeState decodeState = new CharDecodeState();
            decodeState.key = key;
            int length = chars.length;
            long[] mixed = new long[length];
            decodeState.index = 0;
            while (decodeState.index < chars.length) {
                mixed[decodeState.index] = chars[decodeState.index]
                        ^ (long) decodeState.index * decodeState.key
                        ^ (keySeed ^ 0xd53422e174ef5852L);
                decodeState.index++;
            }
            char[] decoded = new char[length];
            decodeState.index = 0;
            while (decodeState.index < chars.length) {
                decoded[decodeState.index] = (char) (int) mixed[decodeState.index];
                decodeState.index++;
            }
            out[0] = new String(decoded);
        }

        /**
         * Builds a string of lengthKey*26+5 bytes as a running value: the first byte comes from
         * start*54+65, and each later byte subtracts the next table entry and adds 2. For example,
         * lengthKey 0 gives a length of 5.
         */
        private static String decodeStringA(int start, int lengthKey, byte offset) {
            byte[] table = keyDataA;
            int length = lengthKey * 26 + 5;
            int index = offset + 4;
            int current = start * 54 + 65;
            byte[] decoded = new byte[length];
            int last = length - 1;
            int position;
            // Without a table, the starting value is shifted by the index; with one, generation
            // starts from the computed value.
            if (table == null) {
                current = current + -index + 2;
                position = 0;
            } else {
                position = 0;
            }
            while (true) {
                decoded[position] = (byte) current;
                index++;
                if (position == last) {
                    // The two-argument String constructor treats each byte as the low half of a
                    // char with a high byte of 0, so no charset is involved.
                    return new String(decoded, 0);
                }
                position++;
                current = current + -table[index] + 2;
            }
        }

        /**
         * Same running-value scheme as decodeStringA, but with a length of 44 - lengthKey*40
         * (lengthKey 1 gives 4), a first value of start*15+99, and a step of minus delta plus 3.
         */
        private static String decodeStringB(byte offsetKey, byte start, byte lengthKey) {
            byte[] table = keyDataD;
            int current = start * 15 + 99;
            int length = 44 - lengthKey * 40;
            int index = 7 - offsetKey * 3;
            byte[] decoded = new byte[length];
            // Position starts at -1 because the loop increments before writing, so the first byte
            // lands at index 0.
            int position = -1;
            int last = length - 1;
            if (table == null) {
                index++;
                current = last + -current + 3;
                position = -1;
            }
            while (true) {
                position++;
                decoded[position] = (byte) current;
                if (position == last) {
                    return new String(decoded, 0);
                }
                byte delta = table[index];
                index++;
                current = current + -delta + 3;
            }
        }

        /**
         * Running-value builder that writes its result to out[0]. The length is 23 - lengthKey*7
         * (lengthKey 2 gives 9), and each step adds the table entry and subtracts 4.
         */
        private static void decodeStringC(short start, int offset, byte lengthKey, Object[] out) {
            // index is incremented before each table read, so the first read is at 41 - offset.
            int index = 40 - offset;
            int current = 106 - start;
            byte[] table = keyDataB;
            int length = 23 - lengthKey * 7;
            byte[] decoded = new byte[length];
            int position;
            if (table == null) {
                current = index + length - 4;
                position = 0;
            } else {
                position = 0;
            }
            while (true) {
                index++;
                int next = position + 1;
                decoded[position] = (byte) current;
                if (next == length) {
                    out[0] = new String(decoded, 0);
                    return;
                }
                byte delta = table[index];
                position = next;
                current = current + delta - 4;
            }
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // T is inferred as RuntimeException at the call site and the cast is erased, so any
            // throwable escapes without a throws clause. The return type lets callers write throw
            // rethrow(...) so the compiler treats the path as ending.
            throw (T) thrown;
        }
    }
}
