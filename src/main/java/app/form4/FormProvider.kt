/*
 * Supplies a Form whose getter may throw FormDslErrorException while reading it.
 */
package app.form4

import com.obnomex.feature.form.domain.model.Form
import com.obnomex.feature.form.data.FormDslErrorException

interface FormProvider {

    @get:Throws(FormDslErrorException::class)
    val form: Form
}
