/*
 * Builds the description of one MP4 track from a MediaFormat. The constructor chooses audio
 * ("soun") or video ("vide") settings, fills a sample entry with codec configuration and passes it
 * to the track's TrackMuxer. For audio it writes a tagged descriptor chain (0x03 with nested 0x04,
 * 0x05 and 0x06) into byte buffers through an AudioSpecificConfig child box. For AVC video it
 * fills a decoder configuration record, reporting each field to FieldSetObserver before setting
 * it. timestamps() returns sampleIndices as longs, and Alignment hands out StartValueSelector as
 * the alignment function.
 */
package o

import android.media.MediaFormat
import androidx.camera.camera2.Camera2Config
import java.nio.ByteBuffer
import java.util.Date
import java.util.LinkedList
import kotlin.jvm.functions.Function2
import androidx.compose.ui.unit.IntRect as LoadingStart
import androidx.compose.ui.unit.IntSize as LoadingEnd

/**
 * All setup happens in the constructor, and both branches assign header and muxer, so those
 * lateinit fields are always set once construction succeeds; a missing MediaFormat key, an
 * unlisted sample rate or an unsupported descriptor makes the constructor throw.
 */
class Track @Throws(Exception::class) constructor(trackId: Int, mediaFormat: MediaFormat, audio: Boolean) {
    val samples: ArrayList<Sample> = ArrayList()
    val durations: ArrayList<Long> = ArrayList()
    /**
     * Stays null for audio tracks and starts as an empty list for video tracks; timestamps()
     * returns null in both of those cases.
     */
    var sampleIndices: LinkedList<Int>? = null
    val createdAt = Date()
    var handlerType = ""
    var volume = 0f
    /**
     * Expressed in timescale units: 1024 for audio, where the timescale is the sample rate, and
     * 3015 for video at 90000.
     */
    var frameDuration = 0L
    var trackId = 0L
    var timescale = 0
    var duration = 0L
    var height = 0
    var width = 0
    var enabled: Boolean = false
    lateinit var header: NamedHeaderBox
    lateinit var muxer: TrackMuxer

