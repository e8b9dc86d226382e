/*
 * Saves account-level consent details for the signed-in user and hands back a Completable for the
 * caller to subscribe to and observe. The update only runs when the current user info is an
 * authenticated user.
 */
package fr.m6.m6replay.feature.gdpr.viewmodel

import androidx.lifecycle.ViewModel

import app.authentication.model.AuthenticationUserInfoBase as AuthenticatedUserInfo
import fr.m6.m6replay.feature.gdpr.model.IxviZo
import fr.m6.m6replay.feature.gdpr.model.ConsentDetails
import fr.m6.m6replay.feature.gdpr.usecase.GetIxviZoUseCase
import fr.m6.m6replay.feature.gdpr.usecase.UpdateIxviZoUseCase
import app.premium.subscription.AuthenticationRepository as PremiumAuthenticationStrategy

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

class IxviZoViewModel(
    val premiumAuthenticationStrategy: PremiumAuthenticationStrategy,
    val getIxviZoUseCase: GetIxviZoUseCase,
    val updateIxviZoUseCase: UpdateIxviZoUseCase
) : ViewModel() {

    /**
     * Emits an error when no user is authenticated
     */
    fun updateConsent(consentDetails: List<ConsentDetails>): Completable {
        // The user info is read once per call, so the result depends on who is signed in at the
        // moment of the call.
        val authenticationInfo = premiumAuthenticationStrategy.userInfo
        // The smart cast lets the authenticated user info be passed into the update parameters.
        return if (authenticationInfo is AuthenticatedUserInfo) {
            updateIxviZoUseCase.execute(
                UpdateIxviZoUseCase.Params(
                    authenticationInfo,
                    IxviZo(consentDetails)
                )
            )
                .observeOn(AndroidSchedulers.mainThread())
        } else {
            // When nobody is signed in, the error is returned rather than thrown, so the caller
            // receives it in its onError handler.
            Completable.error(Throwable("No user authentication found"))
        }
    }
}
