package fr.m6.m6replay.helper;

/**
 * Single-method test on one argument. Subclasses supply test.
 */
public abstract class Predicate<T> {
    /**
     * Evaluates this predicate on the given argument.
     *
     * @param t the input argument
     * @return {@code true} if the input argument matches the predicate,
     *         otherwise {@code false}
     */
    public abstract boolean test(T t);
}
