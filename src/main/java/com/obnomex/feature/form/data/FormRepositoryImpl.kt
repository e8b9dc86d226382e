/*
 * Looks up forms by id in formFactory.formMap and puts the lookup off into a Single.
 */
package com.obnomex.feature.form.data

import io.reactivex.rxjava3.core.Single
import com.obnomex.feature.form.domain.repository.FormRepository
import form.FormApi
import com.obnomex.feature.form.domain.model.Form

class FormRepositoryImpl(val formFactory: FormApi) : FormRepository {

    override fun getForm(args: Any?): Single<Form> = loadForm(args as String)

    fun loadForm(formId: String): Single<Form> {
        // getValue throws for an unknown id, and fromCallable delivers that exception as the
        // Single's error.
        return Single.fromCallable { formFactory.formMap.getValue(formId) }
    }
}
