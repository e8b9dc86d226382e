package app.login

import com.obnomex.feature.form.domain.model.item.field.ValueField

/**
 * What the login form asks for. Login carries every submitted field, so a refused login can map
 * its errors back onto them.
 */
sealed class LoginAction {
    data class Login(val fields: List<ValueField<*>>) : LoginAction()
}
