/*
 * Serves the change-password form as a Single, without loading any field values.
 */
package fr.m6.m6replay.feature.accountinformation.data

import accountinfo.ChangePasswordFormFactory
import com.obnomex.feature.form.domain.model.Form
import com.obnomex.feature.form.domain.repository.FormRepository
import io.reactivex.rxjava3.core.Single

class ChangePasswordFormRepository(
    private val changePasswordFormFactory: ChangePasswordFormFactory
) : FormRepository {

    override fun getForm(args: Any?): Single<Form> {
        return loadForm()
    }

    fun loadForm(): Single<Form> {
        // The factory is called on each subscription, and an exception it throws becomes the
        // Single's error.
        return Single.fromCallable { changePasswordFormFactory.getForm() }
    }
}
