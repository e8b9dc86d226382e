package fr.m6.m6replay.feature.resetpassword

import form.Form
import g10.t_2
import app.resetpassword.FormFieldResolver
import repository.FormRepository

class ResetPasswordFormRepository(private val resetPasswordFormRepository: FormFieldResolver): FormRepository {
    override fun getForm(email: Any?): t_2<Form> {
        // email is cast to a non-null String, so null or another type fails.
        return t_2.s { resetPasswordFormRepository.resolveField(email as String) }
    }

}
