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
    val width = getLongerSide()
    val height = getShorterSide()
    return width.toDouble() / height
}

fun Size.getLongerSide(): Int {
    val width = this.width
    val height = this.height
    val maxOf = max(width, height)
    return maxOf
}

fun Size.getArea(): Long {
    // Widening before multiplying keeps large sizes from overflowing Int.
    val width = this.width.toLong()
    val height = this.height.toLong()
    return width * height
}

fun Size.getShorterSide(): Int {
    val width = this.width
    val height = this.height
    val minOf = min(width, height)
    return minOf
}

/**
 * Tìm chất lượng video tương ứng với mã chất lượng đã cho
 * @param code Mã chất lượng cần tìm
 * @return VideoQuality tương ứng, mặc định là HD nếu không tìm thấy
 */
fun findQualityByCode(code: Int): VideoQuality {
    return VideoQuality.entries.find { it.code == code } ?: VideoQuality.HD
}
