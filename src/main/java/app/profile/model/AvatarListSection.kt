/*
 * Pairs a section title with the list of profile avatars under it.
 */
package app.profile.model

import fr.m6.m6replay.feature.profiles.data.model.Profile

data class AvatarListSection(
    val title: String,
    val avatars: List<Profile.Avatar>
)
