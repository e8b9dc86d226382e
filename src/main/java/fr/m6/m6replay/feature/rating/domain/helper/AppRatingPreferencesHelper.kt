/*
 * Stores the last rating-request timestamp and exposes a read-only cold start count.
 */
package fr.m6.m6replay.feature.rating.domain.helper

interface AppRatingPreferencesHelper {
    var lastRequestTimestamp: Long

    val coldStartNumber: Int
}
