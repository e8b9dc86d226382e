/*
 * Builds the complete-account form from the loader only when a subscriber arrives, then runs the
 * field-value use case on that form. It emits the same form once that use case completes, so each
 * subscription gets a newly loaded and filled form.
 */
package fr.m6.m6replay.feature.completeaccount.data

import com.obnomex.feature.form.domain.usecase.LoadFormValueFieldsUseCase
import app.deferred.FormLoader as CompleteAccountFormFactory
import com.obnomex.feature.form.domain.model.Form
import com.obnomex.feature.form.domain.repository.FormRepository
import io.reactivex.rxjava3.core.Single

class CompleteAccountFormRepository(
    val completeAccountFormFactory: CompleteAccountFormFactory,
    val loadFormValueFieldsUseCase: LoadFormValueFieldsUseCase
) : FormRepository {

    /**
     * Fetch the form from the factory
     * and fill it with its field values
     */
    fun form(): Single<Form> = Single.fromCallable { completeAccountFormFactory.loadForm() }
        .flatMap { loadFormValueFieldsUseCase(it).toSingleDefault(it) }

    /**
     * The argument is ignored; every call returns the same deferred pipeline.
     */
    override fun getForm(args: Any?): Single<Form> = form()
}
