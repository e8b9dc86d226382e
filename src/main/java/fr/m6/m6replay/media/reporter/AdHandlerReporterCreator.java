/*
 * A consent-aware creator that declares no members of its own.
 */
package fr.m6.m6replay.media.reporter;

public class AdHandlerReporterCreator extends AbstractConsentReporterCreator {
}
