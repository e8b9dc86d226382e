// Stand-in for a patched iabtcf decoder's Base64Decoder: the base64url decoding a TC string needs.
package com.iabtcf.decoder.base64;

public interface Base64Decoder {
    byte[] decode(String encoded);
}
