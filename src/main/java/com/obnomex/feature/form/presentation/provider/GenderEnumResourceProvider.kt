/*
 * Maps a Gender value to the label resource shown for it. Null or any other value falls back to
 * the default gender hint.
 */
package com.obnomex.feature.form.presentation.provider

import app.formresources.EnumResourceProvider
import app.profile3.Gender
import fr.evradex.app.R

class GenderEnumResourceProvider : EnumResourceProvider {
    override fun getResourceId(enum: Enum<*>?): Int {
        // A null value passes the cast and reaches else. A non-null enum of another type fails the
        // cast with ClassCastException.
        return when (enum as Gender?) {
            Gender.FEMALE -> R.string.form_genderFemale_text
            Gender.MALE -> R.string.form_genderMale_text
            else -> R.string.form_genderDefault_hint
        }
    }
}
