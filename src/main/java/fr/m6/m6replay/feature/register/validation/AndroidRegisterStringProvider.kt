/*
 * Supplies validation labels from Android resources. The e-mail error is a plain string resource,
 * while each password rule text is a plural resource resolved through getQuantityString, so the
 * count picks the wording.
 */
package fr.m6.m6replay.feature.register.validation

import android.content.Context

import androidx.annotation.PluralsRes

import fr.evradex.app.R

class AndroidRegisterStringProvider(val context: Context) : RegisterStringProvider {
    override fun getCharacterCountString(quantity: Int) = getQuantityString(R.plurals.register_passwordRulesCharCount_text, quantity)

    override fun getDigitOrSpecialCharCountString(quantity: Int) = getQuantityString(R.plurals.register_passwordRulesDigitSpecialCharCount_text, quantity)

    override fun getEmailNotValidString(): String {
        return context.resources.getString(R.string.register_emailNotValid_error)
    }

    override fun getLowerCaseCountString(quantity: Int) = getQuantityString(R.plurals.register_passwordRulesLowerCaseCount_text, quantity)

    override fun getUpperCaseCountString(quantity: Int) = getQuantityString(R.plurals.register_passwordRulesUpperCaseCount_text, quantity)

    fun getQuantityString(@PluralsRes id: Int, quantity: Int): String {
        // The quantity is passed twice: once to choose the plural form, and once as the format
        // argument that fills the resource's placeholder.
        return context.resources.getQuantityString(id, quantity, quantity)
    }
}
