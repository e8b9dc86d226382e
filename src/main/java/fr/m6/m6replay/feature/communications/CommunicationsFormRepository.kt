package fr.m6.m6replay.feature.communications

import com.obnomex.feature.form.domain.usecase.LoadFormValueFieldsUseCase
import app.ui.ProfileFieldBuilder
import com.obnomex.feature.form.domain.model.Form
import com.obnomex.feature.form.domain.repository.FormRepository
import io.reactivex.rxjava3.core.Single

class CommunicationsFormRepository(
    val communicationsFormFactory: ProfileFieldBuilder,

    val loadFormValueFieldsUseCase: LoadFormValueFieldsUseCase
) : FormRepository {

    /**
     * fromCallable waits until subscription to call build(), so each subscriber gets a new form
     * that is then filled.
     */
    fun form(): Single<Form> =
        Single.fromCallable { communicationsFormFactory.build() }
            // Fill the form with its field values
            .flatMap { loadFormValueFieldsUseCase(it).toSingleDefault(it) }

    /**
     * args is ignored; every call returns the same factory-built form.
     */
    override fun getForm(args: Any?): Single<Form> = form()
}
