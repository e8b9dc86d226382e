package app.io

import m30.t_2

import z30.h_2

internal class HeaderReader(
  private val source: h_2
) {
  // Remaining number of bytes allowed for the whole header block
  private var byteCount = 256 * 1024L

  fun readHeaders(): t_2 {
    val builder = t_2.a_2()

    while (true) {
      val line = source.M(byteCount)
      byteCount -= line.length
      // A blank line ends the block and is not added.
      if (line.isEmpty()) break

      builder.b(line)
    }

    return builder.d()
  }
}
