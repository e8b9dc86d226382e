/*
 * Contract for turning raw bytes into text through one encode call.
 */
package app.encoding;

public interface Encoder {
    String encode(byte[] input);
}
