/*
 * Two Long extensions turn byte counts into short size strings: formatFileSize always steps by
 * 1000, while formatByteCountWith picks 1000 or 1024 steps with matching unit names and a
 * caller-chosen locale.
 */
package com.dallavan.gpuvideo.utils

import java.util.Locale
import kotlin.math.abs

fun Long.formatFileSize(): String {
    val kb = 1000
    val mb = (kb * kb)
    val gb = mb * 1000L

    return when {
        // Any negative count also lands here, since it is below kb.
        this < kb -> "${this} b"
        this.toDouble() / kb < kb -> "%.1f Kb".format(
            Locale.US, this.toDouble() / kb
        )

        // For 1_500_000, 1500 Kb is not below 1000 but 1.5 Mb is, giving "1.50 Mb".
        this.toDouble() / mb < kb -> "%.2f Mb".format(
            Locale.US, this.toDouble() / mb
        )

        this.toDouble() / gb < kb -> "%.2f Gb".format(
            Locale.US, this.toDouble() / gb
        )

        else -> "%.2f Tb".format(
            Locale.US, this.toDouble() / (gb * kb)
        )
    }
}

fun Long.formatByteCountWith(
    withSi: Boolean = true,
    locale: Locale = Locale.US
): String {
    // Unit choice uses the magnitude only; the sign is put back just before printing.
    val bt: Double = if (this == Long.MIN_VALUE) Long.MAX_VALUE.toDouble() else abs(this.toDouble())

    val (k, units) = if (withSi) {
        1000.0 to arrayOf("B", "KB", "MB", "GB", "TB", "PB", "EB")
    } else {
        1024.0 to arrayOf("B", "KiB", "MiB", "GiB", "TiB", "PiB", "EiB")
    }

    if (bt < k) {
        return String.format(locale, "%d B", this)
    }

    var value = bt
    var unitIndex = 0

    // The loop stops at the last unit, so very large values stay in EB or EiB; 1536 with withSi
    // false divides once to 1.5 KiB.
    while (value >= k && unitIndex < units.lastIndex) {
        value /= k
        unitIndex++
    }
    // KB and KiB get one decimal and larger units two, so 1536 in binary prints "1.5 KiB".
    val decimal = if (unitIndex == 1) 1 else 2

    val formatted = if (this < 0) -value else value

    return String.format(locale, "%.${decimal}f %s", formatted, units[unitIndex])
}
