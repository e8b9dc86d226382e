/*
 * Shared Encoder instance emitting unpadded URL-safe Base64 through UrlBase64.
 */
package app.encoding;

public final class Encoders {
    public static Encoder encoder = new Encoder() {
        @Override
        public final String encode(byte[] input) {
            return UrlBase64.encodeUrlSafe(input);
        }
    };
}
