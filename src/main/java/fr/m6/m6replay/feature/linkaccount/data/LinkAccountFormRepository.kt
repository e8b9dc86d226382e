package fr.m6.m6replay.feature.linkaccount.data

import app.account.AccountRepository
import app.callbacks3.SideEffectConsumer
import form.Form
import g10.t_2
import app.form3.FormSubmitter
import app.form3.LinkAccountArgsProvider
import repository.FormRepository

class LinkAccountFormRepository(
    val gigyaManager: AccountRepository,
    val linkAccountFormFactory: FormSubmitter
) : FormRepository {

    /**
     * args stays untyped here; LinkAccountArgsProvider receives it together with this repository.
     */
    override fun loadLinkAccountForm(args: Any?): t_2<Form> {
        return t_2.i(LinkAccountArgsProvider(args, this))
            .k(SideEffectConsumer.IGNORE_ERROR_ALT)
    }
}
