package tagging

import account.GigyaUserInfo
import fr.m6.m6replay.analytics.model.AuthenticationMethod

/**
 * Reports the outcome of a login, with the method used.
 */
interface LoginTaggingPlan {
    fun reportLoginError(errorCode: String, channelType: AuthenticationMethod)

    fun reportLoginSuccess(user: GigyaUserInfo, channelType: AuthenticationMethod)
}
