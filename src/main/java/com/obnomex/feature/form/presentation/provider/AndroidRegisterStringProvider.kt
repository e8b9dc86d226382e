/*
 * Builds the register form's error and password-rule texts from Android resources. Each
 * password-rule method passes a fixed count, which selects the plural form and also fills the
 * number in the text.
 */
package com.obnomex.feature.form.presentation.provider

import android.content.Context
import app.register.RegisterStringProvider
import fr.evradex.app.R

class AndroidRegisterStringProvider(@JvmField val context: Context) : RegisterStringProvider {

    override fun emailNotValidError(): String {
        return context.resources.getString(R.string.register_emailNotValid_error)
    }

    /**
     * With a count of 8, the plural quantity is chosen for 8 and 8 is also substituted into the
     * text.
     */
    override fun passwordRulesCharCount(): String = getPluralString(R.plurals.register_passwordRulesCharCount_text, 8)

    override fun passwordRulesLowerCaseCount(): String = getPluralString(R.plurals.register_passwordRulesLowerCaseCount_text, 1)

    override fun passwordRulesUpperCaseCount(): String = getPluralString(R.plurals.register_passwordRulesUpperCaseCount_text, 1)

    override fun passwordRulesDigitSpecialCharCount(): String =
        getPluralString(R.plurals.register_passwordRulesDigitSpecialCharCount_text, 1)

    override fun dateError(): String {
        return context.getString(R.string.form_date_error)
    }

    override fun ageCheckBoxError(minimumAge: Int): String {
        // Format arguments go in this order: app display name first, then minimumAge.
        return context.getString(R.string.register_ageCheckBox_error, context.getString(R.string.all_appDisplayName), minimumAge)
    }

    /**
     * count is passed twice: once as the quantity that picks the plural form, and once as the
     * format argument that fills the number placeholder.
     */
    fun getPluralString(id: Int, count: Int): String {
        return context.resources.getQuantityString(id, count, count)
    }
}
