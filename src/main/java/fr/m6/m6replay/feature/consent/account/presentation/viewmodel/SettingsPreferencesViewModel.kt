package fr.m6.m6replay.feature.consent.account.presentation.viewmodel

import ixvizo.IxviZo
import authentication.AuthenticatedUserInfo
import f1.u_2
import fr.m6.m6replay.feature.consent.account.domain.usecase.GetIxviZoUseCase
import fr.m6.m6replay.feature.consent.account.domain.usecase.UpdateIxviZoUseCase
import fr.m6.m6replay.feature.consent.common.model.ConsentDetails
import lt.a_2
import premiumauthentication.ConsentPreferencesStore
import ut.j_2

class SettingsPreferencesViewModel(
    private val premiumAuthenticationStrategy: ConsentPreferencesStore,
    private val getIxviZoUseCase: GetIxviZoUseCase,
    private val updateIxviZoUseCase: UpdateIxviZoUseCase
) : u_2() {

    fun updateConsents(consentList: List<ConsentDetails>): a_2 {
        // Authentication is checked on every call, not cached.
        return when (val authenticationInfo = premiumAuthenticationStrategy.getAuthenticationInfo()) {
            is AuthenticatedUserInfo -> {
                // The list is sent as given, with no filtering to supported types.
                j_2(
                    updateIxviZoUseCase
                        .execute(UpdateIxviZoUseCase.Params(authenticationInfo, IxviZo(consentList))),
                    kt.b_2.a()
                )
            }
            else -> {
                // When no user is authenticated, the Throwable is passed to ut.d_2 and returned
                // rather than thrown. This differs from IxviZoViewModel.
                Throwable("No user authentication found").let { ut.d_2(it) }
            }
        }
    }
}
