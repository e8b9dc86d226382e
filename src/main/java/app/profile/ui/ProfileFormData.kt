/*
 * Holds the values of the profile form. Every field has a default, so ProfileFormData() is an
 * empty adult form. Its data-class equality is what EditProfileState compares to detect edits.
 */
package app.profile.ui

import app.profile3.Gender
import fr.m6.m6replay.feature.profiles.data.model.Profile
import profiletype.ProfileTypeFilter
import java.util.Date

data class ProfileFormData(
    val profileType: Profile.Type = Profile.Type.ADULT,
    val profileName: String = "",
    val birthdate: Date? = null,
    val gender: Gender? = null,
    val avatar: Profile.Avatar? = null,
    val profileSelectionMode: ProfileTypeFilter? = null
) {
    override fun toString(): String =
        "FormData(profileType=$profileType, profileName=$profileName, birthdate=$birthdate, gender=$gender, " +
            "avatar=$avatar, profileSelectionMode=$profileSelectionMode)"
}
