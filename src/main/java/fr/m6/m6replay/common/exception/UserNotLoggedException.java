/*
 * Signals an operation refused because no user is logged in, always carrying the same fixed
 * message.
 */
package fr.m6.m6replay.common.exception;

public class UserNotLoggedException extends IllegalStateException {

    public UserNotLoggedException() {
        super("User not logged");
    }
}
