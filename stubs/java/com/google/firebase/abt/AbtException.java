// Stand-in for Firebase A/B Testing's AbtException: an experiment payload that could not be read.
package com.google.firebase.abt;

public class AbtException extends Exception {
    public AbtException(String message) {
        super(message);
    }

    public AbtException(String message, Exception cause) {
        super(message, cause);
    }
}
