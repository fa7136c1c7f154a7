package com.dallavan.gpuvideo.utils;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Enum định nghĩa các kiểu mã hóa video.
 * <ul>
 * <li>{@link #H264}: Sử dụng codec H.264 (AVC) – phổ biến, tương thích rộng.</li>
 * <li>{@link #HEVC}: Sử dụng codec H.265 (HEVC) – nén tốt hơn H.264, cần thiết bị hỗ trợ.</li>
 * </ul>
 */
public enum VideoCodec {
    /**
     * H.264 – phổ biến và tương thích với hầu hết thiết bị.
     */
    H264,
    /**
     * H.265 (HEVC) – nén tốt hơn H.264, dùng khi cần chất lượng cao và tiết kiệm dung lượng.
     */
    HEVC,
    /**
     * getEntries and ordinal follow declaration order, so inserting a constant before this one
     * shifts AV1's ordinal.
     */
    AV1;

    private static final EnumEntries<VideoCodec> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<VideoCodec> getEntries() {
        return ENTRIES;
    }
}
