/*
 * Builds a dropdown selector for an enum-valued form field. createView wraps the item in an
 * EnumFieldPresenter, which supplies the option list. Each option is labelled by turning the
 * resource provider's string id into text. Picking an entry goes through
 * DropdownItemSelectedListener, which writes the option back onto the field. The change then
 * reaches the form's value-changed callback through ValueFieldChangeListener.
 */
package app.form.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.listeners3.SimpleFormItemFactory
import com.obnomex.feature.form.domain.model.FormButtonAction
import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.model.item.field.ValueField
import app.formresources.EnumResourceProvider
import fr.m6.tornado.molecule.DropdownSelectorView
import fr.evradex.app.R
import form.EnumFieldPresenter
import app.profile3.Gender

class DropdownFieldViewFactory<T : Enum<T>, F : ValueField<T>>(private val resourceProvider: EnumResourceProvider) :
    SimpleFormItemFactory<FormItem> {

    /**
     * Both the enum class and the default handed to the presenter come from Gender, cast unchecked
     * to T.
     */
    private val enumClass: Class<T> =
        Gender::class.java as Class<T> // T::class.java can't be used for a non-reified type parameter
    private val defaultValue: T = Gender.UNKNOWN as T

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
        // An item that is not a ValueField fails here with ClassCastException; only the element
        // type T is unchecked.
        val field = item as ValueField<T>

        val context = parent.context

        val listener = ValueFieldChangeListener(onFormItemValueChangedListener)
        val selectedItem = field.value
        val presenter = EnumFieldPresenter(context,
            field,
            resourceProvider,
            enumClass,
            defaultValue,
            listener)
        // indexOf gives -1 when the current value is not among the options, for example null, and
        // the clamp then selects the first option at index 0.
        var selectedItemIndex = presenter.options.indexOf(selectedItem)
        if (selectedItemIndex <= 0) selectedItemIndex = 0

        val dropdownSelectorView = DropdownSelectorView(parent.context)
        // A mandatory field shows its plain title; an optional one formats the title into
        // form_optional_hint.
        val hint =
            if (presenter.field.isMandatory) presenter.field.title else presenter.context.getString(
                R.string.form_optional_hint, presenter.field.title)
        dropdownSelectorView.setHint(hint)
        dropdownSelectorView.setErrorEnabled(true)
        // Labels are built in the same order as presenter.options, so an adapter position picked
        // later maps straight back to the option at that index.
        dropdownSelectorView.setAdapter(ArrayAdapter(dropdownSelectorView.context,
            R.layout.dropdown_menu_popup_item,
            presenter.options.map { enumOption ->
                presenter.context.getString(presenter.enumResourceProvider.getResourceId(enumOption))
            }))

        dropdownSelectorView.setOnItemClickListener(DropdownItemSelectedListener(presenter))
        dropdownSelectorView.setSelection(selectedItemIndex)

        return dropdownSelectorView
    }
}
