@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package buffer.util

import okio.Buffer
import okio.ByteString

private const val REPLACEMENT_CHARACTER = '\ufffd'.code

internal val hexDigits = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7',
    '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

/**
 * Returns the number of UTF-16 chars in the first [codePointCount] code points of this UTF-8 array,
 * or -1 if those contain a control character other than a newline, or a replacement character.
 */
fun ByteArray.safeUtf8Length(codePointCount: Int): Int {
  return countSafeUtf8Chars(this, codePointCount)
}

val Char.hexDigitValue: Int
    get() = decodeHexDigit(this)

private fun decodeHexDigit(c: Char): Int {
  return when (c) {
    in '0'..'9' -> c - '0'
    in 'a'..'f' -> c - 'a' + 10
    in 'A'..'F' -> c - 'A' + 10
    else -> throw IllegalArgumentException("Unexpected hex digit: $c")
  }
}

private fun countSafeUtf8Chars(byteArray: ByteArray, codePointCount: Int): Int {
  val size = byteArray.size
  var i = 0
  var charCount = 0
  var codePointIndex = 0
  while (i < size) {
    val b0 = byteArray[i].toInt()
    val codePoint: Int
    val byteCount: Int
    if (b0 >= 0) {
      // One byte: 0xxxxxxx
      codePoint = b0
      byteCount = 1
    } else if (b0 shr 5 == -2) {
      // Two bytes: 110xxxxx 10xxxxxx
      byteCount = 2
      codePoint = if (size <= i + 1) {
        REPLACEMENT_CHARACTER
      } else {
        val b1 = byteArray[i + 1].toInt()
        if ((b1 and 0xc0) != 0x80) {
          REPLACEMENT_CHARACTER
        } else {
          val c = b1 xor 0x0f80 xor (b0 shl 6)
          // Reject overlong encodings.
          if (c < 0x80) REPLACEMENT_CHARACTER else c
        }
      }
    } else if (b0 shr 4 == -2) {
      // Three bytes: 1110xxxx 10xxxxxx 10xxxxxx
      byteCount = 3
      codePoint = if (size <= i + 2) {
        REPLACEMENT_CHARACTER
      } else {
        val b1 = byteArray[i + 1].toInt()
        val b2 = byteArray[i + 2].toInt()
        if ((b1 and 0xc0) != 0x80 || (b2 and 0xc0) != 0x80) {
          REPLACEMENT_CHARACTER
        } else {
          val c = b2 xor -0x1e080 xor (b1 shl 6) xor (b0 shl 12)
          // Reject overlong encodings and surrogates.
          if (c < 0x800 || c in 0xd800..0xdfff) REPLACEMENT_CHARACTER else c
        }
      }
    } else if (b0 shr 3 == -2) {
      // Four bytes: 11110xxx 10xxxxxx 10xxxxxx 10xxxxxx
      byteCount = 4
      codePoint = if (size <= i + 3) {
        REPLACEMENT_CHARACTER
      } else {
        val b1 = byteArray[i + 1].toInt()
        val b2 = byteArray[i + 2].toInt()
        val b3 = byteArray[i + 3].toInt()
        if ((b1 and 0xc0) != 0x80 || (b2 and 0xc0) != 0x80 || (b3 and 0xc0) != 0x80) {
          REPLACEMENT_CHARACTER
        } else {
          val c = b3 xor 0x381f80 xor (b2 shl 6) xor (b1 shl 12) xor (b0 shl 18)
          // Reject values beyond Unicode, surrogates and overlong encodings.
          if (c > 0x10ffff || c in 0xd800..0xdfff || c < 0x10000) REPLACEMENT_CHARACTER else c
        }
      }
    } else {
      // Not a valid UTF-8 lead byte.
      byteCount = 1
      codePoint = REPLACEMENT_CHARACTER
    }

    if (codePointIndex++ == codePointCount) {
      return charCount
    }
    // Newlines are allowed; other ISO control characters and the replacement character are not.
    if ((codePoint != '\n'.code && codePoint != '\r'.code &&
            (codePoint in 0..0x1f || codePoint in 0x7f..0x9f)) ||
        codePoint == REPLACEMENT_CHARACTER) {
      return -1
    }
    charCount += if (codePoint < 0x10000) 1 else 2
    i += byteCount
  }
  return charCount
}

fun ByteString.commonWrite(buffer: Buffer, offset: Int, byteCount: Int) {
  buffer.write(data, offset, byteCount)
}
