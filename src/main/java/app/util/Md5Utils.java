/*
 * Hashes the UTF-8 bytes of a string with one shared MD5 digest and returns uppercase hex. The
 * digest is created once, at class load. If MD5 is unavailable the digest stays null and md5
 * returns an empty string, as it does for a null or empty input.
 */
package app.util;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    private static final MessageDigest md5Digest = createMd5Digest();
    private static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    private Md5Utils() {
    }

    public static String md5(String string) {
        if (md5Digest == null || TextUtils.isEmpty(string)) {
            return "";
        }
        final byte[] bytes = string.getBytes(Charset.forName("UTF-8"));
        final byte[] hash;
        // 共享的MessageDigest不是线程安全的
        synchronized (Md5Utils.class) {
            // digest() also resets the shared instance, so each call starts clean; the lock covers
            // the whole hash of one string.
            hash = md5Digest.digest(bytes);
        }
        if (hash == null || hash.length == 0) {
            return null;
        }
        final char buffer[] = new char[hash.length << 1];
        for (int i = 0, index = 0; i < hash.length; i++) {
            int hashInt = hash[i];
            // hash[i] is sign-extended into an int, and masking with 0xF0 before the shift keeps
            // the index in 0..15; the byte 0xA3 gives "A3".
            buffer[index++] = HEX_CHARS[(hashInt & 0xF0) >> 4];
            buffer[index++] = HEX_CHARS[hashInt & 0x0F];
        }
        return new String(buffer);
    }

    private static MessageDigest createMd5Digest() {
        MessageDigest instance = null;
        try {
            instance = MessageDigest.getInstance("md5");
        } catch (NoSuchAlgorithmException nse) {
            instance = null;
        }
        return instance;
    }
}
