package login

import auth.LoginResult
import com.obnomex.feature.form.domain.model.item.field.EmailInputField
import com.obnomex.feature.form.domain.model.item.field.PasswordInputField
import com.obnomex.feature.form.domain.model.item.field.ValueField
import io.reactivex.rxjava3.core.Single

/**
 * Logs in with an e-mail and a password, then saves the other fields of the submitted form.
 */
interface LoginRepository {
    fun login(loginParams: LoginParams): Single<LoginResult>

    class LoginParams(
        val email: String,
        val password: String,
        val additionalFields: List<ValueField<*>>
    ) {
        companion object {
            /**
             * The credentials are the form's e-mail and password fields; every other field is kept
             * as an additional field. A missing field gives an empty credential, which the server
             * rejects.
             */
            fun from(valueFields: List<ValueField<*>>?): LoginParams {
                val fields = valueFields.orEmpty()
                val email = fields.filterIsInstance<EmailInputField>().firstOrNull()?.value
                val password = fields.filterIsInstance<PasswordInputField>().firstOrNull()?.value
                val additionalFields = fields.filter { it !is EmailInputField && it !is PasswordInputField }
                return LoginParams(email.orEmpty(), password.orEmpty(), additionalFields)
            }
        }
    }
}
