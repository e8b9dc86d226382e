package app.ui;

/**
 * An event that a screen's view hands to its view model; BlockItemClick is one. A view model
 * ignores the kinds it does not handle.
 */
public interface ViewEvent {
}
