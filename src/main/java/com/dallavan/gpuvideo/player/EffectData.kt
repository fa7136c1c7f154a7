package com.dallavan.gpuvideo.player

import com.dallavan.gpuvideo.egl.filter.BaseFilter

/**
 * Lớp đại diện cho dữ liệu của một hiệu ứng trong video
 *
 * Lớp này lưu trữ các thông tin cần thiết để áp dụng hiệu ứng lên video:
 * - Thời gian bắt đầu và kết thúc của hiệu ứng
 * - Bộ lọc GPU dùng để xử lý hiệu ứng
 *
 * @property startTime Thời điểm bắt đầu áp dụng hiệu ứng
 * @property endTime Thời điểm kết thúc áp dụng hiệu ứng
 * @property filter Bộ lọc GPU được sử dụng để áp dụng hiệu ứng lên video
 */
data class EffectData(
    var startTime: Long,
    var endTime: Long,
    val filter: BaseFilter
)
