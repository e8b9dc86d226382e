/*
 * URL-safe Base64 without padding; for example, one byte yields two characters.
 */
package app.encoding;

import java.util.Base64;

public final class UrlBase64 {
    public static String encodeUrlSafe(byte[] input) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(input);
    }
}
