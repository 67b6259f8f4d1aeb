/*
 * Adapts EncoderImpl.write to CallbackToFutureAdapter. When the adapter builds its future it calls
 * attachCompleter, which forwards the shared AtomicReference and the completer to
 * EncoderImpl.write and returns the result as the future's debug tag. The nested Remover holds an
 * encoder and a completer, and when run it calls remove with that completer on the encoder's
 * RemoteActionCompatParcelizer field.
 */
package o;

import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.atomic.AtomicReference;

public final class JobRemovingResolver
implements CallbackToFutureAdapter.Resolver {
    public final AtomicReference reference;

    public JobRemovingResolver(AtomicReference atomicReference) {
        this.reference = atomicReference;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) throws Exception {
        return EncoderImpl.write(this.reference, completer);
    }

    public static final class Remover
    implements Runnable {
        public final CallbackToFutureAdapter.Completer completer;
        public final EncoderImpl encoder;

        public Remover(EncoderImpl encoderImpl, CallbackToFutureAdapter.Completer completer) {
            this.encoder = encoderImpl;
            this.completer = completer;
        }

        @Override
        public final void run() {
            EncoderImpl encoderImpl = this.encoder;
            CallbackToFutureAdapter.Completer completer = this.completer;
            encoderImpl.RemoteActionCompatParcelizer.remove((Object)completer);
        }
    }
}
