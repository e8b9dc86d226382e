package tagging

import account.GigyaUserInfo
import fr.m6.m6replay.analytics.model.AuthenticationMethod

/**
 * Reports the outcome of a registration, with the method used.
 */
interface RegisterTaggingPlan {
    fun reportRegisterError(errorCode: String, channelType: AuthenticationMethod)

    fun reportRegisterSuccess(user: GigyaUserInfo, channelType: AuthenticationMethod)
}
