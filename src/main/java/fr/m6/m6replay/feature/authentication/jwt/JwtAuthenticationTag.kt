/*
 * Declares JwtAuthenticationTag, a singleton object with no members or state.
 */
package fr.m6.m6replay.feature.authentication.jwt

object JwtAuthenticationTag
