package tracking;

/**
 * What a SideViewPresenter keeps as its tracker: the control bound to the player's side views. The
 * presenter only stores it and hands it on to the presenter that replaces it (copyStateFrom).
 */
public interface SideViewTracker {
}
