/*
 * Lets a presenter show or clear a field's error and redraw a changed field.
 */
package form

import com.obnomex.feature.form.domain.model.item.field.Field

interface FieldView<in T : Field> {

   fun showError(error: String)

   fun clearError()

   fun updateField(field: T)
}
