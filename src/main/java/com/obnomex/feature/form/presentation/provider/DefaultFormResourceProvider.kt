/*
 * Supplies generic form error and success messages. Each property read fetches the string from the
 * context again rather than caching it.
 */
package com.obnomex.feature.form.presentation.provider

import android.content.Context
import app.formresources.FormResourceProvider
import fr.evradex.app.R

class DefaultFormResourceProvider(@JvmField val context: Context) : FormResourceProvider {
    override val genericError: String
        get() = context.getString(R.string.form_generic_error)

    override val genericSuccess: String
        get() = context.getString(R.string.form_generic_success)
}
