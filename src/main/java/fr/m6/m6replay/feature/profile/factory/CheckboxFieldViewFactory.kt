/*
 * Inflates the shared checkbox layout for a CheckboxProfileField, labels it with the field's extra
 * title or else its title, and sets its checked state from the stored value or else the default.
 */
package fr.m6.m6replay.feature.profile.factory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton

import fr.m6.m6replay.feature.profile.model.Field
import fr.m6.m6replay.feature.profile.model.field.CheckboxProfileField
import fr.evradex.app.R

class CheckboxFieldViewFactory : FieldViewFactory<CheckboxProfileField> {

    override fun create(
            parent: ViewGroup,
            field: CheckboxProfileField,
            onFieldValueChangedListener: (CheckboxProfileField) -> Unit
    ): View {
        val tField = field as CheckboxProfileField
        // Inflated with attachToRoot false, so the parent only supplies layout params and the
        // caller must add the returned view itself.
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_profile_checkbox, parent, false)

        view.findViewById<CheckBox>(R.id.checkBox_profile_field).apply {
            text = tField.extraTitle ?: tField.title
            isChecked = tField.value ?: tField.defaultValue
            setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(button: CompoundButton, value: Boolean) {
                    // Only a real change writes back and notifies: with value null and the box
                    // ticked, value becomes true and the listener fires once.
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
