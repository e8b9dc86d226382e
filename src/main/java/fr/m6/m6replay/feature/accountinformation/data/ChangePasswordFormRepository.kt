package fr.m6.m6replay.feature.accountinformation.data

import accountinfo.ChangePasswordFormFactory
import com.obnomex.feature.form.domain.model.Form
import formrepository.FormRepository
import io.reactivex.Single

class ChangePasswordFormRepository(
    private val changePasswordFormFactory: ChangePasswordFormFactory
) : FormRepository {

    /**
     * args is ignored; the form is built on each subscription, with factory exceptions surfacing
     * as errors.
     */
    override fun fetchForm(args: Any?): Single<Form> {
        return loadForm()
    }

    fun loadForm(): Single<Form> {
        return Single.fromCallable { changePasswordFormFactory.getForm() }
    }
}
