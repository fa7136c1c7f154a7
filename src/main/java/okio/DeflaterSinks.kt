package okio

import java.util.zip.Deflater

/** Returns a sink that deflates written bytes with [deflater] and writes them to this sink. */
public fun Sink.deflate(deflater: Deflater = Deflater()): DeflaterSink = DeflaterSink(this, deflater)
