/*
 * Supplies the localized titles, hints and error messages for account form fields by reading
 * string resources through the given Context. Each getter resolves its resource on every call, so
 * the text follows the Context's current configuration.
 */
package com.obnomex.feature.form.data

import android.content.Context
import fr.evradex.app.R
import app.account.AccountResourceProvider

class DefaultAccountResourceProvider(private val context: Context) :
    AccountResourceProvider {

    override fun getEmailTitle(): String = context.getString(R.string.form_email_title)

    override fun getPasswordTitle(): String = context.getString(R.string.form_password_title)

    override fun getFirstNameTitle(): String = context.getString(R.string.form_firstName_title)

    override fun getGenderTitle(): String = context.getString(R.string.form_gender_title)

    override fun getBirthdateHint(): String = context.getString(R.string.form_birthdate_hint)

    override fun getFieldMaxLengthError(): String = context.getString(R.string.account_fieldMaxLength_error)

    override fun getEmailNotValidError(): String = context.getString(R.string.form_emailNotValid_error)

    override fun getPasswordDefaultError(): String = context.getString(R.string.form_password_defaultError)
}
