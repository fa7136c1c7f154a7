package com.dallavan.gpuvideo.player

import com.dallavan.gpuvideo.drawer.StickerDrawer

/**
 * Lớp chứa dữ liệu và logic vẽ cho một sticker trong video
 *
 * Lớp này quản lý thời gian hiển thị và vẽ sticker lên video:
 * - Xác định thời gian bắt đầu và kết thúc hiển thị sticker
 * - Thực hiện vẽ sticker khi thời gian phù hợp
 * - Lưu vị trí và kích thước của sticker
 *
 * @property startOffset Thời điểm bắt đầu hiển thị sticker
 * @property endOffset Thời điểm kết thúc hiển thị sticker
 * @property stickerDrawer Đối tượng vẽ sticker
 * @property width Chiều rộng của sticker
 * @property height Chiều cao của sticker
 * @property viewPortX Tọa độ X của sticker trên màn hình
 * @property viewPortY Tọa độ Y của sticker trên màn hình
 */
data class StickerDrawerData(
    val startOffset: Long,
    val endOffset: Long,
    val stickerDrawer: StickerDrawer,
    val width: Int,
    val height: Int,
    val viewPortX: Int,
    val viewPortY: Int
) {
    /**
     * Vẽ sticker tại một thời điểm cụ thể
     * @param time Thời điểm hiện tại
     *
     * Logic vẽ:
     * - Kiểm tra xem thời điểm hiện tại có nằm trong khoảng thời gian hiển thị
     * - Nếu có, vẽ sticker lên màn hình với các thông số vị trí và kích thước
     */
    fun drawAtTime(time: Long) {
        // Both ends are inclusive, so the sticker is drawn at exactly startOffset and at exactly
        // endOffset. If startOffset exceeds endOffset, the range is empty and nothing is drawn.
        if (time in startOffset..endOffset) {
            // The size and viewport position are passed unchanged on every draw call.
            stickerDrawer.draw(width, height, viewPortX, viewPortY)
        }
    }
}
