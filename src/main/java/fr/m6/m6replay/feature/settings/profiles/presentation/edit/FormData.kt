/*
 * Values entered in the edit-profile form, defaulting to an adult profile with an empty name and
 * no birthdate, gender or avatar. Data-class equality drives EditProfileState's isDirty check.
 */
package fr.m6.m6replay.feature.settings.profiles.presentation.edit

import fr.m6.m6replay.feature.profiles.data.model.Profile.Avatar
import app.profile3.Gender
import fr.m6.m6replay.feature.profiles.data.model.Profile.Type
import java.util.Date

data class FormData(
    val profileType: Type = Type.ADULT,
    val profileName: String = "",
    val birthdate: Date? = null,
    val gender: Gender? = null,
    val avatar: Avatar? = null,
)
