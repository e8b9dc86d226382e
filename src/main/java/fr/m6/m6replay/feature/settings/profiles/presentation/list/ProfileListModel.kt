/*
 * Holds the display data for one row of the profile list.
 */
package fr.m6.m6replay.feature.settings.profiles.presentation.list

data class ProfileListModel(
    val name: String,
    val avatarImageKey: String?,
    val avatarImageCaption: String?
)
