package fr.m6.m6replay.media.player;

/**
 * Base interface for playeable resources.
 * These resources must be send in the {@link Player#setResource} methods.
 */
public interface Resource {
}
