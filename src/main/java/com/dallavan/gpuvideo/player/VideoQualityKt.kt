@file:JvmName("VideoQualityKt")

package com.dallavan.gpuvideo.player

import android.util.Size
import kotlin.math.max
import kotlin.math.min

/**
 * Các mã chất lượng video:
 * - qhdCode: Mã chất lượng 2K (Quad HD)
 * - uhdCode: Mã chất lượng 4K (Ultra HD)
 */
val qhdCode = 12
val uhdCode = 8

/**
 * Tính tỷ lệ khung hình (aspect ratio) của video: cạnh dài chia cho cạnh ngắn
 */
fun Size.aspectRatio(): Double {
    // Dividing the longer side by the shorter keeps the ratio at least 1 and independent of
    // orientation: 1920x1080 and 1080x1920 both give about 1.778.
    return getLongerSide().toDouble() / getShorterSide()
}

fun Size.getLongerSide(): Int {
    return max(width, height)
}

fun Size.getArea(): Long {
    // Widening before multiplying keeps large sizes from overflowing Int.
    return width.toLong() * height.toLong()
}

fun Size.getShorterSide(): Int {
    return min(width, height)
}

/**
 * Tìm chất lượng video tương ứng với mã chất lượng đã cho
 * @param code Mã chất lượng cần tìm
 * @return VideoQuality tương ứng, mặc định là HD nếu không tìm thấy
 */
fun findQualityByCode(code: Int): VideoQuality {
    return VideoQuality.entries.find { it.code == code } ?: VideoQuality.HD
}
