/*
 * Closed set of login outcomes: success with the user and an optional account update, a social
 * login validation failure, a conflicting account with its error code, or a thrown error.
 */
package auth

import account.AccountUpdate
import account.GigyaUserInfo

sealed class LoginResult {
    data class SocialLoginValidationError(val errorCode: Int, val validationError: ValidationError?) : LoginResult()
    data class Success(
        val user: GigyaUserInfo,
        val navigationEvent: AccountUpdate?,
    ) : LoginResult()
    data class ConflictingAccountError(
        val errorCode: Int,
        val navigationEvent: AccountUpdate?
    ) : LoginResult()
    data class Error(val error: Throwable) : LoginResult()
}
