/*
 * Pushes an edited consent list to the server for the current user through UpdateIxviZoUseCase. It
 * returns a Completable that the caller must subscribe to, and its completion is delivered on the
 * main thread.
 */
package fr.m6.m6replay.feature.consent.account.presentation.viewmodel

import ixvizo.IxviZo
import app.authentication.model.AuthenticationUserInfoBase as AuthenticatedUserInfo
import androidx.lifecycle.ViewModel
import fr.m6.m6replay.feature.consent.account.domain.usecase.GetIxviZoUseCase
import fr.m6.m6replay.feature.consent.account.domain.usecase.UpdateIxviZoUseCase
import fr.m6.m6replay.feature.consent.common.model.ConsentDetails
import io.reactivex.rxjava3.core.Completable
import premiumauthentication.ConsentPreferencesStore

class SettingsPreferencesViewModel(
    private val premiumAuthenticationStrategy: ConsentPreferencesStore,
    private val getIxviZoUseCase: GetIxviZoUseCase,
    private val updateIxviZoUseCase: UpdateIxviZoUseCase
) : ViewModel() {

    /**
     * The list is sent as given, without the supported-type filtering that GetIxviZoUseCase
     * applies. It is saved locally only after the server call succeeds.
     */
    fun updateConsents(consentList: List<ConsentDetails>): Completable {
        return when (val authenticationInfo = premiumAuthenticationStrategy.getAuthenticationInfo()) {
            is AuthenticatedUserInfo -> {
                // Nothing is sent until the caller subscribes, and the user is read now, when the
                // method is called, not at subscription.
                updateIxviZoUseCase
                    .execute(UpdateIxviZoUseCase.Params(authenticationInfo, IxviZo(consentList)))
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            }
            else -> {
                // When no user is authenticated, the Throwable is passed to Completable.error and returned
                // rather than thrown. This differs from IxviZoViewModel.
                Throwable("No user authentication found").let { Completable.error(it) }
            }
        }
    }
}
