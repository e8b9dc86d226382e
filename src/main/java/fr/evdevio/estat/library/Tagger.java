/*
 * Empty marker interface extended by EstatStreamingTagger.
 */
package fr.evdevio.estat.library;

public interface Tagger {}