    init {
        this.trackId = trackId.toLong()

        duration = 0
        enabled = true
        if (audio) {
            durations.add(1024)
            frameDuration = 1024
            volume = 1f
            // Audio timing uses the sample rate as its clock, so at 44100 a 1024 frame lasts about
            // 23.2 ms.
            timescale = mediaFormat.getInteger("sample-rate")
            handlerType = "soun"
            header = AudioSampleEncoder()
            muxer = TrackMuxer()
            val audioSampleEntry =
                AudioSampleEntry("")
            audioSampleEntry.channelCount = mediaFormat.getInteger("channel-count")
            audioSampleEntry.sampleRate = mediaFormat.getInteger("sample-rate").toLong()
            audioSampleEntry.init()
            audioSampleEntry.sampleSize = 16
            val childBox = AudioSpecificConfig()

            val decoderConfig = DecoderConfig()
            decoderConfig.objectType = 0
            val configDescriptor =
                ConfigCallback()
            configDescriptor.value = 2

            decoderConfig.callback = configDescriptor

            val esConfig =
                ElementaryStreamConfig()
            esConfig.objectTypeId = 0x40
            esConfig.streamType = 5
            esConfig.bufferSizeDb = 1536

            val maxBitrate: Long = 0x17700
            esConfig.maxBitrate = maxBitrate

            val avgBitrate: Long = 0x17700
            esConfig.avgBitrate = avgBitrate

            val sampleRateConfig = SampleRateConfig()

            sampleRateConfig.type = 2
            // The !! makes rates missing from sampleRateIndices throw NullPointerException, e.g.
            // 44000; 44100 maps to 4.
            sampleRateConfig.indexHigh = sampleRateIndices[audioSampleEntry.sampleRate.toInt()]!!
            sampleRateConfig.indexLow = audioSampleEntry.channelCount

            esConfig.sampleRateConfig = sampleRateConfig

            decoderConfig.esConfig = esConfig

            // The second byte is size() - 2 cut to one byte, so a value above 255 would wrap.
            // Every later put into buf must fit within size(), or ByteBuffer throws
            // BufferOverflowException.
            val buf = ByteBuffer.allocate(decoderConfig.size())
            buf.put(0x03.toByte())
            buf.put((decoderConfig.size() - 2).toByte())

            DescriptorWriter.write(buf, decoderConfig.objectType)
            // Kotlin infix operators group left to right, so this packs hasA into bit 7, hasB into
            // bit 6, hasC into bit 5 and the low five bits of typeCode below them; hasA 1, hasB 0,
            // hasC 0 and typeCode 3 give 0x83.
            buf.put(
                (decoderConfig.hasA shl 7 or (decoderConfig.hasB shl 6) or
                        (decoderConfig.hasC shl 5) or (decoderConfig.typeCode and 0x1F) and 0xFF).toByte()
            )
            // The optional fields follow in the same order as their flag bits, and each appears
            // only when its flag is nonzero.
            if (decoderConfig.hasA > 0) {
                DescriptorWriter.write(buf, decoderConfig.lengthA)
            }
            if (decoderConfig.hasB > 0) {
                buf.put(decoderConfig.codeA.toByte())
                buf.put(Camera2Config.AudioAttributesCompatParcelizer(decoderConfig.extraCount))
                buf.put(0x00.toByte())
            }
            if (decoderConfig.hasC > 0) {
                DescriptorWriter.write(buf, decoderConfig.lengthB)
            }

            val descriptor2 = decoderConfig.esConfig

            val buf2 = ByteBuffer.allocate(descriptor2.size())
            buf2.put(0x04.toByte())
            buf2.put((descriptor2.size() - 2).toByte())

            buf2.put(descriptor2.objectTypeId.toByte())
            // streamType 5 and dependsOn 0 give (5 shl 2) or 0 or 1 = 21, i.e. 0x15, with the low
            // bit always set.
            buf2.put(
                (descriptor2.streamType shl 2 or (descriptor2.dependsOn shl 1) or 1 and 0xFF).toByte()
            )
            // The buffer size is limited to 24 bits: the part above the low byte goes to
            // DescriptorWriter.write and the low byte follows, so 1536 splits into 6 and 0.
            val bufferSize = descriptor2.bufferSizeDb and 0xFFFFFF
            DescriptorWriter.write(buf2, bufferSize shr 8)
            buf2.put(bufferSize.toByte())
            // Both bitrates are written as 4-byte big-endian ints; 0x17700 is 96000.
            buf2.putInt(descriptor2.maxBitrate.toInt())
            buf2.putInt(descriptor2.avgBitrate.toInt())

            val descriptor = descriptor2.sampleRateConfig
            if (descriptor != null) {
                val bb: ByteBuffer
                // Only type 2 can be written: the 4-byte buffer holds tag 0x05, length 2, then 13
                // bits from BitWriter (5 for type, 4 for indexHigh and 4 for indexLow), which fit
                // in the remaining two bytes.
                if (descriptor.type == 0x02) {
                    bb = ByteBuffer.allocate(4)
                    // type
                    bb.put(0x05.toByte())

                    if (descriptor.type != 2) {
                        throw (UnsupportedOperationException("can't serialize that yet"))
                    }
                    bb.put(2.toByte())

                    val bw = BitWriter(bb)

                    bw.write(descriptor.type, 5)
                    bw.write(descriptor.indexHigh, 4)
                    // indexHigh 0x0F would need an explicit frequency field that this writer has
                    // no code for, so it throws after the index has already been written to bb.
                    if (descriptor.indexHigh == 0x0F) {
                        throw (UnsupportedOperationException("can't serialize that yet"))
                    }
                    bw.write(descriptor.indexLow, 4)
                } else {
                    throw (UnsupportedOperationException("can't serialize that yet"))
                }
                buf2.put(bb.array())
            }
            val descriptor3 = decoderConfig.callback
            // Three bytes: tag 0x06, length 1 and the callback value, which is 2 here.
            val buf3 = ByteBuffer.allocate(3)
            buf3.put(0x06.toByte())
            buf3.put(1.toByte())
            buf3.put(descriptor3.value.toByte())

            // The nested descriptors are appended after the decoder header fields, 0x04 first and
            // then 0x06.
            buf.put(buf2.array())
            buf.put(buf3.array())

            // The filled config goes into the child box, the child box writes into buf, and it is
            // attached to the sample entry before the muxer receives that entry.
            childBox.write(decoderConfig)
            childBox.writeTo(buf)

            audioSampleEntry.write(childBox)
            muxer.write(audioSampleEntry)

        } else {
            // 3015 ticks at 90000 per second is about 33.5 ms per frame, roughly 29.85 frames per
            // second.
            durations.add(3015L)
            frameDuration = 3015L
            this.width = mediaFormat.getInteger("width")
            this.height = mediaFormat.getInteger("height")
            this.timescale = 90000
            sampleIndices = LinkedList<Int>()
            handlerType = "vide"
            header = VideoSampleEncoder()
            muxer = TrackMuxer()
            // Only AVC and "video/mp4v" produce a sample entry; for any other type the muxer gets
            // none. A null mime type throws NullPointerException at the !! in the second test.
            val mediaMime = mediaFormat.getString("mime")

            if (MediaFormat.MIMETYPE_VIDEO_AVC == mediaMime) {
                val videoSampleEntry =
                    VisualSampleEntry("")
                videoSampleEntry.init()
                videoSampleEntry.depth = 0x18
                videoSampleEntry.frameCount = 1
                videoSampleEntry.hRes = 72.0
                videoSampleEntry.vRes = 72.0
                videoSampleEntry.width = this.width
                videoSampleEntry.height = this.height

                val avcConfig = AvcDecoderConfigurationRecord()

                // Every field set on the record is first reported to the field-set observer.
                if (mediaFormat.getByteBuffer("") != null) {
                    val csd0 = ArrayList<ByteArray>()
                    val csd0bb = mediaFormat.getByteBuffer("")!!
                    // The first four bytes of each buffer are skipped, and the copy holds only
                    // what follows them.
                    csd0bb.position(4)
                    val csd0b = ByteArray(csd0bb.remaining())
                    // ByteBuffer.get(ByteArray) copies all remaining bytes into the array and
                    // advances the buffer's position.
                    csd0bb[csd0b]
                    csd0.add(csd0b)

                    val csd1 = ArrayList<ByteArray>()
                    val csd1bb = mediaFormat.getByteBuffer("")!!
                    csd1bb.position(4)
                    val csd1b = ByteArray(csd1bb.remaining())
                    csd1bb[csd1b]
                    csd1.add(csd1b)

                    // Each record field follows the same order: build the event with the setter,
                    // the record and the new value, pass it to FieldSetObserver, then assign the
                    // field.
                    val spsEvent = FieldSetEvents.create(
                        AvcDecoderConfigurationRecord.SPS_LIST_SETTER, avcConfig, avcConfig, csd0
                    )
                    FieldSetObserver.instance()
                    FieldSetObserver.onFieldSet(spsEvent)
                    avcConfig.record.spsList = csd0
                    val ppsEvent = FieldSetEvents.create(
                        AvcDecoderConfigurationRecord.PPS_LIST_SETTER, avcConfig, avcConfig, csd1
                    )
                    FieldSetObserver.instance()
                    FieldSetObserver.onFieldSet(ppsEvent)
                    avcConfig.record.ppsList = csd1
                }

                val ssd = FieldSetEvents.create(
                    AvcDecoderConfigurationRecord.VALUE13_SETTER, avcConfig, avcConfig, 13
                )
                FieldSetObserver.instance()
                FieldSetObserver.onFieldSet(ssd)
                avcConfig.record.value13 = 13
                val ssd2 = FieldSetEvents.create(
                    AvcDecoderConfigurationRecord.VALUE100_SETTER, avcConfig, avcConfig, 100
                )
                FieldSetObserver.instance()
                FieldSetObserver.onFieldSet(ssd2)
                avcConfig.record.value100 = 100
                val ssd3 = FieldSetEvents.create(
                    AvcDecoderConfigurationRecord.VALUE_NEG1A_SETTER, avcConfig, avcConfig, -1
                )
                FieldSetObserver.instance()
                FieldSetObserver.onFieldSet(ssd3)
                avcConfig.record.valueNeg1A = -1
                val ssd4 = FieldSetEvents.create(
                    AvcDecoderConfigurationRecord.VALUE_NEG1B_SETTER, avcConfig, avcConfig, -1
                )
                FieldSetObserver.instance()
                FieldSetObserver.onFieldSet(ssd4)
                avcConfig.record.valueNeg1B = -1
                val ssd5 = FieldSetEvents.create(
                    AvcDecoderConfigurationRecord.VALUE_NEG1C_SETTER, avcConfig, avcConfig, -1
                )
                FieldSetObserver.instance()
                FieldSetObserver.onFieldSet(ssd5)
                avcConfig.record.valueNeg1C = -1
                val ssd6 = FieldSetEvents.create(
                    AvcDecoderConfigurationRecord.VALUE1_SETTER, avcConfig, avcConfig, 1
                )
                FieldSetObserver.instance()
                FieldSetObserver.onFieldSet(ssd6)
                avcConfig.record.value1 = 1
                val ssd7 = FieldSetEvents.create(
                    AvcDecoderConfigurationRecord.VALUE3_SETTER, avcConfig, avcConfig, 3
                )
                FieldSetObserver.instance()
                FieldSetObserver.onFieldSet(ssd7)
                avcConfig.record.value3 = 3
                val ssd8 = FieldSetEvents.create(
                    AvcDecoderConfigurationRecord.VALUE0_SETTER, avcConfig, avcConfig, 0
                )
                FieldSetObserver.instance()
                FieldSetObserver.onFieldSet(ssd8)
                avcConfig.record.value0 = 0

                // The record must be attached before the entry is passed to the muxer.
                videoSampleEntry.write(avcConfig)
                muxer.write(videoSampleEntry)

            } else if (mediaMime!! == "video/mp4v") {
                val videoSampleEntry =
                    VisualSampleEntry("")
                videoSampleEntry.init()
                videoSampleEntry.depth = 0x18
                videoSampleEntry.frameCount = 1
                videoSampleEntry.hRes = 72.0
                videoSampleEntry.vRes = 72.0
                videoSampleEntry.width = this.width
                videoSampleEntry.height = this.height
                muxer.write(videoSampleEntry)
            }
        }
    }

