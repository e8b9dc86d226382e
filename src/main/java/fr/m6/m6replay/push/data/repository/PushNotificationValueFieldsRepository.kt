package fr.m6.m6replay.push.data.repository

import com.obnomex.feature.form.domain.model.item.field.ValueField
import form.FormValueRepository
import formfield.filterNotificationSwitchFields
import g10.a_2
import g20.o_2
import o10.g_2
import o10.k_2
import preferences.PushPreferencesStore
import t10.j_2

class PushNotificationValueFieldsRepository(private val pushNotificationPreferencesRepository: PushPreferencesStore) :
    FormValueRepository {
    override fun setValues(notificationId: String?, valueFields: List<ValueField<*>>): a_2 {
        val fields = valueFields.filterNotificationSwitchFields()

        // No notification switch among the fields, so no preference is written.
        if (fields.isEmpty()) {
            return g_2.u
        }

        val field = o_2.J(fields)
        val isOptionEnabled = field?.value

        // A switch without a value leaves the stored preference unchanged.
        return if (isOptionEnabled != null) {
            pushNotificationPreferencesRepository.savePushEnabled(isOptionEnabled)
        } else {
            g_2.u
        }
    }

    override fun getValues(valueFields: List<ValueField<*>>): a_2 {
        val fields = valueFields.filterNotificationSwitchFields()

        // No switch field means nothing to fill.
        return if (fields.isEmpty()) {
            g_2.u
        } else {
            // Copies the stored push flag into every notification switch field, not just the
            // first.
            k_2(
                j_2(pushNotificationPreferencesRepository.getPushEnabled()) { enabled ->
                    fields.map { field -> field.value = enabled }
                }
            )
        }
    }
}
