/*
 * Merges an Observable with a MaybeSource, so that the downstream observer receives every main
 * item plus the single Maybe success value, and completes once both sources have finished.
 * MergeWithObserver subscribes to the main source and owns an OtherObserver for the Maybe; both
 * feed one downstream through a shared AtomicInteger work counter. The first caller to move that
 * counter off zero becomes the single emitter and runs drain, and concurrent callers only queue
 * their signal and bump the counter. An error from either side cancels the other side and is
 * delivered once through an AtomicThrowable. Before emitting, drain and OnSuccess first run a
 * reflective check comparing two stored ints, and throw if they differ.
 */
package io.reactivex.internal.operators.observable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import io.reactivex.Observable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import o.ClassResolver;
import o.DecodeCursor;
import o.Disposable;
import o.ErrorPlugin;
import o.MaybeObserver;
import o.MaybeSource;
import o.ObservableWithUpstream;
import o.Observer;
import o.SimpleQueue;
import o.SpscArrayQueue;
import o.ValueMismatch;

/**
 * Operator whose upstream, held by the ObservableWithUpstream base as source, is the main
 * Observable; the Maybe is kept separately and subscribed after it.
 */
public final class ObservableMergeWithMaybe<T> extends ObservableWithUpstream<T, T> {

   /**
    * The secondary source; it contributes at most one item, which is merged into the main stream
    * in arrival order.
    */
   private MaybeSource<? extends T> other;

   public ObservableMergeWithMaybe(Observable<T> source, MaybeSource<? extends T> other) {
      super(source);
      this.other = other;
   }

   /**
    * The downstream gets the parent disposable before either source is subscribed, so a
    * synchronous source can already dispose the merge; the main source is subscribed before the
    * Maybe.
    */
   @Override
   public final void subscribeActual(Observer<? super T> observer) {
      MergeWithObserver parent = new MergeWithObserver<>(observer);
      observer.onSubscribe(parent);
      this.source.subscribe(parent);
      this.other.subscribe(parent.otherObserver);
   }

   /**
    * Serializes both sources onto the downstream: its own AtomicInteger value counts pending work,
    * and only the thread that raised it from zero emits until drain brings it back to zero.
    */
   static final class MergeWithObserver<T> extends AtomicInteger implements Observer<T>, Disposable {

      private static final long serialVersionUID = -4592979584110982903L;
      public static final byte[] NAME_BYTES = {};
      public static final int NAME_SEED;
      public static final byte[] CLASS_NAME_BYTES;
      public static final int CLASS_NAME_SEED;
      private static char KEY_CHAR;
      private static long KEY_LONG;
      private static int KEY_INT;
      /**
       * Set by dispose and polled by the drain loop, which then stops emitting and clears the
       * buffered state.
       */
      private volatile boolean disposed;
      /**
       * Holds the Maybe's success value when it arrived while another thread was emitting;
       * published through the volatile write of otherState = 1 that follows it.
       */
      T singleItem;
      /**
       * Written before the work counter is raised, so a drain pass that sees the raise also sees
       * the flag.
       */
      private volatile boolean mainDone;
      /**
       * Created lazily by onNext only when the fast path is busy; the main source is the single
       * producer, which is why a single-producer queue suffices.
       */
      private volatile SimpleQueue<T> queue;
      /**
       * State of the Maybe side: 0 while pending, 1 while a success value waits in singleItem, 2
       * once that value was emitted or the Maybe completed empty; completion requires 2.
       */
      volatile int otherState;
      final Observer<? super T> downstream;
      /**
       * Holds the main source's Disposable; isDisposed reports only this reference.
       */
      final AtomicReference<Disposable> mainDisposable;
      final OtherObserver<T> otherObserver;
      /**
       * Collects the first error from either side; later errors make addThrowable return false and
       * go to the global error plugin instead.
       */
      final AtomicThrowable errors;

      static {
         NAME_SEED = 214;
         CLASS_NAME_BYTES = new byte[]{};
         CLASS_NAME_SEED = 155;
         KEY_CHAR = '\u648f';
         KEY_LONG = 5637391587091686236L;
         KEY_INT = -1067441316;
      }

      /**
       * The OtherObserver is created here and shares this instance, so both sources update the
       * same counter, queue and error holder.
       */
      MergeWithObserver(Observer<? super T> downstream) {
         this.downstream = downstream;
         this.mainDisposable = new AtomicReference<>();
         this.otherObserver = new OtherObserver<>(this);
         this.errors = new AtomicThrowable();
      }

      @Override
      public final void onSubscribe(Disposable source) {
         // Stores the main upstream's Disposable; if dispose already ran, the helper disposes the
         // incoming one instead.
         DisposableHelper.write(this.mainDisposable, source);
      }

