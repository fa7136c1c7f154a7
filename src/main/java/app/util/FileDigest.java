/*
 * Hashes a file's bytes with MD5, optionally followed by the bytes of an extra string, and returns
 * the digest as lowercase hex. computeFileMd5 streams the file in 1024-byte chunks into the
 * digest, then toHex turns the 16-byte result into 32 characters. A path that is not a regular
 * file, or any exception while reading, yields an empty string.
 */
package app.util;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

/**
 * 计算文件的摘要
 */
public final class FileDigest {

    /**
     * 计算文件的MD5摘要
     *
     * @param file 文件
     * @param key  附加在文件内容之后参与计算的字符串，可为空
     * @return 摘要
     */
    public static String computeFileMd5(File file, String key) {
        // 检测文件
        if (!file.isFile()) {
            return "";
        }
        MessageDigest digest;
        byte[] buffer = new byte[1024];

        try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(file))) {
            digest = MessageDigest.getInstance("MD5");
            int len;
            // 读取文件的字节码，然后丢给MessageDigest监视起来
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            // A null or empty key adds nothing, so it gives the same hash as the file alone.
            if (!TextUtils.isEmpty(key))
                digest.update(key.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            // 出现异常返回为空
            return "";
        }
        // 获取计算之后的摘要，这里获取的是原始的字节码，需要进一步转换
        byte[] bytes = digest.digest();
        // 转换成16进制的字符串
        return toHex(bytes);
    }

    /**
     * 将字节码转换成16进制的字符串
     *
     * @param bytes 原始字节码
     * @return 计算的结果
     */
    private static String toHex(byte[] bytes) {
        // 参数检测
        if (bytes == null || bytes.length <= 0) {
            return "";
        }
        char[] hex = {'0', '1', '2', '3', '4', '5', '6',
                '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        char[] chars = new char[bytes.length * 2];
        int i = 0;
        for (byte b : bytes) {
            // b is sign-extended to int before the shift, and the & 0xf keeps only the high
            // nibble; for the byte 0xA3 this writes 'a' and then '3'.
            chars[i++] = hex[b >>> 4 & 0xf];
            chars[i++] = hex[b & 0xf];
        }
        return new String(chars);
    }
}
