package presentation;

/**
 * A listener of a player control's presentation; its implementers declare no members of their own.
 */
public interface PresentationCallback {
}
