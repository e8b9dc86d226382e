/*
 * Pairs a login result code with the account, which may be absent.
 */
package app.account

import app.profile3.AccountInfo

class LoginResult(val code: Int, val account: AccountInfo?)
