package fr.m6.m6replay.media;

/**
 * Registry of the media player views.
 */
public interface MediaPlayerViews {

}
