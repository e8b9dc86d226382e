/*
 * Turns a DSL string into a Form, declaring FormDslErrorException for input that cannot be parsed.
 */
package app.consent

import com.obnomex.feature.form.data.FormDslErrorException
import com.obnomex.feature.form.domain.model.Form

interface FormDslParser {
    
    @Throws(FormDslErrorException::class)
    fun parse(dsl: String): Form
}
