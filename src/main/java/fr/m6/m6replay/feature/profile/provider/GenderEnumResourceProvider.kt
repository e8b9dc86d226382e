/*
 * Resolves a gender to its form label string resource; a null value or any other gender falls back
 * to the default hint resource.
 */
package fr.m6.m6replay.feature.profile.provider

import app.profile3.Gender
import com.sollevia.gigya.model.Profile
import fr.evradex.app.R

class GenderEnumResourceProvider : AccountGenderResourceProvider {
    override fun getStringRes(value: Gender?) =
        when (value) {
            Gender.FEMALE -> R.string.form_genderFemale_text
            Gender.MALE -> R.string.form_genderMale_text
            else -> R.string.form_genderDefault_hint
        }

}
