package form.validation

import com.obnomex.feature.form.domain.model.item.field.EmailInputField
import g10.h_2

interface EmailFieldValidator {
    fun validate(field: EmailInputField): h_2<ValidationResult>
}
