package app.consent

import com.obnomex.feature.form.data.FormDslErrorException
import form.Form

interface FormDslParser {
    
    @Throws(FormDslErrorException::class)
    fun parse(dsl: String): Form
}
