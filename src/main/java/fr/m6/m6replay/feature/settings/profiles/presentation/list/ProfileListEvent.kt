/*
 * Defines the events the profile list screen can emit, here a request to edit a profile.
 */
package fr.m6.m6replay.feature.settings.profiles.presentation.list

import fr.m6.m6replay.feature.profiles.data.model.Profile

sealed class ProfileListEvent {
    class EditProfileEvent(val profile: Profile? = null) : ProfileListEvent()
}
