/*
 * Declares the account reporting hooks as a TaggingPlanMarker. Every hook is abstract, so an
 * implementation must define each one, even if only with an empty body.
 */
package fr.m6.m6replay.analytics.feature

import fr.m6.m6replay.analytics.TaggingPlanMarker
import fr.m6.m6replay.analytics.model.AuthenticationMethod
import fr.m6.m6replay.model.account.Interest
import fr.m6.m6replay.user.User

/**
 * Reporting hooks for the account journeys: login, auto-login, register, password reset, linking
 * and logout.
 */
interface AccountTaggingPlan : TaggingPlanMarker {
    fun reportAccountConnectionEvent(user: User)
    fun reportAccountDisconnectionEvent(user: User)
    fun reportAccountLinkingSuccessEvent()
    fun reportAccountUpdateEvent(user: User)
    fun reportAutoLoginError()
    fun reportAutoLoginSuccessEvent(user: User)
    /**
     * Login and register failures are reported as an integer error code, not as an exception.
     */
    fun reportLoginError(errorCode: Int)
    fun reportLoginGoToPasswordResetClick()
    fun reportLoginGoToRegisterClick()
    fun reportLoginPageOpen()
    fun reportLoginRequestEvent()
    /**
     * The login and register success hooks take the authentication method as well as the user,
     * while the auto-login success hook takes only the user.
     */
    fun reportLoginSuccessEvent(user: User, authenticationMethod: AuthenticationMethod)
    fun reportLogoutClick()
    fun reportPasswordResetPageOpen()
    fun reportPasswordResetSubmitClick()
    fun reportPasswordResetSuccessEvent()
    fun reportRegisterCompleteProfilePageOpen()
    fun reportRegisterCompleteProfilePrivacyTermsClick()
    fun reportRegisterError(errorCode: Int)
    fun reportRegisterExistingAccountEvent()
    /**
     * The finished register flow reports the interests as a Collection, which may be empty.
     */
    fun reportRegisterFlowCompletedEvent(user: User, interests: Collection<Interest>)
    fun reportRegisterGoToLoginClick()
    fun reportRegisterPageOpen()
    fun reportRegisterPrivacyTermsClick()
    fun reportRegisterQualificationPageOpen()
    fun reportRegisterRequestEvent()
    fun reportRegisterSuccessEvent(user: User, authenticationMethod: AuthenticationMethod)
}
