package fr.m6.m6replay.util;

/**
 * A zero-length array has nothing to change, so all callers can share one.
 */
public class IntArrayBuilder {
    /**
     * Shared empty array.
     */
    public static final int[] EMPTY = new int[0];
}
