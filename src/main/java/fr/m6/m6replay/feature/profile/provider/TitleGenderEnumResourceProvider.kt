/*
 * Resolves a gender to a title-style string resource rather than a plain gender label; null or any
 * other value yields the default title hint resource.
 */
package fr.m6.m6replay.feature.profile.provider

import app.profile3.Gender
import androidx.annotation.StringRes
import com.sollevia.gigya.model.Profile
import fr.evradex.app.R

class TitleGenderEnumResourceProvider : AccountGenderResourceProvider {
    @StringRes
    override fun getStringRes(value: Gender?) =
        when (value) {
            Gender.FEMALE -> R.string.form_titleMrs_text
            Gender.MALE -> R.string.form_titleMr_text
            else -> R.string.form_titleDefault_hint
        }
}