      /**
       * Emits directly when no other emission is running; otherwise buffers the value and lets
       * whichever thread owns the counter emit it.
       */
      @Override
      public final void onNext(T value) {
         // Fast path: the counter moves from 0 to 1 only when nobody is emitting, so this thread
         // may call downstream.onNext without queueing.
         if(this.compareAndSet(0, 1)) {
            this.downstream.onNext(value);
            // A result of zero means no other signal arrived during the emission; anything else,
            // e.g. OtherObserver raising the counter to 2 while onNext ran, leaves 1 and falls
            // through to drain.
            if(this.decrementAndGet() == 0) {
               return;
            }
         } else {
            SimpleQueue<T> pending = this.queue;
            if(pending == null) {
               // The queue is sized by Observable.bufferSize(), as used elsewhere in the library.
               pending = new SpscArrayQueue<>(Observable.bufferSize());
               this.queue = pending;
            }
            // The value is queued before the counter is raised, so the drain pass that the raise
            // triggers or extends can already poll it.
            pending.offer(value);
            // A prior value other than zero means another thread is inside drain; it sees the
            // extra count and loops again to pick this value up.
            if(this.getAndIncrement() != 0) {
               return;
            }
         }
         // Reached with the counter still held by this thread, from either path, so drain becomes
         // the sole emitter.
         this.drain();
      }

      @Override
      public final void onError(Throwable e) {
         // Only the first error is recorded; the Maybe is then disposed so it stops contributing,
         // and drain delivers the error downstream.
         if(ExceptionHelper.addThrowable(this.errors, e)) {
            DisposableHelper.dispose(this.otherObserver);
            // The error is delivered by whichever thread is draining; a thread already inside
            // drain sees the error on its next pass.
            if(this.getAndIncrement() == 0) {
               this.drain();
            }
            return;
         }
         // A second error cannot reach the downstream, which has already been terminated, so it is
         // handed to the global error handler.
         ErrorPlugin.onError(e);
      }

      @Override
      public final void onComplete() {
         // The flag alone does not complete the downstream: drain also waits for an empty queue
         // and otherState 2.
         this.mainDone = true;
         if(this.getAndIncrement() == 0) {
            this.drain();
         }
      }

      /**
       * Reports the state of the main subscription; the Maybe side is disposed together with it by
       * dispose and by error handling.
       */
      @Override
      public final boolean isDisposed() {
         return DisposableHelper.isDisposed(this.mainDisposable.get());
      }

      @Override
      public final void dispose() {
         // Raised before the upstreams are disposed, so a concurrent drain stops at its next loop
         // check.
         this.disposed = true;
         DisposableHelper.dispose(this.mainDisposable);
         DisposableHelper.dispose(this.otherObserver);
         // If no drain is running, the buffered values are dropped here; otherwise the active
         // drain clears them when it leaves its loop.
         if(this.getAndIncrement() == 0) {
            this.queue = null;
            this.singleItem = null;
         }
      }

