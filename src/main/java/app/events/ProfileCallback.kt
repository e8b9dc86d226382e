/*
 * Callbacks for the profile screens: list shown, a profile selected, created, edited or deleted,
 * updated with a presence flag, and toggled on or off by type.
 */
package app.events

import fr.m6.m6replay.feature.profiles.data.model.Profile

interface ProfileCallback {
    fun onProfileUpdated(isPresence: Boolean, type: Profile.Type, id: String)
    fun onProfileListShown()

    fun onProfileSelected(type: Profile.Type, id: String)

    fun onProfileCreated(type: Profile.Type, id: String)

    fun onProfileEdited(type: Profile.Type)

    fun onProfileDeleted(type: Profile.Type)

    fun onProfileToggled(checked: Boolean, type: Profile.Type)
}
