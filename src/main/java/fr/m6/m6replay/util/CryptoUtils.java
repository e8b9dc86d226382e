/*
 * Hashes strings with cached MessageDigest instances and renders byte arrays as lowercase
 * hexadecimal.
 */
package fr.m6.m6replay.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public final class CryptoUtils {

    public static final Object sDigestMutex = new Object();
    /**
     * One digest per algorithm name, shared by all callers; every access goes through sDigestMutex
     * because a MessageDigest holds mutable state between calls.
     */
    public static final Map<String, MessageDigest> sDigestsCache = new HashMap<>(3);

    public static byte[] digest(String algorithm, String message) {
        MessageDigest digest;
        byte[] bytes;

        // Get or create message digest
        bytes = message.getBytes();
        synchronized (sDigestMutex) {
            digest = sDigestsCache.get(algorithm);
            if (digest == null) {
                // If not existing, creates one
                try {
                    digest = MessageDigest.getInstance(algorithm);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    // An unknown algorithm name yields null instead of an exception, and nothing
                    // is cached, so each later call repeats the lookup.
                    return null;
                }

                sDigestsCache.put(algorithm, digest);
            }

            // Digest it
            try {
                return digest.digest(bytes);
            } finally {
                // reset digest state
                digest.reset();
            }
        }
    }

    private static final char[] HEX_CHARS = new char[]{
            // Digits 0 - 9
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            // Letters a - f
            'a', 'b', 'c', 'd', 'e', 'f'
    };

    public static char[] encodeHex(byte[] bytes) {
        int nBytes = bytes.length;
        // Two hex chars per byte, so an empty input yields an empty array.
        char[] result = new char[2 * nBytes];

        int j = 0;
        // The masks drop the sign extension of each byte: byte -85 (0xAB) gives 0xA0 >>> 4 = 10,
        // 'a', and 0x0B = 11, 'b'.
        for (int i = 0; i < nBytes; i++) {
            // Char for top 4 bits
            result[j++] = HEX_CHARS[(0xF0 & bytes[i]) >>> 4];
            // Char for bottom 4 bits
            result[j++] = HEX_CHARS[0x0F & bytes[i]];
        }

        return result;
    }
}