      /**
       * Single-emitter loop. Callers must hold the counter (have raised it from zero); missed
       * starts at 1 for that claim. The check block at the start runs first and throws on
       * mismatch, before any emission.
       */
      final void drain() {
         try {
            // Integrity check: the stored result is reused until it is older than the allowed interval.
            Object[] checkResult;
            // Exiting through break stale recomputes the check result; reaching the end of the
            // inner block reuses the cached result and jumps past the recomputation with break
            // checked.
            checked: {
               stale: {
                  try {
                     int offset = ImageFormat.getBitsPerPixel(0) + 80;
                     int count = MotionEvent.axisFromString("") + 4;
                     long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                     // Reads a static long field reflectively; -1 marks that no result has been
                     // stored yet.
                     long lastCheck = ((Class)ClassResolver.resolve(offset, count,
                           (char)(7597
                           - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1))))
                           .getField(decodeName((byte)(NAME_BYTES[43] - 1), (byte)NAME_BYTES[11], (byte)(-NAME_BYTES[6]))).getLong(null);
                     if(lastCheck == -1L) {
                        break stale;
                     }
                     // The cached result stays valid while the stored long plus 1889 is not below
                     // the value returned by the reflected no-argument method.
                     long nextCheck = lastCheck + 1889L;
                     char[] classData = {};
                     char[] classState = {};
                     int classShift = android.os.Process.getThreadPriority(0) + 20 >> 6;
                     char classKey = (char)(ViewConfiguration.getMaximumFlingVelocity() >> 16);
                     char[] classSeed = {};
                     Object[] className = new Object[1];
                     // The class name and method name for the comparison are produced by decrypt
                     // into one-element arrays and then looked up reflectively.
                     decrypt(classData, classState, classShift, classKey, classSeed, className);
                     Class<?> resolvedClass = Class.forName((String)className[0]);
                     char[] methodData = {};
                     char[] methodState = {};
                     int methodShift = -1781894320 - TextUtils.indexOf("", "", 0);
                     char methodKey = (char)(Drawable.resolveOpacity(0, 0) + 28702);
                     char[] methodSeed = {};
                     Object[] methodName = new Object[1];
                     decrypt(methodData, methodState, methodShift, methodKey, methodSeed, methodName);
                     if(nextCheck < ((Long)resolvedClass.getDeclaredMethod((String)methodName[0]).invoke(null)).longValue()) {
                        break stale;
                     }
                  } catch (Exception e) {
                     // Any reflective failure in the freshness test is turned into an unchecked
                     // RuntimeException without a cause.
                     throw new RuntimeException();
                  }
                  int cachedOffset = (ViewConfiguration.getJumpTapTimeout() >> 16) + 79;
                  float complexFloat = TypedValue.complexToFloat(0);
                  Class cachedClass = (Class)ClassResolver.resolve(cachedOffset,
                        (complexFloat > 0.0F ? 1 : complexFloat == 0.0F ? 0 : -1) + 3,
                        (char)(7597 - View.combineMeasuredStates(0, 0)));
                  byte[] nameBytes = NAME_BYTES;
                  byte first = (byte)nameBytes[43];
                  byte second = (byte)nameBytes[9];
                  // Cached path: the stored Object[] holds two single-element int arrays, the
                  // actual value at index 0 and the expected value at index 1.
                  checkResult = (Object[])cachedClass.getField(decodeName(first, second, (byte)(second | 0xa))).get(null);
                  break checked;
               }
               Object checker;
               try {
                  int checkerOffset = Color.alpha(0) + 107;
                  double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                  // Recomputation path: instantiates a resolved class through its no-argument
                  // constructor and passes that instance to a reflected static method that yields
                  // the expected int.
                  checker = ((Class)ClassResolver.resolve(checkerOffset,
                        16
                        - (decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1),
                        (char)(24748 - View.MeasureSpec.makeMeasureSpec(0, 0)))).getDeclaredConstructor(null)
                        .newInstance(null);
               } catch (Throwable e) {
                  // Reflection wraps failures of the invoked code in an exception whose cause is
                  // the real error; the cause is rethrown when present so the caller sees the
                  // original throwable.
                  Throwable cause = e.getCause();
                  if(cause != null) {
                     throw cause;
                  }
                  throw e;
               }
               int expected;
               try {
                  Object[] checkerArgs = {checker};
                  expected = (Integer)((Class)ClassResolver.resolve(79
                        - TextUtils.indexOf("", "", 0, 0), 3 - Color.argb(0, 0, 0, 0),
                        (char)(7597 - (ViewConfiguration.getDoubleTapTimeout() >> 16))))
                        .getMethod(decodeName((byte)NAME_BYTES[9], (byte)(-NAME_BYTES[39]), (byte)NAME_BYTES[9]),
                        (Class)ClassResolver.resolve(TextUtils.indexOf("", '0', 0) + 83,
                        (byte)KeyEvent.getModifierMetaStateMask() + 10,
                        (char)((ViewConfiguration.getTapTimeout() >> 16) + 828))).invoke(null, checkerArgs);
               } catch (Throwable e) {
                  Throwable cause = e.getCause();
                  if(cause != null) {
                     throw cause;
                  }
                  throw e;
               }
               // A new result is built with the actual value set to 0 and the expected value taken
               // from the reflected call, then stored in the static field for later passes.
               checkResult = new Object[]{new int[1], new int[1]};
               ((int[])checkResult[0])[0] = 0;
               ((int[])checkResult[1])[0] = expected;
               Class resultClass = (Class)ClassResolver.resolve(79 - TextUtils.indexOf("", ""),
                     3 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                     (char)(TextUtils.getOffsetAfter("", 0) + 7597));
               byte[] nameBytes = NAME_BYTES;
               byte first = (byte)nameBytes[43];
               byte second = (byte)nameBytes[9];
               resultClass.getField(decodeName(first, second, (byte)(second | 0xa))).set(null, checkResult);
               long now;
               try {
                  char[] classData = {};
                  char[] classState = {};
                  int classShift = View.combineMeasuredStates(0, 0);
                  char classKey = (char)(ViewConfiguration.getPressedStateDuration() >> 16);
                  char[] classSeed = {};
                  Object[] className = new Object[1];
                  decrypt(classData, classState, classShift, classKey, classSeed, className);
                  Class<?> resolvedClass = Class.forName((String)className[0]);
                  char[] methodData = {};
                  char[] methodState = {};
                  int methodShift = -1781894320 - KeyEvent.normalizeMetaState(0);
                  char methodKey = (char)(28702 - Drawable.resolveOpacity(0, 0));
                  char[] methodSeed = {};
                  Object[] methodName = new Object[1];
                  decrypt(methodData, methodState, methodShift, methodKey, methodSeed, methodName);
                  // Obtains the current long from the reflected method so the cached result can be
                  // stamped.
                  now = ((Long)resolvedClass.getDeclaredMethod((String)methodName[0]).invoke(null)).longValue();
               } catch (Exception e) {
                  throw new RuntimeException();
               }
               Long checkTime = now;
               float maxVolume = AudioTrack.getMaxVolume();
               Class timeClass = (Class)ClassResolver.resolve(80
                     - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                     3 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                     (char)(7597 - ExpandableListView.getPackedPositionGroup(0L)));
               byte[] timeNameBytes = NAME_BYTES;
               // Writes the stamp into the same static long field that the freshness test reads,
               // so following drain calls reuse the stored result until it goes stale.
               timeClass.getField(decodeName((byte)(timeNameBytes[43] - 1), (byte)timeNameBytes[11], (byte)(-timeNameBytes[6]))).set(null, checkTime);
            }
            int expectedValue = ((int[])checkResult[1])[0];
            int actualValue = ((int[])checkResult[0])[0];
            // Throws before any emission when the two values differ; the exception message carries
            // the actual value.
            if(actualValue != expectedValue) {
               new ValueMismatch(actualValue, expectedValue, 4096);
               throw new RuntimeException(String.valueOf(actualValue));
            }
            Observer<? super T> actual = this.downstream;
            // Counts the work units this pass has accounted for; addAndGet(-missed) subtracts
            // exactly those, so units added by other threads in the meantime keep the loop
            // running.
            int missed = 1;
            while(!this.disposed) {
               // Errors take priority over buffered items: buffers are cleared and the error is
               // emitted even if queued values remain.
               if(this.errors.get() != null) {
                  this.singleItem = null;
                  this.queue = null;
                  actual.onError(ExceptionHelper.terminate(this.errors));
                  return;
               }
               int state = this.otherState;
               // A waiting Maybe value is emitted before the next queued main item, and state
               // moves to 2 first so the value cannot be emitted twice.
               if(state == 1) {
                  T item = this.singleItem;
                  this.singleItem = null;
                  this.otherState = 2;
                  actual.onNext(item);
                  state = 2;
               }
               // mainDone is read before polling: if it was already true and the poll then finds
               // nothing, no further main item can arrive, so completing is correct.
               boolean done = this.mainDone;
               SimpleQueue<T> pending = this.queue;
               Object value;
               if(pending != null) {
                  value = pending.poll();
               } else {
                  value = null;
               }
               int empty;
               if(value == null) {
                  empty = 1;
               } else {
                  empty = 0;
               }
               // Completion needs all three: the main source finished, nothing polled, and the
               // Maybe finished; e.g. main done with the Maybe still at state 0 keeps waiting.
               if(done && empty != 0 && state == 2) {
                  this.queue = null;
                  actual.onComplete();
                  return;
               }
               if(empty != 0) {
                  // With nothing to emit, this pass gives back its units; e.g. if onNext raised
                  // the counter from 1 to 2 meanwhile, the result is 1, so the loop runs again and
                  // polls that item.
                  missed = this.addAndGet(-missed);
                  if(missed == 0) {
                     return;
                  }
                  continue;
               }
               // Delivers one queued main item per loop pass, then rechecks disposal, errors and
               // the Maybe state before polling again.
               actual.onNext((T)value);
            }
            // Reached only after dispose; the buffers are released here because dispose skipped
            // that step while this drain was active.
            this.singleItem = null;
            this.queue = null;
         } catch (Throwable undeclared) {
            // Checked throwables from the reflective calls leave drain without being wrapped.
            throw rethrowUnchecked(undeclared);
         }
      }

