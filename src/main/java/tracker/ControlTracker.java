package tracker;

import tracking.SideViewTracker;

/**
 * A player control that registers itself as the side view presenter's tracker when it is attached.
 */
public interface ControlTracker extends SideViewTracker {
}
