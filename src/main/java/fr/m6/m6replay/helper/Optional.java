package fr.m6.m6replay.helper;

import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * Holds at most one value, where a null field means empty.
 */
public final class Optional<T> {
    /**
     * If non-null, the value; if null, indicates no value is present
     */
    public final T value;

    /**
     * Common empty instance.
     */
    public static final Optional<?> EMPTY = new Optional<>();

    /**
     * Constructs an empty instance.
     *
     * @implNote Generally only one empty instance, {@link Optional#EMPTY},
     * should exist per VM.
     */
    public Optional() {
        this.value = null;
    }

    /**
     * Constructs an instance holding the given non-null value.
     */
    public Optional(T value) {
        // Throws NullPointerException on null. Use ofNullable for values that may be null.
        this.value = Objects.requireNonNull(value);
    }

    /**
     * Returns an {@code Optional} describing the specified value, if non-null,
     * otherwise returns an empty {@code Optional}.
     *
     * @param <T> the class of the value
     * @param value the possibly-null value to describe
     * @return an {@code Optional} with a present value if the specified value
     * is non-null, otherwise an empty {@code Optional}
     */
    @SuppressWarnings("unchecked")
    public static <T> Optional<T> ofNullable(T value) {
        return value == null ? (Optional<T>) EMPTY
                : new Optional<>(value);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof Optional)) {
            return false;
        }

        Optional<?> other = (Optional<?>) obj;
        // Two empty instances are equal. Otherwise the values are compared with equals.
        return this.value == other.value || (this.value != null && this.value.equals(other.value));
    }

    /**
     * Throws NoSuchElementException when empty. Check isPresent first or use orElse.
     */
    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    @Override
    public int hashCode() {
        // Empty hashes to 0, which is consistent with equals.
        return value != null ? value.hashCode() : 0;
    }

    public boolean isPresent() {
        return value != null;
    }

    public T orElse(T other) {
        return value != null ? value : other;
    }

    @Override
    public String toString() {
        return value != null
                ? String.format("Optional[%s]", value)
                : "Optional.empty";
    }
}
