package okio

import java.io.IOException
import java.util.zip.CRC32
import java.util.zip.Deflater

/**
 * A [Sink] to compress written bytes into the gzip format.
 */
class GzipSink(sink: Sink) : Sink {
  /** True once this sink has been closed. */
  private var closed = false

  private val bufferedSink = RealBufferedSink(sink)

  /** The deflater used to compress the gzipped bytes. */
  @get:JvmName("deflater")
  val deflater = Deflater(Deflater.DEFAULT_COMPRESSION, true)

  /**
   * Passing true as the second Deflater argument selects raw deflate with no zlib wrapper. Gzip
   * supplies its own header and trailer instead.
   */
  private val deflaterSink = DeflaterSink(bufferedSink, deflater)

  /** The CRC of the uncompressed bytes. This is written into the gzip trailer. */
  private val crc = CRC32()

  init {
    bufferedSink.buffer.apply {
      // Emit the GZIP file header, a 10 byte structure.
      writeShort(0x1f8b) // ID1 and ID2: gzip file header magic number.
      writeByte(0x08) // CM: Compression Method "deflate".
      writeByte(0x00) // FLG: No flags.
      writeInt(0x00) // MTIME: No modification time available.
      writeByte(0x00) // XFLS: No extra flags.
      writeByte(0x00) // OS: Default OS.
    }
  }

  /** Updates [crc] with the bytes in `source[0..byteCount)`. */
  private fun updateCrc(source: Buffer, byteCount: Long) {
    var processed = 0L
    // byteCount is above 0 here and source holds at least byteCount bytes, so head and every
    // needed next are non-null.
    var segment: Segment = source.head!!
    while (processed < byteCount) {
      val pos = segment.pos
      val limit = segment.limit
      val length = minOf(byteCount - processed, (limit - pos).toLong()).toInt()
      crc.update(segment.data, pos, length)
      processed += length.toLong()
      segment = segment.next!!
    }
  }

  /** Emits the gzip footer with the CRC and size. */
  private fun writeFooter() {
    bufferedSink.writeIntLe(crc.value.toInt()) // CRC of original data.
    // Only the low 32 bits are written. Gzip stores the input size modulo 2^32.
    bufferedSink.writeIntLe(deflater.bytesRead.toInt()) // Length of original data.
  }

  @Throws(IOException::class)
  override fun write(source: Buffer, byteCount: Long) {
    require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
    if (byteCount == 0L) return
    // The CRC must be read before deflaterSink.write, because that call consumes the bytes from
    // source.
    updateCrc(source, byteCount)
    deflaterSink.write(source, byteCount)
  }

  @JvmName("-deprecated_deflater")
  @Deprecated(
    message = "moved to val",
    replaceWith = ReplaceWith(expression = "deflater"),
    level = DeprecationLevel.ERROR,
  )
  fun deflater(): Deflater = deflater

  @Throws(IOException::class)
  override fun close() {
    if (closed) return

    // If our close goes through we need to emit the footer. But even if it doesn't (because we get an
    // IOException from deflaterSink.finishDeflate()), always close the deflater and the unzipped sink to avoid
    // resource leaks.
    var exception: Throwable? = null
    // The footer must follow finishDeflate, so the trailer comes after the last compressed bytes.
    try {
      deflaterSink.finishDeflate()
      writeFooter()
    } catch (ex: Throwable) {
      exception = ex
    }

    try {
      deflater.end()
    } catch (ex: Throwable) {
      if (exception == null) exception = ex
    }

    try {
      bufferedSink.close()
    } catch (ex: Throwable) {
      if (exception == null) exception = ex
    }

    // closed is set even when a step failed, so a second close returns without retrying. The first
    // failure is the one thrown.
    closed = true

    if (exception != null) throw exception
  }

  @Throws(IOException::class)
  override fun flush() = deflaterSink.flush()

  override fun timeout(): Timeout = bufferedSink.timeout()
}
