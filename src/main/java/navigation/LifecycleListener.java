package navigation;

/**
 * Marks what follows the lifecycle of a player overlay; OverlayController keeps these in
 * lifecycleListeners, and the player's MediaController is one.
 */
public interface LifecycleListener {
}
