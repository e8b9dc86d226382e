/*
 * Supplies two read-only strings, next and skip, for implementers to provide.
 */
package fr.m6.m6replay.feature.interests.resourceManager

interface InterestsResourceManager {
    val next: String
    val skip: String
}
