/*
 * Contract through which a premium subscription screen hands user actions up to its host.
 * Subscribe, quit and login each carry a request object, logout carries none, and
 * notifySubscribeResponse reports a subscription outcome back.
 */
package fr.m6.m6replay.feature.premium.presentation.parent

import fr.m6.m6replay.feature.premium.presentation.model.PremiumLoginRequest
import fr.m6.m6replay.feature.premium.presentation.model.PremiumQuitRequest
import fr.m6.m6replay.feature.premium.presentation.model.PremiumSubscribeRequest
import fr.m6.m6replay.feature.premium.presentation.model.PremiumSubscribeResponse

interface PremiumFragmentCallbacks {
    fun requestSubscribe(request: PremiumSubscribeRequest)

    fun requestQuit(request: PremiumQuitRequest)

    fun requestLogin(request: PremiumLoginRequest)

    fun requestLogout()

    /**
     * Notifies that we have a subscription result
     */
    fun notifySubscribeResponse(response: PremiumSubscribeResponse)
}
