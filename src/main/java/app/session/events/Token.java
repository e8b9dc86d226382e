package app.session.events;

/**
 * Marker interface.
 */
public interface Token<T> {
}
