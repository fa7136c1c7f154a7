package com.dallavan.gpuvideo.player

import android.util.Size
import kotlin.math.abs

/**
 * Chất lượng video được hỗ trợ bởi hệ thống:
 * - SD (Standard Definition): Chất lượng tiêu chuẩn, độ phân giải thấp
 * - HD (High Definition): Chất lượng cao, độ phân giải trung bình
 * - FHD (Full High Definition): Chất lượng cao hơn, độ phân giải đầy đủ
 * - QHD_2K: Chất lượng cao cấp, độ phân giải 2K
 * - UHD_4K: Chất lượng cao nhất, độ phân giải 4K
 */
enum class VideoQuality(val code: Int) {
    SD(4),
    HD(5),
    FHD(6),
    /**
     * Codes are not sequential: QHD_2K and UHD_4K take qhdCode (12) and uhdCode (8).
     */
    QHD_2K(qhdCode),
    UHD_4K(uhdCode);

    /**
     * Kiểm tra xem có kích thước video phù hợp với chất lượng này cho một tỷ lệ khung hình cụ thể hay không
     * @param choices Mảng các kích thước video được hỗ trợ
     * @param targetRatio Tỷ lệ khung hình mong muốn
     * @return true nếu có kích thước phù hợp, ngược lại là false
     */
    fun hasSizeForRatio(choices: Array<Size>, targetRatio: Double): Boolean {
        if (choices.isEmpty()) return false

        // Tìm tất cả các kích thước có tỷ lệ khung hình lệch không quá 3% so với tỷ lệ mong muốn
        val sizesWithSimilarRatio = choices.filter { size ->
            val ratioDiff = abs(size.aspectRatio() - targetRatio) / targetRatio * 100
            // The tolerance is relative. For a target of 16/9 ≈ 1.778, a size with ratio 1.80
            // differs by about 1.25% and passes.
            ratioDiff <= 3.0
        }

        if (sizesWithSimilarRatio.isEmpty()) return false

        val range = getSizeRange()

        // Chỉ cạnh dài hơn được so với khoảng độ phân giải của chất lượng
        return sizesWithSimilarRatio.any { size ->
            val longerSide = size.getLongerSide()
            // Bounds are contiguous across entries, so a longer side of 1920 (1920x1080 or
            // 1080x1920) matches only FHD (1367..2200).
            longerSide in range.min..range.max
        }
    }

    fun getSizeRange(): ResolutionBounds {
        return when (this) {
            SD -> ResolutionBounds(min = 480, max = 959)
            HD -> ResolutionBounds(min = 960, max = 1366)
            FHD -> ResolutionBounds(min = 1367, max = 2200)
            QHD_2K -> ResolutionBounds(min = 2201, max = 3200)
            UHD_4K -> ResolutionBounds(min = 3201, max = 4500)
        }
    }

    companion object {

        @JvmStatic
        fun fromCode(code: Int): VideoQuality {
            // Unknown codes fall back to HD.
            return findQualityByCode(code)
        }
    }
}
