/*
 * Wraps an LruJournal as a FileCache keyed by hashed URL strings, where each entry holds two
 * files: slot 0 for metadata and slot 1 for data. get and edit hash the URL, ask the journal and
 * wrap any result in Snapshot or Editor. Snapshot.edit and Editor.commit convert between those two
 * wrappers, so callers never handle journal types. A separate sink maps haptic kind values to View
 * feedback calls.
 */
package o

import android.view.HapticFeedbackConstants
import android.view.View
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8

class DiskCache(
    private val maxSize: Long,
    private val source: StoragePath,
    private val fileSystem: FileStorage,
    dispatcher: CoroutineDispatcher
) : FileCache {
    /**
     * Built from the same file system, directory and size limit, and every entry passes through
     * it.
     */
    private val journal = LruJournal(fileSystem, source, dispatcher, maxSize)

    override fun storage(): FileStorage = fileSystem

    @Throws(IOException::class)
    override fun get(urlString: String): FileCache.Snapshot? {
        val key = key(urlString)
        // A null from the journal means there is no readable entry, and that null is returned
        // unchanged.
        return journal.get(key)?.let(::Snapshot)
    }

    @Throws(IOException::class)
    override fun edit(urlString: String): FileCache.Editor? {
        val key = key(urlString)
        // Null is returned when the journal gives no editor for this key.
        return journal.edit(key)?.let(::Editor)
    }

    // Entries are stored under the hex SHA-256 of the UTF-8 key.
    private fun key(urlString: String): String {
        return urlString.encodeUtf8().sha256().hex()
    }

    class HapticIntSink(private val view: View) : IntSink {
        override fun accept(value: Int) {
            // A value that matches neither kind is ignored and produces no feedback.
            when {
                HapticFeedbackKind.areEqual(value, PlatformHapticKinds.longPress()) -> {
                    view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                }
                HapticFeedbackKind.areEqual(value, PlatformHapticKinds.textHandleMove()) -> {
                    view.performHapticFeedback(HapticFeedbackConstants.TEXT_HANDLE_MOVE)
                }
            }
        }
    }

    internal class Snapshot(private val entry: LruJournal.Snapshot) : FileCache.Snapshot {
        @Throws(IOException::class)
        override fun edit(): FileCache.Editor? {
            return entry.edit()?.let { Editor(it) }
        }

        override fun metadata(): StoragePath {
            // Index 0 is the metadata file and index 1 the data file, the same in Snapshot and in
            // Editor.
            return entry.file(0)
        }

        override fun data(): StoragePath {
            return entry.file(1)
        }

        /**
         * Close passes straight to the journal snapshot, so each snapshot must be closed after
         * use.
         */
        override fun close() {
            entry.close()
        }
    }

    internal class Editor(private val editor: LruJournal.Editor) : FileCache.Editor {
        @Throws(IOException::class)
        override fun commit(): FileCache.Snapshot? {
            // When commitAndGet gives null, commit also returns null instead of a snapshot.
            return editor.commitAndGet()?.let(::Snapshot)
        }

        @Throws(IOException::class)
        override fun metadata(): StoragePath {
            return editor.file(0)
        }

        @Throws(IOException::class)
        override fun data(): StoragePath {
            return editor.file(1)
        }

        @Throws(IOException::class)
        override fun abort() {
            // Ends the edit through complete with a false flag, whereas commit goes through
            // commitAndGet.
            editor.complete(false)
        }
    }
}
