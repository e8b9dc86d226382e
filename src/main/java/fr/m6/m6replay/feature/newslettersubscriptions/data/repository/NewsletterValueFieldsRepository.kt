package fr.m6.m6replay.feature.newslettersubscriptions.data.repository

import com.obnomex.feature.form.domain.model.item.field.NewsletterSwitchField
import com.obnomex.feature.form.domain.model.item.field.ValueField
import com.obnomex.feature.form.domain.repository.FormValueRepository
import fr.m6.m6replay.feature.newslettersubscriptions.data.model.NewsletterSubscription
import fr.m6.m6replay.feature.newslettersubscriptions.data.model.NewsletterSubscriptionCode
import io.reactivex.rxjava3.core.Completable
import newsletter.NewsletterSubscriptionRepository

/**
 * Saves and loads the newsletter switches of the forms: each switch's path is the code of its
 * newsletter, and an inverted switch is checked when the user is not subscribed.
 */
class NewsletterValueFieldsRepository(
    private val newsletterSubscriptionRepository: NewsletterSubscriptionRepository
) : FormValueRepository {

    /**
     * The argument is ignored. Switches whose path names no known newsletter are left out.
     */
    override fun saveFields(argument: String?, valueFields: List<ValueField<*>>): Completable {
        val fields = valueFields.filterIsInstance<NewsletterSwitchField>()
        if (fields.isEmpty()) return Completable.complete()

        val subscriptions = fields.mapNotNull { field ->
            field.toCode()?.let { code ->
                NewsletterSubscription(code, (field.value ?: field.defaultValue) xor field.invert)
            }
        }
        return newsletterSubscriptionRepository.updateSubscriptions(subscriptions)
    }

    /**
     * Fields are changed in place. A switch whose newsletter is missing from the answer keeps its
     * value.
     */
    override fun loadFields(valueFields: List<ValueField<*>>): Completable {
        val fields = valueFields.filterIsInstance<NewsletterSwitchField>()
        if (fields.isEmpty()) return Completable.complete()

        return newsletterSubscriptionRepository.getSubscriptions()
            .doOnSuccess { subscriptions ->
                fields.forEach { field ->
                    subscriptions.firstOrNull { it.code == field.toCode() }
                        ?.let { field.value = it.subscribed xor field.invert }
                }
            }
            .ignoreElement()
    }

    private fun NewsletterSwitchField.toCode(): NewsletterSubscriptionCode? =
        NewsletterSubscriptionCode.values().firstOrNull { it.value == path }
}
