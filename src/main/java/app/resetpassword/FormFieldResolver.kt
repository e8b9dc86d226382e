/*
 * Declares a lookup that turns a field name into a Form and may throw FormDslErrorException.
 */
package app.resetpassword

import com.obnomex.feature.form.data.FormDslErrorException
import com.obnomex.feature.form.domain.model.Form

interface FormFieldResolver {

    @Throws(FormDslErrorException::class)
    fun resolveField(fieldName: String): Form
}
