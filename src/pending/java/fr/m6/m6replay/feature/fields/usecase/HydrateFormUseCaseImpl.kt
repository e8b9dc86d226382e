/*
 * Fills a displayed form with stored values by starting one request per kind of field: profile
 * fields from the current account, account consent fields through getIxviZo when the user is
 * connected, newsletter fields from the subscriptions and notification fields from the push
 * setting. requests collects the fields of all sections once, and each filter picks its kind from
 * that list. execute merges the four Completables so they run together; the merge completes when
 * all of them complete and fails on the first error.
 */
package fr.m6.m6replay.feature.fields.usecase

import authentication.Authenticated
import authentication.Connected
import authentication.UserSession
import com.obnomex.feature.form.domain.model.item.field.ValueField
import filters.accountConsentFields
import filters.newsletterFields
import filters.notificationFields
import filters.profileFields
import form.DisplayedForm
import form.Section
import fr.m6.m6replay.feature.consent.account.domain.usecase.GetIxviZoUseCase
import fr.m6.m6replay.feature.newslettersubscriptions.domain.usecase.GetNewsletterSubscriptionsUseCase
import fr.m6.m6replay.push.domain.usecase.GetPushNotificationUseCase
import hydration.HydrateFormUseCase
import io.reactivex.Completable
import mapper.FieldsMapper

internal class HydrateFormUseCaseImpl(
    private val connectedAuthenticationStrategy: UserSession,
    private val getIxviZoUseCase: GetIxviZoUseCase,
    private val getNewsletterSubscriptionsUseCase: GetNewsletterSubscriptionsUseCase,
    private val getHydratedProfileFieldsUseCase: GetHydratedProfileFieldsUseCase,
    private val getPushNotificationUseCase: GetPushNotificationUseCase
) : HydrateFormUseCase {

    override fun execute(form: DisplayedForm) = Completable.merge(
        requests(form.sections)
    )

    private fun requests(sections: List<Section>): List<Completable> {
        // Fields are flattened in section order before the filters run, so every request sees the
        // fields of the whole form.
        val fields: List<ValueField<*>> = mutableListOf<ValueField<*>>()
            .also { list ->
                sections.forEach {
                    list.addAll(it.fields)
                }
            }
        return arrayListOf<Completable>().apply {

            val profileFields = fields.profileFields()
            // fromCallable defers the hydration until subscription; with profile fields but no
            // account, the IllegalStateException it throws becomes this Completable's error.
            add(
                // Fill the profileFields from the current account profile
                Completable.fromCallable {
                    getHydratedProfileFieldsUseCase.execute(
                        GetHydratedProfileFieldsUseCase.Param(profileFields)
                    )
                }
            )
            // The cast requires every Connected state to be Authenticated; otherwise it throws
            // while the list is being built, before anything is merged.
            add(
                connectedAuthenticationStrategy.currentState()
                    .takeIf { it is Connected }
                    ?.let { it as Authenticated }
                    ?.let { getIxviZoUseCase.getIxviZo(it) }
                    ?.map(FieldsMapper(fields.accountConsentFields(), 2))
                    ?.toCompletable()
                // No account consent fields if user is not connected, bypass the call
                    ?: Completable.complete()
            )

            // The newsletter and notification requests are always added, even when the form has
            // none of those fields.
            val newsletterFields = fields.newsletterFields()
            add(
                getNewsletterSubscriptionsUseCase.execute()
                    .map(FieldsMapper(newsletterFields, 1))
                    .toCompletable()
            )

            val notificationFields = fields.notificationFields()
            add(
                getPushNotificationUseCase.repository.observe()
                    .map(FieldsMapper(notificationFields, 0))
                    .toCompletable()
            )
        }
    }
}
