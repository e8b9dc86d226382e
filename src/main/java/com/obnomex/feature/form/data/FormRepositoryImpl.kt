package com.obnomex.feature.form.data

import io.reactivex.Single
import m3.FormRepository
import n3.FormApi
import com.obnomex.feature.form.domain.model.Form

class FormRepositoryImpl(val formFactory: FormApi) : FormRepository {

    override fun loadForm(formId: String): Single<Form> {
        // getValue throws for an unknown formId; inside fromCallable that becomes the Single's
        // error, not a throw at call time.
        return Single.fromCallable { formFactory.formMap.getValue(formId) }
    }
}
