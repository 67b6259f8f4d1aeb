/*
 * Builds a ThemedSequenceHolder with an empty sequence under a fresh random UUID string, and adds
 * a callback interface for start, progress and stop.
 */
package o

import java.util.UUID
import kotlin.sequences.emptySequence

class EmptyThemedSequenceHolder : ThemedSequenceHolder(
        UUID.randomUUID().toString(), emptySequence()) {

    interface Callbacks {

        fun onStart()

        fun onProgress(cpuSamples: Long, memSamples: Long, avgFps: Float)

        fun onStop()

        fun getElapsed(): Long
    }
}
