package tagging

import account.GigyaUserInfo
import fr.m6.m6replay.analytics.model.AuthenticationMethod

/** The sign-in and registration events a tagging plan can count. */
interface AuthManager {
    fun onUserLogin(user: GigyaUserInfo)
    fun onPasswordUpdated()
    fun onRegisterError(errorCode: String, channelType: AuthenticationMethod?)
    fun onLoginError(errorCode: String, channelType: AuthenticationMethod?)
    fun onRegister()
    fun onLogin()
}
