package fr.m6.m6replay.media.control;

/**
 * Marker interface with no members.
 */
public interface ControlViews {

}
