/*
 * Builds the date of birth editor for a form by inflating the layout and putting a
 * DateOfBirthPresenter between the date input layout and the form callbacks. The presenter
 * supplies the validator and the listener installed on the layout. The editor-action and focus
 * listeners on the text field route keyboard events back through the same presenter.
 * DateInputErrorCallbacks gives the presenter a way to show errors on the layout and to pass the
 * updated field to the form.
 */
package app.form.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.listeners3.EditorFormItemFactory
import com.obnomex.feature.form.domain.model.FormButtonAction
import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.model.item.field.profile.DateOfBirthProfileField
import fr.m6.tornado.molecule.dateinput.DateInputLayout
import fr.evradex.app.R
import form.DateOfBirthPresenter

class DateOfBirthFieldViewFactory : EditorFormItemFactory<FormItem> {

    override fun getVerticalMargin(formItem: FormItem, context: Context): Int {
        formItem as DateOfBirthProfileField
        return context.resources.getDimensionPixelSize(R.dimen.marginVertical_formItem_textInputLayout)
    }

    override fun createEditorView(
        parent: ViewGroup,
        formItem: FormItem,
        onFormItemValueChangedListener: (FormItem) -> Unit,
        onFormItemClickListener: (FormButtonAction) -> Unit,
        onEditorActionListener: () -> Unit
    ): View {
        formItem as DateOfBirthProfileField

        return LayoutInflater
            .from(parent.context)
            .inflate(R.layout.view_profile_dob, parent, false)
            .apply {
                val layout: DateInputLayout = this.findViewById(R.id.textInputLayout_profile_dob)
                val text: EditText = this.findViewById(R.id.editText_profile_dob)

                val presenter = DateOfBirthPresenter(
                    parent.context,
                    formItem,
                    DateInputErrorCallbacks(onFormItemValueChangedListener, layout),
                    onEditorActionListener
                )

                // An optional field gets its title wrapped in the optional-hint string, while a
                // mandatory field shows only its title.
                layout.hint = presenter.dateOfBirthField.let {
                    if (it.mandatory) {
                        it.title
                    } else {
                        presenter.context.getString(R.string.form_optional_hint, it.title)
                    }
                }
                // Error display is turned on so that messages set later through the callbacks can
                // appear.
                layout.isErrorEnabled = true
                layout.setValidator(presenter.dateValidator)
                layout.setListener(presenter.errorCallbacks)

                // A null stored value leaves the input empty. The saved animation setting is
                // restored once the date is set.
                formItem.value?.let {
                    // Set the initial date without animating the hint
                    val hintAnimationEnabled = layout.isHintAnimationEnabled
                    layout.isHintAnimationEnabled = false
                    layout.setDate(it.time)
                    layout.isHintAnimationEnabled = hintAnimationEnabled
                }

                text.setOnEditorActionListener(FormEditorActionListener(presenter, formItem, 0))
                text.setOnFocusChangeListener(FormFocusListener(presenter, formItem, 0))
            }
    }
}
