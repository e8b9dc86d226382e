/*
 * Serves the account information form as a Single: it takes the form from the factory, then fills
 * in its field values.
 */
package fr.m6.m6replay.feature.accountinformation.data

import app.form4.FormSource
import com.obnomex.feature.form.domain.usecase.LoadFormValueFieldsUseCase
import com.obnomex.feature.form.domain.model.Form
import com.obnomex.feature.form.domain.repository.FormRepository
import io.reactivex.rxjava3.core.Single

class AccountInformationFormRepository(
    val accountInformationFormFactory: FormSource,
    val loadFormValueFieldsUseCase: LoadFormValueFieldsUseCase
) : FormRepository {
    override fun getForm(args: Any?): Single<Form> {
        return loadForm()
    }

    fun loadForm(): Single<Form> {
        // fromCallable defers reading the factory until subscription.
        return Single
            .fromCallable { accountInformationFormFactory.form }
            .flatMap { loadFormValueFieldsUseCase(it).toSingleDefault(it) }
    }
}
