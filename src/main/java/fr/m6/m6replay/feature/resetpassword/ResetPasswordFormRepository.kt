package fr.m6.m6replay.feature.resetpassword

import com.obnomex.feature.form.domain.model.Form
import io.reactivex.rxjava3.core.Single
import app.resetpassword.FormFieldResolver
import com.obnomex.feature.form.domain.repository.FormRepository

class ResetPasswordFormRepository(private val resetPasswordFormRepository: FormFieldResolver): FormRepository {
    override fun getForm(email: Any?): Single<Form> {
        // email is cast to a non-null String, so null or another type fails.
        return Single.fromCallable { resetPasswordFormRepository.resolveField(email as String) }
    }

}
