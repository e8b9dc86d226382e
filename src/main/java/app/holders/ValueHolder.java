package app.holders;

/**
 * Holds one value as it was given; the legacy search reads its server back through it.
 */
public final class ValueHolder {
    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
