/*
 * Handles a pick in the dropdown by storing the chosen enum option on the field and notifying the
 * presenter's value listener.
 */
package app.form.ui

import android.view.View
import android.widget.AdapterView
import com.obnomex.feature.form.domain.model.item.field.ValueField
import form.EnumFieldPresenter

class DropdownItemSelectedListener<T : Enum<T>>(private val presenter: EnumFieldPresenter<T, ValueField<T>>) :
    (AdapterView<*>, View, Int, Long) -> Unit {
    override fun invoke(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // A position outside the list yields null, which clears the field's value.
        val optionItem = presenter.options.getOrNull(position)
        val previousValue = presenter.field.value
        presenter.field.value = optionItem
        // Picking the option already stored writes the same value and sends no notification.
        if (previousValue != optionItem) {
            presenter.valueListener(presenter.field)
        }
    }

}
