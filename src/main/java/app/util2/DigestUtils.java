/*
 * Computes message digests with one cached MessageDigest per algorithm name, shared under a single
 * lock, and renders byte arrays as lowercase hex.
 */
package app.util2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public final class DigestUtils {
    public static final Object lock = new Object();
    public static final HashMap<String, MessageDigest> digests = new HashMap<>(3);

    public static byte[] digest(String algorithm, String input) {
        byte[] digestedBytes;
        byte[] inputBytes = input.getBytes();

        // MessageDigest instances are not safe for concurrent use, so lookup, creation and use all
        // happen under the lock. An unknown algorithm returns null and caches nothing.
        synchronized(lock) {
            MessageDigest digest = digests.get(algorithm);
            if (digest == null) {
                try {
                    digest = MessageDigest.getInstance(algorithm);
                } catch (NoSuchAlgorithmException e) {
                    return null;
                }
                digests.put(algorithm, digest);
            }

            try {
                digestedBytes = digest.digest(inputBytes);
            } finally {
                // Resetting in finally leaves the cached instance ready for the next caller even
                // if digest throws.
                digest.reset();
            }
        }

        return digestedBytes;
    }

    public static char[] toHex(byte[] bytes) {
        char[] hexChars =  new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        int length = bytes.length;
        char[] hexString = new char[length << 1];

        int i = 0;

        // Each byte gives two chars, high nibble first. Masking with 240 drops sign extension, so
        // byte 0xAF (-81) becomes 'a','f'.
        for(int outIndex = 0; i < length; ++i) {
            hexString[outIndex++] = hexChars[(bytes[i] & 240) >>> 4];
            hexString[outIndex++] = hexChars[bytes[i] & 15];
        }

        return hexString;
    }
}
