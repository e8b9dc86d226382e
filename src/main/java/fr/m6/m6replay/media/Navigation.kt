/*
 * Sealed root of the navigation requests, so a when over them can be exhaustive.
 */
package fr.m6.m6replay.media

sealed class Navigation
