package fr.m6.m6replay.media.control;

import tracking.SideViewTracker;

/**
 * Marker interface with no members: the controls a side view presenter tracks.
 */
public interface ControlViews extends SideViewTracker {

}
