/*
 * Shows a password as a read-only display titled by the field, with a button labelled from
 * accountInformation_passwordChange_action. A click on that button hands the field itself to the
 * form's value-changed callback through PasswordChangeClickListener.
 */
package app.form.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.listeners3.SimpleFormItemFactory
import fr.m6.tornado.molecule.PasswordChangeView as PasswordDisplayView
import com.obnomex.feature.form.domain.model.FormButtonAction
import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.model.item.field.PasswordDisplayField
import fr.evradex.app.R

class PasswordDisplayViewFactory : SimpleFormItemFactory<FormItem> {

    override fun getVerticalMargin(item: FormItem, context: Context): Int {
        return context.resources.getDimensionPixelSize(R.dimen.marginVertical_formItem_textInputLayout)
    }

    override fun createView(
            parent: ViewGroup,
            item: FormItem,
            gravity: Int,
            onFormItemValueChangedListener: (value: FormItem) -> Unit,
            onFormItemClickListener: (FormButtonAction) -> Unit
    ): View {
        val textField = item as PasswordDisplayField

        val passwordDisplayView = PasswordDisplayView(parent.context)
        passwordDisplayView.setHint(textField.title)
        passwordDisplayView.setButtonText(passwordDisplayView.context.getText(R.string.accountInformation_passwordChange_action))
        // The click is reported as a value change carrying the PasswordDisplayField, not as a
        // FormButtonAction sent through the click callback.
        passwordDisplayView.setOnButtonClickListener(PasswordChangeClickListener(onFormItemValueChangedListener, textField))
        return passwordDisplayView
    }
}
