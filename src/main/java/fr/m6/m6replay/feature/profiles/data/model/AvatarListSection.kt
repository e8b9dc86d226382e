/*
 * Pairs a section title with the list of avatars shown under it.
 */
package fr.m6.m6replay.feature.profiles.data.model

data class AvatarListSection(val title: String, val avatars: List<Profile.Avatar>)