    /**
     * Copies each index into a long, so [0, 3, 7] gives [0, 3, 7] as longs; returns null for audio
     * tracks and for video tracks that have no entries yet.
     */
    fun timestamps(): LongArray? {
        return if (sampleIndices == null || sampleIndices!!.isEmpty()) {
            null
        } else {
            val timestamps = LongArray(sampleIndices!!.size)
            for (i in 0 until sampleIndices!!.size) {
                timestamps[i] = sampleIndices!![i].toLong()
            }
            timestamps
        }
    }


    companion object {
        /**
         * Maps a sample rate in Hz to the index written into the 0x05 descriptor; the constructor
         * reads it with !!, so only these twelve rates are accepted.
         */
        private val sampleRateIndices: MutableMap<Int, Int> = object : HashMap<Int, Int>() {
            init {
                put(96000, 0x0)
                put(88200, 0x1)
                put(64000, 0x2)
                put(48000, 0x3)
                put(44100, 0x4)
                put(32000, 0x5)
                put(24000, 0x6)
                put(22050, 0x7)
                put(16000, 0x8)
                put(12000, 0x9)
                put(11025, 0xa)
                put(8000, 0xb)
            }
        }
    }

    /**
     * Referring to MidpointCalculator and DifferenceCalculator in init forces both objects to
     * initialize when Alignment does, which runs MidpointCalculator's initTables; the selector it
     * returns is always StartValueSelector.
     */
    object Alignment {
        private val selector: Function2<LoadingStart, LoadingEnd, Int> =
            StartValueSelector

        init {
            MidpointCalculator

            DifferenceCalculator

        }

        @JvmStatic
        fun selector(): Function2<LoadingStart, LoadingEnd, Int> {
            return selector
        }
    }
}
