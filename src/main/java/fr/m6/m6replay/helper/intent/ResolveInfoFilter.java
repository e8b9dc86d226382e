package fr.m6.m6replay.helper.intent;

/**
 * Type of the filters passed to createIntentChooser when building a chooser.
 */
public interface ResolveInfoFilter {
}
