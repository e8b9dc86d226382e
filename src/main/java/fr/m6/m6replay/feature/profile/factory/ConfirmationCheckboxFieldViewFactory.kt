/*
 * Builds the same checkbox view as the other checkbox factories, here for a
 * ConfirmationCheckboxField: the label comes from extraTitle or title, and the initial state from
 * value or defaultValue.
 */
package fr.m6.m6replay.feature.profile.factory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton

import fr.m6.m6replay.feature.profile.model.Field
import fr.m6.m6replay.feature.profile.model.field.ConfirmationCheckboxField
import fr.evradex.app.R

class ConfirmationCheckboxFieldViewFactory : FieldViewFactory<ConfirmationCheckboxField> {

    override fun create(
            parent: ViewGroup,
            field: ConfirmationCheckboxField,
            onFieldValueChangedListener: (ConfirmationCheckboxField) -> Unit
    ): View {
        val tField = field as ConfirmationCheckboxField
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_profile_checkbox, parent, false)

        view.findViewById<CheckBox>(R.id.checkBox_profile_field).apply {
            text = tField.extraTitle ?: tField.title
            // A null value shows the default, but value itself stays null until the user toggles
            // the box.
            isChecked = tField.value ?: tField.defaultValue
            // The listener is attached after isChecked is set, so the initial state never triggers
            // a callback; later toggles update value and notify only when the new state differs
            // from it.
            setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(button: CompoundButton, value: Boolean) {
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
