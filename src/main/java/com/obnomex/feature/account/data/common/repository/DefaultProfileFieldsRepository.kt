/*
 * Loads and saves the profile fields of a form against the account repository, and reports each
 * save outcome to analytics. Loading and updateField copy values from a profile into fields
 * through updateProfileFields. Saving builds a profile with ProfileFactory.applyFields(false, …),
 * registers it under the account's userId and, when the returned e-mail differs and the config is
 * enabled, refreshes the account. Both operations keep only profile fields and complete at once
 * when none remain.
 */
package com.obnomex.feature.account.data.common.repository

import com.obnomex.feature.account.data.common.ProfileFactory
import com.obnomex.feature.form.domain.model.item.field.ValueField
import com.obnomex.feature.form.domain.model.item.field.profile.ProfileField
import com.sollevia.gigya.model.Profile
import app.config.ConfigStore
import com.obnomex.feature.form.domain.model.filterProfileFields
import app.account.AccountRepository
import gigya.profile.GigyaProfileStorage
import repository.ProfileFieldsRepository
import events.AnalyticsListener
import app.util.AppUtils
import com.obnomex.feature.form.domain.repository.FormValueRepository

class DefaultProfileFieldsRepository(
    val gigyaManager: AccountRepository,
    val config: ConfigStore,
    val profileFactory: ProfileFactory,
    val profileFieldsTaggingPlan: AnalyticsListener,
) : ProfileFieldsRepository,
    FormValueRepository {

    fun updateProfileFields(profile: Profile?, fields: List<ProfileField<*>>) {
        // An explicit profile wins, then the account's profile; with neither,
        // IllegalStateException is thrown.
        val currentProfile = profile
            ?: gigyaManager.account?.profile
            ?: throw IllegalStateException("A profile must exist")

        val clientProfile = GigyaProfileStorage(currentProfile)
        for (field in fields) {
            // Whatever the read returns, null included, replaces the field's value.
            val value: Any? = field.read(
                clientProfile,
                field.storage.valueStore,
                field.storage.valuePath
            )
            @Suppress("UNCHECKED_CAST")
            (field as ValueField<Any?>).value = value
        }
    }

    override fun updateField(originField: ProfileField<*>, field: ProfileField<*>) {
        val fields = listOf(originField)
        // Passing true lets the creation-date check fall back to the repository profile when no
        // account exists; the target field then receives the value as written and read back.
        val clientProfile = profileFactory.applyFields(true, fields)
        updateProfileFields(clientProfile, listOf(field))
    }

    override fun saveFields(query: String?, valueFields: List<ValueField<*>>): io.reactivex.rxjava3.core.Completable {
        val filteredFields = valueFields.filterProfileFields()

        if (filteredFields.isEmpty()) {
            return io.reactivex.rxjava3.core.Completable.complete()
        }

        // Runs at call time, before the account check, so an exception here is thrown by
        // saveFields itself, outside the Completable, and no error is reported to analytics.
        val clientProfile = profileFactory.applyFields(false, filteredFields)
        val account = gigyaManager.account
        val uid = account?.userId

        // A missing account or userId gives a failing Completable, which still runs the per-field
        // error reporting when subscribed.
        val completable = if (account == null || uid == null) {
            io.reactivex.rxjava3.core.Completable.error(IllegalStateException("Error while retrieving profile"))
        } else {
            // The e-mail is taken before register, so the account is refreshed only when the
            // returned profile has a different address.
            val email = account.profile.email
            gigyaManager.register(uid, clientProfile).flatMap { response ->
                val updatedAccount = response.getOrThrow()
                // A failed refresh is swallowed by onErrorReturn, so the save still completes with
                // the registered account.
                if (email != updatedAccount.profile.email && config.isEnabled) {
                    gigyaManager.refreshAccount().map { updatedAccount }.onErrorReturn { updatedAccount }
                } else {
                    io.reactivex.rxjava3.core.Single.just(updatedAccount)
                }
            }.ignoreElement()
        }
        // Reporting runs once per field, so saving three fields sends three update reports or
        // three error reports.
        return completable.doOnComplete {
            filteredFields.forEach { AppUtils.reportProfileUpdate(profileFieldsTaggingPlan, query, it) }
        }.doOnError { error ->
            filteredFields.forEach { AppUtils.reportProfileError(profileFieldsTaggingPlan, query, error, it) }
        }
    }

    override fun loadFields(fields: List<ValueField<*>>): io.reactivex.rxjava3.core.Completable {
        val filteredFields = fields.filterProfileFields()
        return if (filteredFields.isEmpty()) {
            io.reactivex.rxjava3.core.Completable.complete()
        } else {
            // fromCallable defers the read until subscription, so a missing profile arrives as
            // onError rather than being thrown here.
            io.reactivex.rxjava3.core.Completable.fromCallable {
                updateProfileFields(null, filteredFields)
            }
        }
    }
}
