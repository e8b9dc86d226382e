/*
 * Creates an ExtendedSwitch for any form item that is also a SwitchFormItem, filling its title,
 * description and checked state from the item. Clicks are handled by FormSwitchListener, which
 * receives the item, the switch and the form's change callback. Every switch item uses the same
 * vertical margin resource.
 */
package app.form.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.listeners3.SimpleFormItemFactory
import app.form.item.SwitchFormItem
import com.obnomex.feature.form.domain.model.FormButtonAction
import com.obnomex.feature.form.domain.model.FormItem
import fr.m6.tornado.molecule.ExtendedSwitch
import fr.evradex.app.R

class SwitchFormItemViewFactory<F> : SimpleFormItemFactory<F>
        where F : FormItem,
              F : SwitchFormItem {

    override fun getVerticalMargin(formItem: F, context: Context): Int {
        return context.resources.getDimensionPixelSize(R.dimen.marginVertical_formItem_extendedSwitch)
    }

    override fun createView(
        parent: ViewGroup,
        formItem: F,
        index: Int,
        onFormItemValueChangedListener: (FormItem) -> Unit,
        onFormItemClickListener: (FormButtonAction) -> Unit
    ): View {
        val context = parent.context

        val view = ExtendedSwitch(context)
        view.title = formItem.title.orEmpty()
        view.description = formItem.description

        // A stored value takes priority. When there is none, the item's default sets the initial
        // checked state.
        val initValue = formItem.value ?: formItem.defaultValue
        view.isChecked = initValue

        view.setOnSwitchClickListener(FormSwitchListener(formItem, view, onFormItemValueChangedListener))
        return view
    }
}
