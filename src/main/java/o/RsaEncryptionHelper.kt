/*
 * Groups three unrelated helpers in one class. As an AsyncFunction, apply checks a surface list,
 * turning a null entry or an empty list into a failed future and passing a valid list through
 * unchanged. The companion parses a Base64 RSA public key and encrypts text with OAEP, logging and
 * rethrowing failures. It also provides a Compose gesture loop that runs a block once per gesture
 * and waits until every pointer is up before the next one.
 */
package o

import android.util.Base64
import androidx.camera.core.impl.DeferrableSurface
import androidx.compose.ui.input.pointer.PointerEventPass
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.CancellationException
import javax.crypto.Cipher
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive
import androidx.camera.camera2.internal.SynchronizedCaptureSession as SessionHandle
import androidx.camera.core.impl.utils.futures.AsyncFunction as ListMapper
import androidx.camera.core.impl.utils.futures.Futures
import androidx.compose.ui.input.pointer.AwaitPointerEventScope as EventScope
import androidx.compose.ui.input.pointer.PointerInputScope as GestureScope
import com.google.common.util.concurrent.ListenableFuture
import shared.Logger as CrashLogger

class RsaEncryptionHelper() :
    ListMapper<List<DeferrableSurface?>, List<DeferrableSurface?>> {

    @JvmField
    var session: SessionHandle? = null

    /**
     * Must line up index by index with the list given to apply, because a null at position i is
     * reported with surfaces[i].
     */
    @JvmField
    var surfaces: List<DeferrableSurface>? = null

    constructor(session: SessionHandle?, surfaces: List<DeferrableSurface>?) : this() {
        this.session = session
        this.surfaces = surfaces
    }

    override fun apply(from: List<DeferrableSurface?>?): ListenableFuture<List<DeferrableSurface?>> {
        // A null argument throws NullPointerException here instead of producing a failed future.
        val list = from!!
        // A null entry stands for a surface that was closed before the session could open
        if (list.contains(null)) {
            // Only the first null is reported; for example, input [a, null, null] fails with
            // surfaces[1].
            val surface = surfaces!![list.indexOf(null)]
            return Futures.immediateFailedFuture(DeferrableSurface.SurfaceClosedException("Surface closed", surface))
        }
        if (list.isEmpty()) {
            return Futures.immediateFailedFuture(IllegalArgumentException("Unable to open capture session without surfaces"))
        }
        // On success, the same list object is returned inside an already completed future.
        return Futures.immediateFuture(list)
    }

    companion object {
        private const val TAG: String = "RSAEncryptionUtil"

        @JvmStatic
        @Throws(Exception::class)
        fun parsePublicKey(base64String: String?): PublicKey {
            try {
                // Base64.decode throws IllegalArgumentException on malformed input, and neither
                // catch below logs that case.
                val keyBytes: ByteArray = Base64.decode(base64String, Base64.DEFAULT)
                val keySpec = X509EncodedKeySpec(keyBytes)
                val kf = KeyFactory.getInstance("RSA")
                return kf.generatePublic(keySpec)
            } catch (e: NoSuchAlgorithmException) {
                CrashLogger.log(
                    TAG,
                    e.toString()
                )
                // Both caught failures are logged and rethrown unchanged, so callers still see the
                // original exception type.
                throw e
            } catch (e: InvalidKeySpecException) {
                CrashLogger.log(
                    TAG,
                    e.toString()
                )
                throw e
            }
        }

        @JvmStatic
        @Throws(Exception::class)
        fun encrypt(text: String, publicKey: PublicKey?): ByteArray {
            try {
                // OAEP with SHA-1 limits the plaintext size: a 2048-bit key fits at most 256 -
                // 2*20 - 2 = 214 bytes, and longer input makes doFinal throw.
                val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding")
                cipher.init(Cipher.ENCRYPT_MODE, publicKey)
                // Kotlin's toByteArray encodes as UTF-8, so the byte count, not the character
                // count, must fit that limit.
                return cipher.doFinal(text.toByteArray())
            } catch (e: Exception) {
                CrashLogger.log(
                    TAG,
                    e.message
                )
                // Any failure is logged by its message, which may be null, and then rethrown.
                throw e
            }
        }

        /**
         * Runs [block] once per gesture while the coroutine stays active, waiting for all
         * pointers to be lifted before the next gesture starts.
         */
        @JvmStatic
        suspend fun GestureScope.forEachGesture(block: suspend GestureScope.() -> Unit) {
            // The context is captured once, so the loop condition and the catch both test the same
            // job.
            val context = coroutineContext
            while (context.isActive) {
                try {
                    block(this)
                    // Waiting here means the next block call never starts while a pointer from the
                    // previous gesture is still down.
                    awaitPointerEventScope { awaitAllPointersUp() }
                } catch (e: CancellationException) {
                    if (!context.isActive) {
                        // If the job itself is no longer active, this is a real cancellation and
                        // must propagate; otherwise only the current gesture ended.
                        throw e
                    }
                    // The gesture was cancelled; wait until every pointer is up before looping again
                    awaitPointerEventScope { awaitAllPointersUp() }
                }
            }
        }

        private fun EventScope.allPointersUp(): Boolean {
            // Also true when changes is empty, because any returns false for an empty list.
            return !currentEvent.changes.any { it.pressed }
        }

        /** Suspends until no pointer of the current event is pressed. */
        @JvmStatic
        suspend fun EventScope.awaitAllPointersUp() {
            // Returns without suspending when the current event already has no pressed pointer.
            if (allPointersUp()) {
                return
            }
            do {
                // Reads events in the Final pass; the loop ends on the first event that has no
                // pressed change.
                val event = awaitPointerEvent(PointerEventPass.Final)
            } while (event.changes.any { it.pressed })
        }
    }
}
