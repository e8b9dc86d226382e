/*
 * Saves the values of a form's fields by sending each kind of field to its own store: profile
 * fields to the account profile, account consent fields through updateIxviZo for a connected user,
 * newsletter fields to the subscriptions, and the first notification field to the push setting.
 * execute builds one Completable per kind, or a completed one when there is nothing to send. It
 * drops the null consent entry of a user who isn't connected and merges the rest, which completes
 * when all of them complete. Some work runs while the list is built, so failures there throw from
 * execute instead of erroring the Completable.
 */
package fr.m6.m6replay.feature.fields.usecase

import authentication.Authenticated
import authentication.Connected
import authentication.UserSession
import com.obnomex.feature.form.domain.model.item.field.IxviZoCheckboxField
import com.obnomex.feature.form.domain.model.item.field.ValueField
import com.obnomex.feature.form.domain.model.item.field.profile.ProfileField
import consent.ConsentTypes
import consentdetails.ConsentDetailsList
import fr.m6.m6replay.common.usecase.UseCase
import filters.accountConsentFields
import filters.newsletterFields
import filters.notificationFields
import filters.profileFields
import fr.m6.m6replay.feature.consent.account.domain.usecase.UpdateIxviZoUseCase
import fr.m6.m6replay.feature.consent.common.model.ConsentDetails
import fr.m6.m6replay.feature.newslettersubscriptions.data.model.NewsletterSubscription
import fr.m6.m6replay.feature.newslettersubscriptions.data.model.NewsletterSubscriptionCode
import fr.m6.m6replay.feature.newslettersubscriptions.domain.usecase.UpdateNewsletterSubscriptionsUseCase
import fr.m6.m6replay.push.domain.usecase.UpdatePushNotificationUseCase
import io.reactivex.Completable

class SaveFieldsUseCase(
    private val connectedAuthenticationStrategy: UserSession,
    private val updateProfileDataUseCase: UpdateProfileDataUseCase,
    private val updateIxviZoUseCase: UpdateIxviZoUseCase,
    private val updateProfileFieldsUseCase: UpdateProfileFieldsUseCase,
    private val updateNewsletterSubscriptionsUseCase: UpdateNewsletterSubscriptionsUseCase,
    private val updatePushNotificationUseCase: UpdatePushNotificationUseCase
) : UseCase<SaveFieldsUseCase.Param, Completable> {

    data class Param(
        val fields: List<ValueField<*>>
    )

    override fun execute(param: Param): Completable {
        val fields = param.fields

        /**
         * An empty field list skips every store and all of the list building.
         */
        if (fields.isEmpty()) return Completable.complete()

        return arrayListOf<Completable?>().apply {

            add(
                fields.profileFields()
                    .takeIf(List<ProfileField<*>>::isNotEmpty)
                    ?.let {
                        // This runs at once rather than on subscription; its result is the profile
                        // that updateProfileDataUseCase then sends.
                        updateProfileFieldsUseCase.execute(
                            UpdateProfileFieldsUseCase.Param(
                                it,
                                false
                            )
                        )
                    }
                    ?.let { updateProfileDataUseCase.execute(it) }
                    ?.toCompletable()
                // No profile to update, bypass call
                    ?: Completable.complete()
            )

            add(
                fields.accountConsentFields()
                    .let { accountConsentFields ->
                        if (accountConsentFields.isEmpty()) {
                            Completable.complete()
                        } else {
                            // A state that isn't Connected gives null here; the cast needs every
                            // Connected state to be Authenticated.
                            connectedAuthenticationStrategy.currentState()
                                .takeIf { it is Connected }
                                ?.let { it as Authenticated }
                                ?.let { authenticated ->
                                    updateIxviZoUseCase.updateIxviZo(
                                        UpdateIxviZoUseCase.Params(
                                            authenticated,
                                            accountConsentFields.map {
                                                ConsentDetails(
                                                    ConsentTypes.toType(it.consentType),
                                                    (it.value ?: it.defaultValue) xor it.invert,
                                                    ConsentDetails.Form.EXPLICIT
                                                )
                                            }.let(::ConsentDetailsList)
                                        )
                                    )
                                }
                            // Not connected: no update, the null request is left out of the merge
                        }
                    }
            )

            add(
                fields.newsletterFields()
                    .map { field ->
                        NewsletterSubscriptionCode
                            .values()
                            .firstOrNull { it.value == field.code }
                            ?.let {
                                NewsletterSubscription(
                                    it,
                                    field.value ?: field.defaultValue
                                )
                            }
                            ?: throw IllegalArgumentException("unknown subscription code : ${field.code}")
                    }
                    .takeIf(List<NewsletterSubscription>::isNotEmpty)
                    ?.let(updateNewsletterSubscriptionsUseCase::execute)
                // No update, bypass the call
                    ?: Completable.complete()
            )

            add(
                fields.notificationFields()
                    .firstOrNull()
                    ?.value
                    ?.let(updatePushNotificationUseCase.repository::update) ?: Completable.complete()
            )

        }.filterNotNull().let { Completable.merge(it) }
    }

}
