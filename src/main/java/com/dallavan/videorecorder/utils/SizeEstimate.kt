/*
 * Bitrates, duration and the resulting raw and formatted size of one recording estimate.
 */
package com.dallavan.videorecorder.utils

data class SizeEstimate(
    val videoBitrateBps: Long,
    val audioBitrateBps: Long,
    val totalBitrateBps: Long,
    val durationSec: Double,
    val sizeBytes: Long,
    val sizePretty: String
)
