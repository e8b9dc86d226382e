/*
 * Validates a single email input field, emitting at most one ValidationResult.
 */
package form.validation

import com.obnomex.feature.form.domain.model.item.field.EmailInputField
import io.reactivex.rxjava3.core.Maybe

interface EmailFieldValidator {
    operator fun invoke(field: EmailInputField): Maybe<ValidationResult>
}
