/*
 * Lists the screens an onboarding host can open on request: the login or register account screen,
 * or offers. Each call may carry an OnBoardingChildCallback.
 */
package fr.m6.m6replay.feature.onboarding

import com.obnomex.feature.form.domain.model.ArgsFields
import fr.m6.m6replay.feature.onboarding.model.OnBoardingChildCallback
import fr.m6.m6replay.feature.premium.domain.offer.model.InitialRequestedOffers

interface OnBoardingFragmentCallback {

    /**
     * By default the call counts as inside onboarding, keeps the back stack and passes no callback
     * or form fields.
     */
    fun openAccount(
        accountScreen: AccountScreen,
        callback: OnBoardingChildCallback? = null,
        isInOnBoarding: Boolean = true,
        argsFields: ArgsFields? = null,
        clearBackstack: Boolean = false
    )

    fun openOffers(initialRequestedOffers: InitialRequestedOffers, callback: OnBoardingChildCallback? = null)

    enum class AccountScreen {
        LOGIN,
        REGISTER
    }
}
