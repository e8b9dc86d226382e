package com.obnomex.plugin.lorrovia.presentation

import android.content.Context
import app.listeners2.LorroviaFormData
import fr.evradex.app.R

/**
 * getFormId and getFormUrl both return the generic error message. The view model shows getFormUrl
 * as its error text.
 */
class LorroviaFormResourceProviderImpl(private val context: Context) : LorroviaFormData {
    override fun getFormId(): String {
        return context.getString(R.string.all_genericError_message)
    }

    override fun getFormUrl(): String {
        return context.getString(R.string.all_genericError_message)
    }

    override fun getFormTitle(): String {
        return context.getString(R.string.lorrovia_error_message)
    }
}
