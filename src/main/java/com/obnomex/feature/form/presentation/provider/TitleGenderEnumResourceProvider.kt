/*
 * Maps a Gender value to a title resource, Mrs for female and Mr for male. Null or any other value
 * falls back to the default title hint.
 */
package com.obnomex.feature.form.presentation.provider

import app.formresources.EnumResourceProvider
import app.profile3.Gender
import fr.evradex.app.R

class TitleGenderEnumResourceProvider : EnumResourceProvider {
    override fun getResourceId(enum: Enum<*>?): Int {
        // A null value passes the cast and reaches else. A non-null enum of another type fails the
        // cast with ClassCastException.
        return when (enum as Gender?) {
            Gender.FEMALE -> R.string.form_titleMrs_text
            Gender.MALE -> R.string.form_titleMr_text
            else -> R.string.form_titleDefault_hint
        }
    }
}
