/*
 * Supplies the link-account Form as a deferred Single and keeps the account repository and form
 * submitter it was given as public fields.
 */
package fr.m6.m6replay.feature.linkaccount.data

import app.account.AccountRepository
import app.callbacks3.SideEffectConsumer
import com.obnomex.feature.form.domain.model.Form
import io.reactivex.rxjava3.core.Single
import app.form3.FormSubmitter
import app.form3.LinkAccountArgsProvider
import com.obnomex.feature.form.domain.repository.FormRepository

class LinkAccountFormRepository(
    val gigyaManager: AccountRepository,
    val linkAccountFormFactory: FormSubmitter
) : FormRepository {

    override fun getForm(args: Any?): Single<Form> {
        // Defer runs the provider anew on each subscription; doOnError only observes an error,
        // which still reaches the subscriber.
        return Single.defer(LinkAccountArgsProvider(args, this))
            .doOnError(SideEffectConsumer.IGNORE_ERROR_ALT)
    }
}
