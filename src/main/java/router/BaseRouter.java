package router;

/**
 * The navigation side of a presenter: a screen's router interface extends this, and the
 * presenter's router actions receive it.
 */
public interface BaseRouter {
}