      // Decodes an obfuscated string into result[0].
      static void decrypt(char[] encoded, char[] state, int shift, char key, char[] seed, Object[] result) {
         DecodeCursor decodeState = new DecodeCursor();
         char[] seedCopy = (char[])seed.clone();
         char[] stateCopy = (char[])state.clone();
         // The key is folded into the first seed slot and the shift added to the third state slot
         // before generation begins.
         seedCopy[0] = (char)(key ^ seedCopy[0]);
         stateCopy[2] += (char)shift;
         int length = encoded.length;
         char[] decoded = new char[length];
         decodeState.index = 0;
         while(decodeState.index < length) {
            // Both indices rotate through four slots; for index 0 the value slot is 2 and the next
            // slot is 3, for index 1 they are 3 and 0.
            int valueSlot = (decodeState.index + 2) % 4;
            int nextSlot = (decodeState.index + 3) % 4;
            // Each step combines the current seed slot, multiplied by 32718, with the state slot,
            // taking the remainder by 65535 as the new value and the quotient as the next state.
            decodeState.value = (char)((seedCopy[decodeState.index % 4] * 32718 + stateCopy[valueSlot]) % 65535);
            stateCopy[nextSlot] = (char)((seedCopy[nextSlot] * 32718 + stateCopy[valueSlot]) / 65535);
            seedCopy[nextSlot] = decodeState.value;
            int position = decodeState.index;
            char encodedChar = encoded[decodeState.index];
            // Each output char is the encoded char XORed with the freshly written seed slot and
            // with constants formed by XORing KEY_LONG, KEY_INT and KEY_CHAR against one mask.
            decoded[position] = (char)(int)(seedCopy[nextSlot] ^ encodedChar ^ (KEY_LONG ^ 0x4e3c09c7c060235cL)
                  ^ (int)(KEY_INT ^ 0x4e3c09c7c060235cL)
                  ^ (char)(int)(KEY_CHAR ^ 0x4e3c09c7c060235cL));
            decodeState.index++;
         }
         result[0] = new String(decoded);
      }

