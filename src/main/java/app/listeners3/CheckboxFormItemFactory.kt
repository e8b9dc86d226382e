/*
 * Builds a checkbox view for form items that are also checkable. It seeds the checkbox state from
 * the item and writes every toggle back into the item before notifying the caller.
 */
package app.listeners3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import fr.evradex.app.R
import com.obnomex.feature.form.domain.model.FormButtonAction
import com.obnomex.feature.form.domain.model.FormItem
import formfield.CheckableItem

class CheckboxFormItemFactory<T> : SimpleFormItemFactory<T>
        where T : FormItem, T : CheckableItem{

    override fun createView(
            parent: ViewGroup,
            formItem: T,
            gravity: Int,
            onFormItemValueChangedListener: (FormItem) -> Unit,
            onFormItemClickListener: (FormButtonAction) -> Unit
    ): View {
        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.view_profile_checkbox,
                parent,
                false
        )

        val checkBox = view.findViewById<CheckBox>(R.id.checkBox_profile_field)
        with(checkBox) {
            text = formItem.title
            // A null value shows the item's defaultChecked. This is set before the listener is
            // attached at the end of the block, so the initial state fires no change callback.
            isChecked =  formItem.value ?: formItem.defaultChecked

            // The new state is written into formItem first, so the value-changed listener receives
            // the already updated item.
            val changeListener: (View) -> Unit = {
                check(it is CheckBox)
                formItem.setCheckedState(it.isChecked)

                onFormItemValueChangedListener(formItem)
            }

            setOnCheckedChangeListener{ buttonView, _ ->
                changeListener(buttonView)
            }
        }

        return view
    }

    override fun getVerticalMargin(formItem: T, context: Context) = context.resources.getDimensionPixelSize(R.dimen.marginVertical_formItem_checkbox)
}
