package form.validation

import com.obnomex.feature.form.domain.model.item.field.ValueField
import g10.h_2

interface ValueFieldsValidator {
    fun validate(values: List<ValueField<*>>): h_2<ValidationResult>
}