      // Decodes an obfuscated member name from NAME_BYTES.
      private static String decodeName(int lengthSeed, byte startSeed, short offsetSeed) {
         byte[] nameBytes = NAME_BYTES;
         int position = offsetSeed * 3 + 4;
         int size = lengthSeed * 3 + 4;
         int current = startSeed + 65;
         byte[] out = new byte[size];
         int index = -1;
         int last = size - 1;
         if(nameBytes == null) {
            // With the byte table present this branch is skipped; the loop then starts from
            // startSeed+65.
            current = position + -last + 2;
            index = -1;
            position++;
         }
         while(true) {
            index++;
            // The write happens before the end test, so exactly size bytes are produced; e.g.
            // lengthSeed 0 gives 4 bytes and reads 3 table entries.
            out[index] = (byte)current;
            if(index == last) {
               // The String(byte[], int) constructor uses 0 as the high byte, so each byte becomes
               // the char with its unsigned value.
               return new String(out, 0);
            }
            // Each following byte equals the previous one minus the table entry plus 2; e.g. 65
            // followed by a table entry of 2 gives 65 again.
            current = current + -nameBytes[position] + 2;
            position++;
         }
      }

      // Decodes an obfuscated class name from CLASS_NAME_BYTES into result[0].
      static void decrypt(short offsetSeed, short lengthSeed, byte startSeed, Object[] result) {
         byte[] classBytes = CLASS_NAME_BYTES;
         int size = 23 - lengthSeed * 7;
         int position = offsetSeed + 4;
         int current = startSeed + 97;
         byte[] out = new byte[size];
         int last = size - 1;
         int index;
         if(classBytes == null) {
            index = 0;
            current = current - position - 4;
         } else {
            index = 0;
         }
         while(true) {
            out[index] = (byte)current;
            int next = index + 1;
            if(index == last) {
               result[0] = new String(out, 0);
               return;
            }
            // The position is advanced before reading, so the first table entry used is at
            // offsetSeed+5.
            position++;
            byte step = classBytes[position];
            index = next;
            // Each following byte is the previous one minus the table entry minus 4.
            current = current - step - 4;
         }
      }

