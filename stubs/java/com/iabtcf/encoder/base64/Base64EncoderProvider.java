// Stand-in for a patched iabtcf encoder's Base64EncoderProvider: the encoder in use, which the app
// may replace; by default java.util.Base64's URL encoder without padding, as TC strings are written.
package com.iabtcf.encoder.base64;

import java.util.Base64;

public final class Base64EncoderProvider {
    public static volatile Base64Encoder encoder = new Base64Encoder() {
        @Override
        public String encode(byte[] input) {
            return Base64.getUrlEncoder().withoutPadding().encodeToString(input);
        }
    };

    private Base64EncoderProvider() {
    }
}
