package fr.m6.m6replay.push;

/**
 * Interface for push manager classes.
 */
public interface PushManager {
    /**
     * Checks if a push solution is set.
     *
     * @return true if available or false if not
     */
    boolean hasPushSolution();

    /**
     * Checks if the user token is available.
     *
     * @return true if available or false if not
     */
    boolean hasToken();

    /**
     * Lock the way push notification are handled in process.
     *
     * @param isLocked whether or not the push notification are locked.
     */
    void setLocked(boolean isLocked);

    /**
     * Updates the user token.
     *
     * @param token the new token
     */
    void setPushToken(String token);
}