      /**
       * Because T is erased, the unchecked cast lets any Throwable, checked ones included, leave a
       * method that does not declare it; the RuntimeException return type lets callers write throw
       * at the call site.
       */
      private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
         throw (T)thrown;
      }

      /**
       * Receives the Maybe's signals and forwards them into the shared parent; its own
       * AtomicReference holds the Maybe's Disposable so the parent can dispose it directly.
       */
      static final class OtherObserver<T> extends AtomicReference<Disposable> implements MaybeObserver<T> {

         private static final long serialVersionUID = -2935427570954647017L;
         public static final byte[] ENCODED_BYTES_D = {};
         public static final int KEY_D;
         public static final byte[] ENCODED_BYTES_C;
         public static final int KEY_E;
         /**
          * Back-reference to the merging observer whose counter, queue, state and error holder are
          * updated from here.
          */
         private MergeWithObserver<T> parent;

         static {
            KEY_D = 224;
            ENCODED_BYTES_C = new byte[]{};
            KEY_E = 134;
         }

         OtherObserver(MergeWithObserver<T> parent) {
            this.parent = parent;
         }

         @Override
         public final void onSubscribe(Disposable source) {
            // Stores the Maybe's Disposable in this reference; if the parent already disposed it,
            // the incoming one is disposed instead.
            DisposableHelper.write(this, source);
         }

         /**
          * Runs its own result check first, then emits the value directly when nobody is emitting,
          * or parks it in singleItem for the draining thread.
          */
         @Override
         public final void onSuccess(T value) {
            try {
               MergeWithObserver<T> observer = this.parent;
               // Integrity check: the stored result is reused until it is older than the allowed interval.
               verification: {
                  Object[] checkResult;
                  loaded: {
                     // As in drain, break stale recomputes the result, while falling through reads
                     // the cached Object[] and leaves with break loaded.
                     stale: {
                        try {
                           long lastCheck = ((Class)ClassResolver.resolve(TextUtils.indexOf("", '0', 0, 0)
                                 + 100, (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 8,
                                 (char)(MotionEvent.axisFromString("") + 1)))
                                 .getField(decodeFieldName((byte)ENCODED_BYTES_C[25], (byte)ENCODED_BYTES_C[10], (byte)ENCODED_BYTES_C[25])).getLong(null);
                           // -1 in the reflected long field means no result is stored yet, so
                           // recomputation is forced.
                           if(lastCheck == -1L) {
                              break stale;
                           }
                           // The stored result is reused while the stored long plus 1957 is not
                           // below the reflected method's return value.
                           long nextCheck = lastCheck + 1957L;
                           char[] classData = {};
                           char[] classState = {};
                           float minVolume = AudioTrack.getMinVolume();
                           int classShift = minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1;
                           char classKey = (char)(android.os.Process.myPid() >> 22);
                           char[] classSeed = {};
                           Object[] className = new Object[1];
                           MergeWithObserver.decrypt(classData, classState, classShift, classKey, classSeed, className);
                           Class<?> resolvedClass = Class.forName((String)className[0]);
                           char[] methodData = {};
                           char[] methodState = {};
                           long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                           int methodShift = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)
                                 - 1781894320;
                           char methodKey = (char)(-16748514 - Color.rgb(0, 0, 0));
                           char[] methodSeed = {};
                           Object[] methodName = new Object[1];
                           MergeWithObserver.decrypt(methodData, methodState, methodShift, methodKey, methodSeed, methodName);
                           if(nextCheck < ((Long)resolvedClass.getDeclaredMethod((String)methodName[0]).invoke(null)).longValue()) {
                              break stale;
                           }
                        } catch (Exception e) {
                           throw new RuntimeException();
                        }
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        Class cachedClass = (Class)ClassResolver.resolve((scrollFriction > 0.0F ? 1
                              : scrollFriction == 0.0F ? 0 : -1) + 98,
                              7 - ExpandableListView.getPackedPositionChild(0L),
                              (char)(android.os.Process.myPid() >> 22));
                        byte[] memberBytes = ENCODED_BYTES_C;
                        checkResult = (Object[])cachedClass.getField(decodeFieldName((byte)memberBytes[32], (byte)(-memberBytes[25]), (byte)memberBytes[32])).get(null);
                        break loaded;
                     }
                     char[] providerData = {};
                     char[] providerState = {};
                     double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                     int providerShift = decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1;
                     char providerKey = (char)((ViewConfiguration.getScrollDefaultDelay() >> 16) + 58244);
                     char[] providerSeed = {};
                     Object[] providerResult;
                     Object[] providerName = providerResult = new Object[1];
                     MergeWithObserver.decrypt(providerData, providerState, providerShift, providerKey, providerSeed, providerResult);
                     // The recomputation first obtains a Context from a reflected static method
                     // and switches to its application context when one is returned.
                     Class<?> providerClass = Class.forName((String)providerName[0]);
                     char[] getterData = {};
                     char[] getterState = {};
                     float complexFloat = TypedValue.complexToFloat(0);
                     int getterShift = complexFloat > 0.0F ? 1 : complexFloat == 0.0F ? 0 : -1;
                     float pointLength = PointF.length(0.0F, 0.0F);
                     char getterKey = (char)((pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 49207);
                     char[] getterSeed = {};
                     Object[] getterName = new Object[1];
                     MergeWithObserver.decrypt(getterData, getterState, getterShift, getterKey, getterSeed, getterName);
                     Context context = (Context)providerClass.getMethod((String)getterName[0]).invoke(null, (Object[])null);
                     if(context != null) {
                        context = context.getApplicationContext();
                     }
                     // Without a Context the whole check is skipped and the value is emitted
                     // normally.
                     if(context == null) {
                        break verification;
                     }
                     int expected;
                     try {
                        // The parent observer is passed to a reflected static method that returns
                        // the expected int.
                        Object[] lookupArgs = {observer};
                        byte lookupLength = (byte)MergeWithObserver.CLASS_NAME_BYTES[9];
                        byte lookupStart = (byte)(-MergeWithObserver.CLASS_NAME_BYTES[32]);
                        Object[] lookupClassName = new Object[1];
                        MergeWithObserver.decrypt((short)36, lookupLength, lookupStart, lookupClassName);
                        Class<?> lookupClass = Class.forName((String)lookupClassName[0]);
                        byte methodLength = (byte)MergeWithObserver.CLASS_NAME_BYTES[9];
                        byte methodStart = (byte)(-MergeWithObserver.CLASS_NAME_BYTES[1]);
                        Object[] lookupMethodName = new Object[1];
                        MergeWithObserver.decrypt((short)21, methodLength, methodStart, lookupMethodName);
                        // The method is looked up with one Object parameter, matching the
                        // single-element argument array.
                        expected = (Integer)lookupClass.getMethod((String)lookupMethodName[0], Object.class).invoke(null, lookupArgs);
                     } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if(cause != null) {
                           throw cause;
                        }
                        throw e;
                     }
                     try {
                        // The check call takes the Context, the expected int and the constant 4,
                        // and returns the Object[] holding the actual and expected arrays.
                        Object[] checkArgs = new Object[3];
                        checkArgs[2] = 4;
                        checkArgs[1] = expected;
                        checkArgs[0] = context;
                        byte classOffset = (byte)ENCODED_BYTES_D[16];
                        byte classLength = (byte)classOffset;
                        Class<?> checkClass = Class.forName(decodeClassName(classOffset, classLength, (byte)(classLength - 1)));
                        byte methodOffset = (byte)(ENCODED_BYTES_D[16] - 1);
                        String checkMethod = decodeClassName(methodOffset, (byte)methodOffset, (byte)ENCODED_BYTES_D[16]);
                        // The first parameter type is resolved from a decoded class name; the
                        // other two are int, matching the argument types above.
                        Class[] parameterTypes = new Class[3];
                        byte typeOffset = (byte)MergeWithObserver.CLASS_NAME_BYTES[7];
                        byte typeLength = (byte)MergeWithObserver.CLASS_NAME_BYTES[25];
                        Object[] typeName = new Object[1];
                        MergeWithObserver.decrypt(typeOffset, typeLength, (byte)typeLength, typeName);
                        parameterTypes[0] = Class.forName((String)typeName[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        checkResult = (Object[])checkClass.getMethod(checkMethod, parameterTypes).invoke(null, checkArgs);
                     } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if(cause != null) {
                           throw cause;
                        }
                        throw e;
                     }
                     int resultOffset = 99 - (android.os.Process.myTid() >> 22);
                     float complexFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                     Class resultClass = (Class)ClassResolver.resolve(resultOffset,
                           (complexFraction > 0.0F ? 1 : complexFraction == 0.0F ? 0 : -1) + 8,
                           (char)Color.blue(0));
                     byte[] memberBytes = ENCODED_BYTES_C;
                     // The new result is stored in the static field read by the cached path, so
                     // later successes skip recomputation while it stays fresh.
                     resultClass.getField(decodeFieldName((byte)memberBytes[32], (byte)(-memberBytes[25]), (byte)memberBytes[32])).set(null, checkResult);
                     long now;
                     try {
                        char[] clockData = {};
                        char[] clockState = {};
                        int absoluteGravity = Gravity.getAbsoluteGravity(0, 0);
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        char clockKey = (char)(1
                              - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
                        char[] clockSeed = {};
                        Object[] clockResult;
                        Object[] clockName = clockResult = new Object[1];
                        MergeWithObserver.decrypt(clockData, clockState, absoluteGravity, clockKey, clockSeed, clockResult);
                        Class<?> clockClass = Class.forName((String)clockName[0]);
                        char[] nowData = {};
                        char[] nowState = {};
                        int nowShift = ExpandableListView.getPackedPositionChild(0L) - 1781894319;
                        char nowKey = (char)(28702 - (ViewConfiguration.getEdgeSlop() >> 16));
                        char[] nowSeed = {};
                        Object[] nowName = new Object[1];
                        MergeWithObserver.decrypt(nowData, nowState, nowShift, nowKey, nowSeed, nowName);
                        now = ((Long)clockClass.getDeclaredMethod((String)nowName[0]).invoke(null)).longValue();
                     } catch (Exception e) {
                        throw new RuntimeException();
                     }
                     Long checkTime = now;
                     Class timeClass = (Class)ClassResolver.resolve(Gravity.getAbsoluteGravity(0, 0) + 99,
                           (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 8,
                           (char)ExpandableListView.getPackedPositionGroup(0L));
                     byte[] timeBytes = ENCODED_BYTES_C;
                     // Stamps the stored result with the current reflected value; the freshness
                     // test compares against this field.
                     timeClass.getField(decodeFieldName((byte)timeBytes[25], (byte)timeBytes[10], (byte)timeBytes[25])).set(null, checkTime);
                  }
                  int expectedValue = ((int[])checkResult[1])[0];
                  int actualValue = ((int[])checkResult[0])[0];
                  // On mismatch the result array is passed to two reflected report methods before
                  // throwing; their results only fill a local list.
                  if(actualValue != expectedValue) {
                     List list = new ArrayList<>();
                     Object firstReport;
                     try {
                        Object[] reportArgs = {checkResult};
                        firstReport = ((Class)ClassResolver.resolve(View.combineMeasuredStates(0, 0) + 1209,
                              34 - Color.argb(0, 0, 0, 0), (char)(-1 - TextUtils.lastIndexOf("", '0', 0, 0))))
                              .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, reportArgs);
                     } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if(cause != null) {
                           throw cause;
                        }
                        throw e;
                     }
                     list.add(firstReport);
                     Object secondReport;
                     try {
                        Object[] reportArgs = {checkResult};
                        int reportOffset = View.getDefaultSize(0, 0) + 1209;
                        float minVolume = AudioTrack.getMinVolume();
                        secondReport = ((Class)ClassResolver.resolve(reportOffset,
                              34 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                              (char)ExpandableListView.getPackedPositionGroup(0L)))
                              .getMethod("write", Object[].class).invoke(null, reportArgs);
                     } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if(cause != null) {
                           throw cause;
                        }
                        throw e;
                     }
                     list.add(secondReport);
                     // The thrown message carries the actual value, as in drain.
                     throw new RuntimeException(String.valueOf(actualValue));
                  }
               }
               // Fast path: with the counter taken from 0 to 1, the value goes straight downstream
               // and state 2 records that the Maybe is done.
               if(observer.compareAndSet(0, 1)) {
                  observer.downstream.onNext(value);
                  observer.otherState = 2;
               } else {
                  observer.singleItem = value;
                  observer.otherState = 1;
                  // Another thread is draining and will emit singleItem once it sees state 1 on
                  // its next pass.
                  if(observer.getAndIncrement() != 0) {
                     return;
                  }
               }
               // Reached in both paths with the counter held; drain releases the unit, or
               // completes the downstream if the main source already finished with an empty queue.
               observer.drain();
            } catch (Throwable undeclared) {
               throw rethrowUnchecked(undeclared);
            }
         }

         @Override
         public final void onError(Throwable e) {
            MergeWithObserver<T> observer = this.parent;
            // The first error disposes the main source and is delivered by drain; later errors go
            // to the global handler.
            if(ExceptionHelper.addThrowable(observer.errors, e)) {
               DisposableHelper.dispose(observer.mainDisposable);
               if(observer.getAndIncrement() == 0) {
                  observer.drain();
               }
               return;
            }
            ErrorPlugin.onError(e);
         }

         @Override
         public final void onComplete() {
            MergeWithObserver<T> observer = this.parent;
            // An empty Maybe counts as finished, so the downstream completes once the main source
            // does.
            observer.otherState = 2;
            if(observer.getAndIncrement() == 0) {
               observer.drain();
            }
         }

         // Decodes an obfuscated field name from ENCODED_BYTES_C.
         private static String decodeFieldName(short lengthSeed, short offsetSeed, int startSeed) {
            int current = 119 - startSeed * 54;
            byte[] memberBytes = ENCODED_BYTES_C;
            int size = lengthSeed * 26 + 5;
            int position = offsetSeed + 4;
            byte[] out = new byte[size];
            int index = -1;
            int last = size - 1;
            if(memberBytes == null) {
               int start;
               position = start = position;
               current = last + start + 2;
            }
            while(true) {
               // The position is advanced before use, so the first table entry read is at
               // offsetSeed+5.
               position++;
               index++;
               out[index] = (byte)current;
               if(index == last) {
                  return new String(out, 0);
               }
               // Each following byte is the previous one plus the table entry plus 2.
               current = current + memberBytes[position] + 2;
            }
         }

         // Decodes an obfuscated class or method name from ENCODED_BYTES_D.
         private static String decodeClassName(byte offsetSeed, short lengthSeed, short startSeed) {
            int size = lengthSeed * 52 + 5;
            int position = 60 - offsetSeed * 56;
            byte[] classBytes = ENCODED_BYTES_D;
            int current = startSeed * 22 + 97;
            byte[] out = new byte[size];
            int index;
            if(classBytes == null) {
               index = 0;
               current = position++ + size;
            } else {
               index = 0;
            }
            while(true) {
               int next = index + 1;
               out[index] = (byte)current;
               // The test uses the incremented index, so exactly size bytes are written before
               // returning.
               if(next == size) {
                  return new String(out, 0);
               }
               byte step = classBytes[position];
               position++;
               index = next;
               // Each following byte is the previous one plus the table entry, with no extra
               // offset.
               current += step;
            }
         }

         /**
          * Same unchecked rethrow as in the parent, used by onSuccess so reflective checked
          * exceptions escape unwrapped.
          */
         private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
            throw (T)thrown;
         }
      }
   }
}
