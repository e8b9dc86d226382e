/*
 * Builds a dropdown selector for an enum-valued field. A SelectorFieldViewDelegate wraps the
 * field, the enum class, the optional value and the change callback. The view then reads its
 * items, context and resource provider back from that delegate. Each item's label is the
 * provider's string resource for that constant. Picking an entry writes the item into the field
 * and reports only real changes.
 */
package fr.m6.m6replay.feature.profile.factory

import android.view.ViewGroup
import android.view.View
import android.widget.ArrayAdapter
import fr.m6.m6replay.feature.profile.factory.delegate.SelectorFieldViewDelegate
import fr.m6.m6replay.feature.profile.model.Field
import fr.m6.m6replay.feature.profile.model.ValueField
import fr.m6.m6replay.feature.profile.provider.EnumResourceProvider
import fr.m6.tornado.molecule.DropdownSelectorView
import fr.evradex.app.R

class SelectorFieldViewFactory<T : Enum<T>, F : ValueField<T>>(
    private val enumClass: Class<T>,
    private val enumResourceProvider: EnumResourceProvider<T>,
    private val optionalValue: T
) : FieldViewFactory<F> {

    override fun create(
        parent: ViewGroup,
        field: F,
        onFieldValueChangedListener: (F) -> Unit
    ): View {

        @Suppress("UNCHECKED_CAST")
        field as F

        val delegate = SelectorFieldViewDelegate(
            parent.context,
            field,
            enumResourceProvider,
            enumClass,
            optionalValue,
            { onFieldValueChangedListener.invoke(it) }
        )

        return DropdownSelectorView(parent.context).also {
            // Mandatory fields show the bare title as the hint. Optional ones get the title
            // formatted into form_optional_hint.
            it.hint = if (delegate.field.mandatory) {
                delegate.field.title
            } else {
                delegate.context.getString(R.string.form_optional_hint, delegate.field.title)
            }
            it.setAdapter(ArrayAdapter(it.context, R.layout.dropdown_menu_popup_item, delegate.items.map {
                delegate.context.getString(delegate.enumResourceProvider.getStringRes(it))
            }))
            it.setOnItemClickListener { _, _, position, _ ->
                // Store the selected item and notify only when the value actually changed
                val selected = delegate.items.getOrNull(position)
                val previous = delegate.field.value
                delegate.field.value = selected
                if (previous != selected) {
                    delegate.onFieldValueChanged(delegate.field)
                }
            }
            val index = delegate.items.indexOf(field.value)
            // A value missing from the items gives indexOf -1, so the selection falls back to 0.
            // For example, a value at index 2 selects entry 2, while index 0 or -1 both select
            // entry 0.
            it.setSelection(if (index > 0) index else 0)
        }
    }
}
