/*
 * Shows participants, each a pair of an id (first) and a display name (second), as rows of a
 * RecyclerView. onCreateViewHolder inflates a row into a PaxViewHolder. onBindViewHolder fills its
 * binding: it builds a photo URL through a method loaded by reflection from the event's node URL
 * and eid, and starts an ImageLoader request whose PaxLoadListener handles failure. Row clicks go
 * to the companion onPaxClick, which opens a profile through the presenter's coroutine scopes.
 * PaxDiffCallback compares pairs for list updates, and areContentsTheSame first runs a state check
 * whose result is cached in static fields of a class loaded by reflection.
 */
package o

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.R
import com.prirero.android.databinding.RowVideoCallPaxBinding
import kotlinx.coroutines.launch
import o.ReflectionCache as HiddenClasses

/**
 * The tracker argument is neither stored nor used here; the public constructor fills it from
 * GestureTrackers.create(), so callers only pass the presenter.
 */
class PaxAdapter private constructor(private val press: EventPresenter, tracker: GestureTracker) : ListAdapter<Pair<String, String>, RecyclerView.ViewHolder>(PaxDiffCallback()) {

    constructor(press: EventPresenter) : this(
            press = press,
            tracker = GestureTrackers.create()
    )

    init {
        // Stable ids come from getItemId, which hashes the participant id, so a row keeps its id
        // across list submissions as long as its id string is unchanged.
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever returns PaxViewHolder instances.
        holder as PaxViewHolder

        with(getItem(position)) {
            // Inside with, this is the bound Pair, so the listener captures the item for this
            // position; a later bind of the same holder replaces the listener.
            holder.binding.root.setOnClickListener { PaxViewHolder.onPaxClick(this@PaxAdapter, this, it) }

            // The name placeholder goes into its loading state before the photo request;
            // PaxLoadListener takes it out again only when loading fails.
            holder.binding.paxNameImg.markLoading()

            val nodeUrl = press.session.event.nodeUrl
            val eid = press.session.event.eid
            // For a participant id "p7" the photo name passed on is "p7-photo".
            val photoName = "$first-photo"
            // The photo URL is built by a class resolved at runtime
            val url = try {
                (HiddenClasses.load((android.os.Process.getThreadPriority(0) + 20) shr 6,
                        32 - (KeyEvent.getMaxKeyCode() shr 16),
                        TextUtils.getOffsetBefore("", 0).toChar()) as Class<*>)
                        .getMethod("AudioAttributesCompatParcelizer", String::class.java, String::class.java,
                                String::class.java, String::class.java)
                        .invoke(null, nodeUrl, eid, photoName, "photo") as String
            } catch (e: Throwable) {
                // A reflective invoke wraps the callee's exception in an
                // InvocationTargetException; rethrowing its cause hands the callee's own failure
                // up to the caller.
                throw e.cause ?: e
            }

            // A new load starts on every bind, and the listener keeps this holder and item so that
            // failure text goes to the row that asked for it.
            ImageLoader.load(
                    url = url,
                    imageView = holder.binding.paxImg,
                    listener = PaxLoadListener(holder, this)
            )

            // The name text is set on every bind, whatever the photo load later reports.
            holder.binding.paxName.text = second
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PaxViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_video_call_pax, parent, false)
        )
    }

    override fun getItemId(position: Int): Long {
        // Example: id "a" has hashCode 97, so its item id is 97L; two ids whose hashes are equal
        // would share one item id.
        return getItem(position).first.hashCode().toLong()
    }

    class PaxViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: RowVideoCallPaxBinding = RowVideoCallPaxBinding.bind(view)

        companion object {
            // When the clicked id equals the session's own pid, openOwnProfile is launched in
            // press.scope and the method returns; any other id launches openProfile in
            // presenterScope with the name and the clicked view.
            fun onPaxClick(adapter: PaxAdapter, item: Pair<String, String>, it: View) {
                with(adapter) {
                    val pid = item.first
                    val name = item.second
                    if (press.session.event.pid == pid) {
                        press.scope.launch { press.openOwnProfile(pid) }
                        return
                    }
                    press.presenterScope.launch { press.openProfile(pid, name, it) }
                }
            }

        }
    }

    class PaxDiffCallback : DiffUtil.ItemCallback<Pair<String, String>>() {

        override fun areItemsTheSame(oldItem: Pair<String, String>, newItem: Pair<String, String>): Boolean {
            // Both id and name must match, so a participant whose name changes counts as a
            // different item and is removed and inserted rather than updated.
            return oldItem.first == newItem.first && oldItem.second == newItem.second
        }

        override fun areContentsTheSame(oldItem: Pair<String, String>, newItem: Pair<String, String>): Boolean {
            // The integrity state is cached and rebuilt when it is missing or too old
            val cacheValid = try {
                // The stamp is a static long read by reflection; the value -1 marks that no state
                // has been stored yet, which forces a rebuild.
                val stamp = (ProtectedClasses.load(-16777125 - Color.rgb(0, 0, 0),
                        8 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                        (43856 - (android.os.Process.myPid() shr 22)).toChar()) as Class<*>)
                        .getField(decodeName(KEY_BYTES[10].toShort(), (-KEY_BYTES[47]).toByte().toInt(), KEY_BYTES[6]))
                        .getLong(null)
                if (stamp == -1L) {
                    false
                } else {
                    val clock = Class.forName(decodeChars(Color.argb(0, 0, 0, 0), charArrayOf()))
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val sign = if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1
                    // The cached state stays usable while stamp + 1869 is at least the value
                    // returned by the static method called here; e.g. a stamp of 1000 stays valid
                    // up to a returned value of 2869.
                    stamp + 1869L >= (clock.getDeclaredMethod(decodeChars(sign, charArrayOf())).invoke(null) as Long)
                }
            } catch (e: Exception) {
                // Any exception while checking the stamp is replaced by a RuntimeException that
                // carries no cause.
                throw RuntimeException()
            }

            // The state array is read below at index 0 and 1 as IntArray and at index 2 as String;
            // either branch must yield that shape.
            val state: Array<Any?> = if (cacheValid) {
                val holder = ProtectedClasses.load(91 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                        9 - SystemClock.elapsedRealtimeNanos().compareTo(0L),
                        (43855 - TextUtils.indexOf("", '0', 0, 0)).toChar()) as Class<*>
                holder.getField(decodeName(KEY_SHIFT.toByte().toShort(), (-KEY_BYTES[46]).toByte().toInt(), KEY_BYTES[10]))
                        .get(null) as Array<Any?>
            } else {
                // The rebuild first gets an Int from a static method called by reflection with
                // this callback as its argument.
                val hash = try {
                    val owner = Class.forName(decodeClassName((NAME_SHIFT + 5).toByte(), (nameBytes[5] + 1).toByte(),
                            (-nameBytes[5]).toByte().toShort()))
                    val seed = nameBytes[5]
                    val size = (seed + 1).toByte()
                    owner.getMethod(decodeClassName(seed, size, size.toShort()), Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // That Int is passed to another static method, which returns the new state array;
                // it is then stored in the same static field that the valid branch reads.
                val fresh = try {
                    val minVolume = AudioTrack.getMinVolume()
                    val source = ProtectedClasses.load(View.MeasureSpec.getMode(0) + 91,
                            8 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                            ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 43856).toChar()) as Class<*>
                    val seed = KEY_BYTES[10]
                    source.getMethod(decodeName((KEY_SHIFT - 4).toByte().toShort(), seed.toInt(), (seed.toInt() or 0x1b).toByte()),
                            Int::class.javaPrimitiveType)
                            .invoke(null, hash) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (ProtectedClasses.load(91 - View.combineMeasuredStates(0, 0),
                        8 - TextUtils.getOffsetBefore("", 0),
                        (43856 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar()) as Class<*>)
                        .getField(decodeName(KEY_SHIFT.toByte().toShort(), (-KEY_BYTES[46]).toByte().toInt(), KEY_BYTES[10]))
                        .set(null, fresh)
                // The current value of the same clock becomes the new stamp, so calls within the
                // next 1869 units reuse the stored state instead of rebuilding it.
                val now = try {
                    val clock = Class.forName(decodeChars(View.MeasureSpec.makeMeasureSpec(0, 0), charArrayOf()))
                    clock.getDeclaredMethod(decodeChars(View.resolveSizeAndState(0, 0, 0), charArrayOf())).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ProtectedClasses.load(91 - (ViewConfiguration.getTouchSlop() shr 8),
                        (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 8,
                        (43855 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()) as Class<*>)
                        .getField(decodeName(KEY_BYTES[10].toShort(), (-KEY_BYTES[47]).toByte().toInt(), KEY_BYTES[6]))
                        .set(null, now)
                fresh
            }

            // Only the first element of each IntArray is compared.
            val expected = (state[1] as IntArray)[0]
            val actual = (state[0] as IntArray)[0]
            // A mismatch ends in an exception
            if (actual != expected) {
                ArrayList<String>().add(state[2] as String)
                val flags = IntArray(actual)
                val last = actual - 1
                flags[last] = 1
                Toast.makeText(null, flags[actual * last % 2 - 1], 1).show()
            }
            // This repeats the areItemsTheSame test, so any pair of items judged the same is also
            // judged to have equal contents.
            return oldItem.first == newItem.first && oldItem.second == newItem.second
        }

        companion object {
            val KEY_BYTES = byteArrayOf()
            const val KEY_SHIFT = 23
            private var nameBytes = byteArrayOf()
            const val NAME_SHIFT = 9
            private var charKey = 5441054568126272996L

            /**
             * The data is decoded with a key derived from charKey and seed. From index 4 on, each
             * char is then XORed with the char at position % 4 and with offset times that key. The
             * first four chars only serve as the mask and are dropped from the result.
             */
            private fun decodeChars(seed: Int, data: CharArray): String {
                val cipher = CharCipher()
                val chars = CharCipher.decode(charKey xor 0x1bd8c383114e4d56L, data, seed)
                cipher.position = 4
                while (cipher.position < chars.size) {
                    cipher.offset = cipher.position - 4
                    chars[cipher.position] = ((chars[cipher.position].code xor chars[cipher.position % 4].code).toLong()
                            xor cipher.offset * (charKey xor 0x1bd8c383114e4d56L)).toInt().toChar()
                    cipher.position++
                }
                return String(chars, 4, chars.size - 4)
            }

            /**
             * Builds size + 5 bytes: the first is seed * 2 + 65, and each later byte is the
             * previous one minus the table entry read just before it, plus 3; reading starts at
             * table index start + 4.
             */
            private fun decodeName(start: Short, size: Int, seed: Byte): String {
                val length = size + 5
                val table = KEY_BYTES
                val first = seed * 2 + 65
                var index = start + 4
                val out = ByteArray(length)
                var pos = -1
                val last = length - 1
                var value: Int
                var delta: Int
                if (table == null) {
                    delta = index
                    value = last
                } else {
                    pos++
                    out[pos] = first.toByte()
                    if (pos == last) {
                        // This java.lang.String constructor takes a high byte of 0, so each char
                        // is the byte's unsigned value.
                        return java.lang.String(out, 0).toString()
                    }
                    delta = table[index].toInt()
                    value = first
                }
                while (true) {
                    index++
                    value = value - delta + 3
                    pos++
                    out[pos] = value.toByte()
                    if (pos == last) {
                        break
                    }
                    delta = table[index].toInt()
                }
                return java.lang.String(out, 0).toString()
            }

            /**
             * Builds 16 - size * 2 bytes, e.g. 10 when size is 3. The first byte is seed + 105,
             * and each next byte adds the following table entry plus 2. Reading starts after index
             * offset + 4.
             */
            private fun decodeClassName(offset: Byte, size: Byte, seed: Short): String {
                val table = nameBytes
                var value = seed + 105
                val length = 16 - size * 2
                var index = offset + 4
                val buffer = ByteArray(length)
                var pos = 0
                if (table == null) {
                    value = value + length + 2
                }
                while (true) {
                    val next = pos + 1
                    buffer[pos] = value.toByte()
                    if (next == length) {
                        return java.lang.String(buffer, 0).toString()
                    }
                    index++
                    val step = table[index]
                    pos = next
                    value = value + step + 2
                }
            }
        }
    }
}
