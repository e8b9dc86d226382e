/*
 * Builds an ExtendedSwitch for a notification field whose on/off state is read from and written to
 * SettingsPreferences, not kept in the field's value. Each toggle notifies the listener with the
 * unchanged field and then stores the new state.
 */
package fr.m6.m6replay.feature.profile.factory

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.folder2.SettingsPreferences
import fr.m6.m6replay.feature.profile.model.Field
import fr.m6.m6replay.feature.profile.model.field.NotificationSwitchField
import fr.m6.tornado.molecule.ExtendedSwitch

class PushNotificationFieldViewFactory : FieldViewFactory<NotificationSwitchField> {

    override fun create(
        parent: ViewGroup,
        field: NotificationSwitchField,
        onFieldValueChangedListener: (NotificationSwitchField) -> Unit
    ): View {
        field as NotificationSwitchField

        val extendedSwitch = ExtendedSwitch(parent.context)
        extendedSwitch.title = field.title
        extendedSwitch.description = field.extraTitle
        // The stored preference decides the initial state, so the field carries no value here.
        extendedSwitch.isChecked = SettingsPreferences.isPushNotificationEnabled(parent.context)
        extendedSwitch.setOnSwitchClickListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                // The listener runs before the preference is written, so a preference read inside
                // it still sees the old state.
                onFieldValueChangedListener.invoke(field)
                SettingsPreferences.setPushNotificationEnabled(parent.context, isChecked)
            }
        })

        return extendedSwitch
    }
}
