/*
 * Builds a Form from a DSL template, either alone or combined with an arguments string. Both entry
 * points declare FormDslErrorException, so Java callers must handle it.
 */
package app.consent

import com.obnomex.feature.form.data.FormDslErrorException
import com.obnomex.feature.form.domain.model.Form

interface FormDslTemplateParser {
    @Throws(FormDslErrorException::class)
    fun parse(template: String): Form

    @Throws(FormDslErrorException::class)
    fun parseWithArguments(template: String, arguments: String): Form
}
