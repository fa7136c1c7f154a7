package com.dallavan.gpuvideo.player

/**
 * Thông tin về một sticker hoặc văn bản trong video editor
 *
 * Lớp này lưu trữ tất cả thông tin cần thiết để quản lý và hiển thị sticker/văn bản:
 * - Thông tin cơ bản (ID, đường dẫn, thời gian)
 * - Thông tin vị trí và kích thước
 * - Thông tin biến đổi (ma trận)
 *
 * @property id Định danh của sticker
 * @property path Đường dẫn đến file của sticker
 * @property startTime Thời điểm bắt đầu hiển thị
 * @property endTime Thời điểm kết thúc hiển thị
 * @property saveMatrix Ma trận biến đổi (dịch chuyển, xoay, tỉ lệ)
 * @property viewPortX Tọa độ X trên màn hình
 * @property viewPortY Tọa độ Y trên màn hình
 * @property isSticker true nếu là sticker
 * @property width Chiều rộng
 * @property height Chiều cao
 */
data class StickerInfo(
    val id: Int,
    val path: String,
    var startTime: Long,
    var endTime: Long,
    var saveMatrix: FloatArray = FloatArray(9),
    var viewPortX: Int = 0,
    var viewPortY: Int = 0,
    var isSticker: Boolean = true,
    var width: Int = 1080,
    var height: Int = 1080,
)
