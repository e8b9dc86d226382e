/*
 * Declares an empty class with no members, constructor parameters or supertypes.
 */
package fr.m6.m6replay.media.reporter.session

class SessionReporterFactory
