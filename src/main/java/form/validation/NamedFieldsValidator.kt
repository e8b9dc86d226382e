package form.validation

import com.obnomex.feature.form.domain.model.item.field.ValueField
import g10.h_2

interface NamedFieldsValidator {
    fun validate(name: String, values: List<ValueField<*>>): h_2<ValidationResult>
}
