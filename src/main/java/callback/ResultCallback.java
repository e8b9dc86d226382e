package callback;

/**
 * Receives each session value a MediaLoader publishes; the value may be null when the request
 * has not loaded yet.
 */
public interface ResultCallback {
    void accept(String value);
}
