/*
 * Declares the contract for turning a form submission into a Form, where submit may throw
 * FormDslErrorException. A submission holds an enabled flag, identifier, social providers with a
 * default, a label and value fields, and any of these except the flag may be null.
 */
package app.form3

import com.obnomex.feature.form.domain.model.Form
import com.obnomex.feature.form.data.FormDslErrorException
import com.obnomex.feature.form.domain.model.item.field.ValueField
import com.obnomex.feature.form.domain.model.item.field.socialogin.SocialProvider

interface FormSubmitter {

    @Throws(FormDslErrorException::class)
    fun submit(formSubmission: FormSubmission): Form

    class FormSubmission(
            @JvmField val enabled: Boolean,
            @JvmField val identifier: String?,
            @JvmField val defaultProvider: SocialProvider?,
            @JvmField val providers: List<SocialProvider>?,
            @JvmField val label: String?,
            @JvmField val fields: List<ValueField<*>>?
    )
}
