/*
 * Same shape as FieldsValidator: a name plus a non-null field list, answered by a Maybe.
 */
package form.validation

import com.obnomex.feature.form.domain.model.item.field.ValueField
import io.reactivex.rxjava3.core.Maybe

interface NamedFieldsValidator {
    operator fun invoke(name: String, values: List<ValueField<*>>): Maybe<ValidationResult>
}
