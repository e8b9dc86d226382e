/*
 * Adapts a form-item callback to accept a ValueField, so enum presenters can report their field to
 * the form as it is.
 */
package app.form.ui

import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.model.item.field.ValueField

class ValueFieldChangeListener(
    private val onFormItemChanged: (value: FormItem) -> Unit
) : (ValueField<*>) -> Unit {
    override fun invoke(field: ValueField<*>) {
        onFormItemChanged(field)
    }
}
