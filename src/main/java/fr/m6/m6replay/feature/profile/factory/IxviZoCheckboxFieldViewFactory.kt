/*
 * Builds a checkbox view for an IxviZoCheckboxField from the shared checkbox layout, using
 * extraTitle or title as the label and value or defaultValue as the initial state.
 */
package fr.m6.m6replay.feature.profile.factory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton

import fr.m6.m6replay.feature.profile.model.Field
import fr.m6.m6replay.feature.profile.model.field.IxviZoCheckboxField
import fr.evradex.app.R

class IxviZoCheckboxFieldViewFactory : FieldViewFactory<IxviZoCheckboxField> {

    override fun create(
            parent: ViewGroup,
            field: IxviZoCheckboxField,
            onFieldValueChangedListener: (IxviZoCheckboxField) -> Unit
    ): View {
        val tField = field as IxviZoCheckboxField
        // The view is inflated without being attached, so the caller must add it to parent.
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_profile_checkbox, parent, false)

        view.findViewById<CheckBox>(R.id.checkBox_profile_field).apply {
            text = tField.extraTitle ?: tField.title
            isChecked = tField.value ?: tField.defaultValue
            setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(button: CompoundButton, value: Boolean) {
                    // The comparison with the stored value means only a genuine toggle updates the
                    // field and calls the listener; for example, with value null and default true,
                    // unticking sets value to false and fires once.
                    if (tField.value != value) {
                        tField.value = value
                        onFieldValueChangedListener(tField)
                    }
                }
            })
        }

        return view
    }
}
