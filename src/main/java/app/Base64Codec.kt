package app

import okio.ByteString.read.AudioAttributesCompatParcelizer

/**
 * Base64 encoding with the standard alphabet; decoding accepts both the standard and the URL-safe alphabet.
 */
object Base64Codec {

  /**
   * Indexed in encode by 6-bit values from 0 to 63.
   */
  private val encodeMap = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
          .AudioAttributesCompatParcelizer().IconCompatParcelizer

  init {
    // URL-safe alphabet, built but not kept.
    "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_"
          .AudioAttributesCompatParcelizer()
  }

  @JvmStatic
  fun decode(data: String): ByteArray? {
    // Ignore trailing '=' padding and whitespace from the input.
    var limit = data.length
    // Only trailing characters are trimmed. For "ab==\n" the limit becomes 2, and whitespace
    // before that point is skipped in the main loop.
    while (limit > 0) {
      val c = data[limit - 1]
      if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
        break
      } else {
        limit--
      }
    }

    // If the input includes whitespace, this output array will be longer than necessary.
    val out = ByteArray((limit * 6L / 8L).toInt())
    var outCount = 0
    var inCount = 0

    var word = 0
    for (pos in 0 until limit) {
      val c = data[pos]

      // '-' and '_' decode like '+' and '/'. An '=' before the trimmed end, or any other
      // character, makes the method return null.
      val bits: Int = when (c) {
        in 'A'..'Z' -> c - 'A'
        in 'a'..'z' -> c - 'a' + 26
        in '0'..'9' -> c - '0' + 52
        '+', '-' -> 62
        '/', '_' -> 63
        '\n', '\r', ' ', '\t' -> continue
        else -> return null
      }

      // Append this char's 6 bits to the word.
      word = (word shl 6) or bits

      inCount++

      // For every 4 chars of input, we accumulate 24 bits of output. Emit 3 bytes.
      if (inCount % 4 == 0) {
        // toByte keeps only the low 8 bits, so older bits still held above bit 23 of word never
        // reach the output.
        out[outCount++] = (word shr 16).toByte()
        out[outCount++] = (word shr 8).toByte()
        out[outCount++] = word.toByte()
      }
    }

    when (inCount % 4) {
      1 ->
        // We read 1 char followed by "===". But 6 bits is a truncated byte!
        // Fail.
        return null
      2 -> {
        // We read 2 chars followed by "==". Emit 1 byte with 8 of those 12
        // bits.
        word = word shl 12
        out[outCount++] = (word shr 16).toByte()
      }
      3 -> {
        // We read 3 chars, followed by "=". Emit 2 bytes for 16 of those 18
        // bits.
        word = word shl 6
        out[outCount++] = (word shr 16).toByte()
        out[outCount++] = (word shr 8).toByte()
      }
    // If we have no unprocessed chars, it was a well-formed input. Drop extra
    // bits off the end.
    }

    // Copy the bytes into the output array if necessary.
    return when {
      // No copy is made when the input held no whitespace or padding and its length was a multiple
      // of 4.
      outCount == out.size -> out
      else -> out.copyOf(outCount)
    }
  }

  @JvmStatic
  fun encode(data: ByteArray): String {
    val map = encodeMap

    // Four input bytes give (4 + 2) / 3 * 4 = 8 characters. An empty input gives an empty string.
    val out = ByteArray((data.size + 2) / 3 * 4)

    // 3 bytes encode to 4 chars. Output is always a multiple of 4 characters.
    val end = data.size - data.size % 3
    var i = 0
    var index = 0
    while (i < end) {
      val byte0 = data[i++].toInt()
      val byte1 = data[i++].toInt()
      val byte2 = data[i++].toInt()
      // Infix calls evaluate left to right, so this is (byte0 and 0xff) shr 2. Masking first
      // removes the sign extension of negative bytes.
      out[index++] = map[(byte0 and 0xff shr 2)]
      out[index++] = map[(byte0 and 0x03 shl 4) or (byte1 and 0xff shr 4)]
      out[index++] = map[(byte1 and 0x0f shl 2) or (byte2 and 0xff shr 6)]
      out[index++] = map[(byte2 and 0x3f)]
    }

    when (data.size - end) {
      1 -> {
        // 1 byte left. Pad with "==".
        val byte0 = data[i].toInt()
        out[index++] = map[byte0 and 0xff shr 2]
        out[index++] = map[byte0 and 0x03 shl 4]
        out[index++] = '='.toByte()
        out[index] = '='.toByte()
      }
      2 -> {
        // 2 bytes left. Pad with "=".
        val byte0 = data[i].toInt()
        val byte1 = data[i + 1].toInt()
        out[index++] = map[byte0 and 0xff shr 2]
        out[index++] = map[(byte0 and 0x03 shl 4) or (byte1 and 0xff shr 4)]
        out[index++] = map[byte1 and 0x0f shl 2]
        out[index] = '='.toByte()
      }
    }

    // Every output byte is ASCII, so decoding as UTF-8 gives one character per byte.
    return String(out, Charsets.UTF_8)
  }
}
