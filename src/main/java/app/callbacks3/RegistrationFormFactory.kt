package app.callbacks3

import com.obnomex.feature.form.data.FormDslErrorException
import com.obnomex.feature.form.domain.model.Form
import com.obnomex.feature.form.domain.model.item.field.ValueField

/**
 * Builds the register form, with the extra fields passed to the screen and an initial email.
 */
interface RegistrationFormFactory {
    @Throws(FormDslErrorException::class)
    fun create(additionalFields: List<ValueField<*>>, email: String?): Form
}
