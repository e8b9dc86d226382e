/*
 * Exposes a generic error message for the profile list, which may be null.
 */
package fr.m6.m6replay.feature.profiles.presentation.list

interface ProfileListResourceManager {
    val genericErrorMessage: String?
}
