@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package buffer.util

import java.io.EOFException

import okio.Buffer
import okio.Options
import okio.Segment

internal val EMPTY = "".toByteArray()

/**
 * Returns true if the bytes starting at `segmentPos` in `segment`, continuing into the following
 * segments, are equal to `bytes[bytesOffset..bytesLimit)`.
 */
fun rangeEquals(
  segment: Segment,
  segmentPos: Int,
  bytes: ByteArray,
  bytesOffset: Int,
  bytesLimit: Int
): Boolean {
  var seg: Segment = segment
  var pos: Int = segmentPos
  var limit: Int = seg.limit
  var data: ByteArray = seg.data
  var i: Int = bytesOffset
  while (i < bytesLimit) {
    if (pos == limit) {
      seg = seg.next!!
      data = seg.data
      pos = seg.pos
      limit = seg.limit
    }
    if (data[pos] != bytes[i]) {
      return false
    }
    pos++
    i++
  }
  return true
}

@Throws(EOFException::class)
fun Buffer.readUtf8Line(newline: Long): String {
  return when {
    newline > 0 && this[newline - 1L] == '\r'.toByte() -> {
      // Read everything until '\r\n', then skip the '\r\n'.
      val result = readUtf8(newline - 1L)
      skip(2L)
      result
    }
    else -> {
      // Read everything until '\n', then skip the '\n'.
      val result = readUtf8(newline)
      skip(1L) // Skip the '\n'.
      result
    }
  }
}

/**
 * Returns the index of an option in `options` that is a prefix of this buffer, or -1 if there is none.
 * If the buffer runs out while a longer option could still match, returns -2 when `selectTruncated` is set.
 */
fun Buffer.selectPrefix(options: Options, selectTruncated: Boolean = false): Int {
  val head = this.head
  if (head == null) {
    return if (selectTruncated) -2 else -1
  }

  var s: Segment? = head
  var data: ByteArray = head.data
  var pos: Int = head.pos
  var limit: Int = head.limit

  val trie: IntArray = options.trie
  var triePos = 0
  var prefixIndex = -1

  navigateTrie@ while (true) {
    val scanOrSelect: Int = trie[triePos++]

    // (1) Remember the option, if any, that the bytes matched so far form completely.
    val possibleOption: Int = trie[triePos++]
    if (possibleOption != -1) {
      prefixIndex = possibleOption
    }

    // The buffer is exhausted.
    if (s == null) {
      break@navigateTrie
    }

    var nextStep: Int
    if (scanOrSelect < 0) {
      // (2) Scan: each following byte must match the trie in sequence.
      val trieLimit = triePos + -scanOrSelect
      while (true) {
        val selectByte = data[pos++].toInt() and 0xff
        if (selectByte != trie[triePos++]) {
          return prefixIndex
        }
        val scanComplete = triePos == trieLimit

        // Move on to the next segment once this one is used up.
        if (pos == limit) {
          s = s!!.next!!
          pos = s.pos
          data = s.data
          limit = s.limit
          if (s === head) {
            if (!scanComplete) {
              break@navigateTrie
            }
            s = null
          }
        }

        if (scanComplete) {
          nextStep = trie[triePos]
          break
        }
      }
    } else {
      // (3) Select: the next byte picks one of `scanOrSelect` branches.
      val selectByte = data[pos++].toInt() and 0xff
      val selectLimit = triePos + scanOrSelect
      while (true) {
        if (triePos == selectLimit) {
          return prefixIndex
        }
        if (selectByte == trie[triePos]) {
          nextStep = trie[triePos + scanOrSelect]
          break
        }
        triePos++
      }

      // Move on to the next segment once this one is used up.
      if (pos == limit) {
        s = s.next!!
        pos = s.pos
        data = s.data
        limit = s.limit
        if (s === head) {
          s = null
        }
      }
    }

    // (4) Navigate to the next trie node.
    if (nextStep >= 0) {
      return nextStep // Fully matched an option. Done!
    }
    triePos = -nextStep
  }

  // The buffer ran out before the trie did.
  return if (selectTruncated) -2 else prefixIndex
}
