/*
 * Provides two MP4/HEVC helpers. getMoovPosition walks the top-level boxes of a file by their size
 * headers until it meets the moov box, and reports how far into the file that box starts as a
 * whole percentage. getHevcLevels asks the platform codec list for the levels each HEVC decoder
 * supports. It returns their constant names, without duplicates, as a JSON array.
 */
package app.util;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.HashSet;

import org.json.JSONArray;

public final class Mp4Utils {
    //获取moov元素的位置（占文件长度的百分比）
    public static int getMoovPosition(File file) {
        // Returns -1 for a null, missing or empty file and for any exception while scanning.
        if (file == null || !file.exists()) {
            return -1;
        }
        long length = file.length();
        if (length <= 0) {
            return -1;
        }

        //进行扫描
        int position = -1;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            long count = 0;
            byte[] sizeBytes = new byte[8];

            // Each box begins with a 4-byte big-endian size and a 4-byte type; count holds the
            // file offset where the header just read starts.
            while (fis.read(sizeBytes) == 8) {
                long size =
                        ((sizeBytes[0] & 0xFFL) << 24)
                                | ((sizeBytes[1] & 0xFFL) << 16)
                                | ((sizeBytes[2] & 0xFFL) << 8)
                                | (sizeBytes[3] & 0xFFL);
                if (sizeBytes[4] == 'm'
                        && sizeBytes[5] == 'o'
                        && sizeBytes[6] == 'o'
                        && sizeBytes[7] == 'v') {
                    // Stopping here leaves count at the start offset of the moov box.
                    break;
                }
                long header = 8;
                if (size == 1) {
                    // Size 1: the real size is the 64-bit field after the type, in a 16-byte header.
                    if (fis.read(sizeBytes) != 8) {
                        // The file ended inside the 64-bit size field, so the walk stops at this
                        // box's start.
                        break;
                    }
                    size = ByteBuffer.wrap(sizeBytes).getLong();
                    header = 16;
                } else if (size == 0) {
                    // Size 0: the box runs to the end of the file.
                    size = length - count;
                }
                // The header bytes are already consumed, so only the rest of the box is skipped.
                long skip = size - header;
                if (skip > 0) {
                    long skipped = fis.skip(skip);
                    // A short skip means the file ended inside this box, so the loop stops with
                    // count at the box's start.
                    if (skipped < skip) {
                        break;
                    }
                }
                count += size;
            }
            // A moov box at byte 250 of a 1000-byte file gives 25. If no moov box is met, the
            // percentage shows how far the box walk got.
            position = (int) (count * 100f / length);
        } catch (Exception e) {
            position = -1;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
            }
        }
        return position;
    }

    /**
     * Takes the first int field whose name contains "HEVC" and "Level" (so no profile constant of
     * the same value) and whose value equals level. Falls back to the decimal number.
     */
    private static String getHevcLevelName(int level) {
        for (Field f : MediaCodecInfo.CodecProfileLevel.class.getFields()) {
            String name = f.getName();
            if (f.getType() == int.class && name.contains("HEVC") && name.contains("Level")) {
                try {
                    // getInt(null) reads the static constant; a field that cannot be read is
                    // skipped.
                    if (f.getInt(null) == level) {
                        return name;
                    }
                } catch (IllegalAccessException ignored) {
                    continue;
                }
            }
        }
        return String.valueOf(level);
    }

    public static JSONArray getHevcLevels() {
        // The set collapses names that several decoders, or several profiles, report for the same
        // level.
        HashSet<String> set = new HashSet<>();
        MediaCodecList list = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        MediaCodecInfo[] infos = list.getCodecInfos();
        for (MediaCodecInfo info : infos) {
            // 只看解码器
            if (!info.isEncoder()) {
                String[] types = info.getSupportedTypes();
                for (String type : types) {
                    if (type.equals(MediaFormat.MIMETYPE_VIDEO_HEVC)) {
                        MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_HEVC);
                        if (capabilities == null) {
                            continue;
                        }
                        // Only the level is kept and the profile is ignored, so a level listed
                        // under several profiles appears once.
                        for (MediaCodecInfo.CodecProfileLevel level : capabilities.profileLevels) {
                            set.add(getHevcLevelName(level.level));
                        }
                    }

                }
            }
        }
        JSONArray levels = new JSONArray();
        // HashSet has no defined iteration order, so the order of the array can vary between
        // calls.
        for (String s : set) {
            levels.put(s);
        }
        return levels;
    }
}
