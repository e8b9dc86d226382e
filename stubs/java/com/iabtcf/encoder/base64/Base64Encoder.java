// Stand-in for a patched iabtcf encoder's Base64Encoder: the base64url encoding a TC string needs.
package com.iabtcf.encoder.base64;

public interface Base64Encoder {
    String encode(byte[] input);
}
