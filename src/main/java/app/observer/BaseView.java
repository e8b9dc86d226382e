package app.observer;

/**
 * The view side of a presenter: a screen's view interface extends this, and the presenter's view
 * actions ({@link Listener}) receive it.
 */
public interface BaseView {
}
