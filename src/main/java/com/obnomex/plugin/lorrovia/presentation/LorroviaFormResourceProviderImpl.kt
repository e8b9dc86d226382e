/*
 * Supplies LorroviaFormData from string resources, read again on each access. formId and formUrl
 * both return the generic error message, and title returns the Lorrovia error message.
 */
package com.obnomex.plugin.lorrovia.presentation

import android.content.Context
import app.listeners2.LorroviaFormData
import fr.evradex.app.R

class LorroviaFormResourceProviderImpl(private val context: Context) : LorroviaFormData {
    override val formId: String
        get() = context.getString(R.string.all_genericError_message)

    override val formUrl: String
        get() = context.getString(R.string.all_genericError_message)

    override val title: String
        get() = context.getString(R.string.lorrovia_error_message)
}
