/*
 * Supplies a Form the same way as FormProvider, getter possibly throwing FormDslErrorException.
 */
package app.form4

import com.obnomex.feature.form.domain.model.Form
import com.obnomex.feature.form.data.FormDslErrorException

interface FormSource {

    @get:Throws(FormDslErrorException::class)
    val form: Form
}
