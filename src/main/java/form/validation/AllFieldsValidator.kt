/*
 * Validates a nullable list of value fields, reporting through a Maybe of ValidationResult.
 */
package form.validation

import com.obnomex.feature.form.domain.model.item.field.ValueField
import io.reactivex.rxjava3.core.Maybe

interface AllFieldsValidator {
    operator fun invoke(values: List<ValueField<*>>?): Maybe<ValidationResult>
}
