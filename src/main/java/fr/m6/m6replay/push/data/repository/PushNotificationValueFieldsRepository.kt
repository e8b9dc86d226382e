/*
 * Maps form value fields to the push preference store. Both methods first keep only the
 * notification switch fields. Saving writes the value of the first such field. Loading reads the
 * stored flag and writes it into every such field.
 */
package fr.m6.m6replay.push.data.repository

import com.obnomex.feature.form.domain.model.item.field.ValueField
import com.obnomex.feature.form.domain.repository.FormValueRepository
import com.obnomex.feature.form.domain.model.filterNotificationSwitchFields
import io.reactivex.rxjava3.core.Completable
import preferences.PushPreferencesStore

class PushNotificationValueFieldsRepository(private val pushNotificationPreferencesRepository: PushPreferencesStore) :
    FormValueRepository {
    override fun saveFields(notificationId: String?, valueFields: List<ValueField<*>>): Completable {
        val fields = valueFields.filterNotificationSwitchFields()

        // Forms with no switch field complete at once and never touch the store. The notification
        // id is not used.
        if (fields.isEmpty()) {
            return Completable.complete()
        }

        // Only the first switch field counts, so with two switches set true and false, true is
        // saved.
        val field = fields.firstOrNull()
        val isOptionEnabled = field?.value

        // A switch with no value leaves the stored flag unchanged.
        return if (isOptionEnabled != null) {
            pushNotificationPreferencesRepository.savePushEnabled(isOptionEnabled)
        } else {
            Completable.complete()
        }
    }

    override fun loadFields(valueFields: List<ValueField<*>>): Completable {
        val fields = valueFields.filterNotificationSwitchFields()

        // Field values are set inside doOnSuccess, so they change only once the returned
        // Completable is subscribed to and the read succeeds.
        return if (fields.isEmpty()) {
            Completable.complete()
        } else {
            (pushNotificationPreferencesRepository.getPushEnabled().doOnSuccess { enabled ->
                    fields.map { field -> field.value = enabled }
                }).ignoreElement()
        }
    }
}
