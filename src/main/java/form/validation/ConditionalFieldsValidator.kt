/*
 * Validation entry taking an enabled flag, a name and a nullable field list, answered by a Maybe
 * result.
 */
package form.validation

import com.obnomex.feature.form.domain.model.item.field.ValueField
import io.reactivex.rxjava3.core.Maybe

interface ConditionalFieldsValidator {
    operator fun invoke(enabled: Boolean, name: String, values: List<ValueField<*>>?): Maybe<ValidationResult>
}
