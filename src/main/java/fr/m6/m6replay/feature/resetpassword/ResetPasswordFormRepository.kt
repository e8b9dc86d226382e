package fr.m6.m6replay.feature.resetpassword

import android.os.Bundle
import com.obnomex.feature.form.domain.model.Form
import io.reactivex.rxjava3.core.Single
import app.resetpassword.FormFieldResolver
import com.obnomex.feature.form.domain.repository.FormRepository

class ResetPasswordFormRepository(private val resetPasswordFormRepository: FormFieldResolver): FormRepository {
    override fun getForm(email: Any?): Single<Form> {
        // The screen's arguments carry the e-mail to prefill (ARGS_INITIAL_EMAIL); without one the
        // field starts empty.
        return Single.fromCallable { resetPasswordFormRepository.resolveField((email as? Bundle)?.getString("ARGS_INITIAL_EMAIL").orEmpty()) }
    }

}
