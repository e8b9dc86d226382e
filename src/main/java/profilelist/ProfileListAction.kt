/*
 * Sealed set of profile-list actions; Edit carries an optional profile to edit.
 */
package profilelist

import fr.m6.m6replay.feature.profiles.data.model.Profile

sealed class ProfileListAction {
    class Edit(
        val profile: Profile? = null
    ) : ProfileListAction()
}
