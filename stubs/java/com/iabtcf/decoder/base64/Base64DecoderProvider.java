// Stand-in for a patched iabtcf decoder's Base64DecoderProvider: the decoder in use, which the app
// may replace; by default java.util.Base64's URL decoder (it also reads unpadded input).
package com.iabtcf.decoder.base64;

import java.util.Base64;

public final class Base64DecoderProvider {
    public static volatile Base64Decoder decoder = new Base64Decoder() {
        @Override
        public byte[] decode(String encoded) {
            return Base64.getUrlDecoder().decode(encoded);
        }
    };

    private Base64DecoderProvider() {
    }
}
