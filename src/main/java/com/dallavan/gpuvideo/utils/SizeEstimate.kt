/*
 * Groups the bitrates, duration and resulting byte size, raw and formatted, of one estimate.
 */
package com.dallavan.gpuvideo.utils

data class SizeEstimate(
        val videoBitrateBps: Long,
        val audioBitrateBps: Long,
        val totalBitrateBps: Long,
        val durationSec: Double,
        val sizeBytes: Long,
        val sizePretty: String
)
