/*
 * Closed set of validation outcomes; FieldsError keys messages by field reference through
 * IdentityHashMap, so equal but distinct fields keep separate entries.
 */
package form.validation

import com.obnomex.feature.form.domain.model.item.field.ValueField
import java.util.IdentityHashMap

sealed class ValidationResult {
    object Valid : ValidationResult()
    data class Error(val errorMessage: String?) : ValidationResult()
    data class FieldsError(val fieldsError: IdentityHashMap<ValueField<*>, String>) : ValidationResult()
}
