@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package buffer.util

import okio.SegmentedByteString

// Binary search over [fromIndex, toIndex); returns the index, or -(insertionPoint + 1) if absent.
internal fun IntArray.binarySearch(
  element: Int,
  fromIndex: Int,
  toIndex: Int
): Int {
  var low = fromIndex
  var high = toIndex - 1

  while (low <= high) {
    val mid = (low + high).ushr(1) // safe from overflows
    val midVal = this[mid]

    when {
      midVal < element -> low = mid + 1
      midVal > element -> high = mid - 1
      else -> return mid // key found
    }
  }
  return -(low + 1) // key not found
}

internal fun SegmentedByteString.segmentIndex(pos: Int): Int {
  return directory.binarySearch(pos + 1, 0, segments.size).let { if (it < 0) it.inv() else it }
}
