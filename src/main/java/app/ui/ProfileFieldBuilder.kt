/*
 * Declares a builder contract that produces a Form and may throw FormDslErrorException.
 */
package app.ui

import com.obnomex.feature.form.data.FormDslErrorException
import com.obnomex.feature.form.domain.model.Form

interface ProfileFieldBuilder {
    @Throws(FormDslErrorException::class)
    fun build(): Form
}
