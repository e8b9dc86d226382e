package app.login

import form.validation.ValidationResult

/**
 * A refused login: Gigya keeps the account server's error code, Failure the throwable of any other
 * error. Both carry the messages mapped onto the form's fields.
 */
sealed class LoginResult {
    data class Gigya(val errorCode: Int, val validationResult: ValidationResult) : LoginResult()
    data class Failure(val throwable: Throwable, val validationResult: ValidationResult) : LoginResult()
}
