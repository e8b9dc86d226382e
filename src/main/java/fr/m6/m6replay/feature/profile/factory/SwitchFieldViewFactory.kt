/*
 * Builds an ExtendedSwitch bound to a SwitchField's Boolean value. Each real toggle is written
 * back into the field, and then the listener is notified.
 */
package fr.m6.m6replay.feature.profile.factory

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import fr.m6.m6replay.feature.profile.model.Field
import fr.m6.m6replay.feature.profile.model.field.SwitchField
import fr.m6.tornado.molecule.ExtendedSwitch

class SwitchFieldViewFactory : FieldViewFactory<SwitchField> {
    override fun create(
        parent: ViewGroup,
        field: SwitchField,
        onFieldValueChangedListener: (SwitchField) -> Unit
    ): View {
        field as SwitchField
        val extendedSwitch = ExtendedSwitch(parent.context).also {
            it.title = field.title
            // A null value shows defaultValue, but the field itself stays null until the user
            // toggles.
            it.isChecked = field.value ?: field.defaultValue
            it.setOnSwitchClickListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                    // A matching state is skipped. A null stored value never equals a Boolean, so
                    // the first toggle is always recorded and reported.
                    if (field.value != isChecked) {
                        field.value = isChecked
                        onFieldValueChangedListener(field)
                    }
                }
            })
            it.description = field.extraTitle
        }
        return extendedSwitch
    }
}
