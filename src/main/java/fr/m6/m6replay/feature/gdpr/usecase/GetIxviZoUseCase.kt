/*
 * Fetches the user's account consents from the server and replaces any failure with implicit
 * granted consents. It then keeps only the supported types and stores the result in the manager
 * before emitting it. The map step repeats FilterIxviZoUseCase's logic inline, borrowing only its
 * supported-types source.
 */
package fr.m6.m6replay.feature.gdpr.usecase

import fr.m6.m6replay.common.usecase.UseCase
import app.authentication.model.AuthenticationUserInfoBase as AuthenticatedUserInfo
import fr.m6.m6replay.feature.gdpr.api.ConsentServer
import fr.m6.m6replay.feature.gdpr.manager.IxviZoManagerProducer
import fr.m6.m6replay.feature.gdpr.model.IxviZo
import fr.m6.m6replay.feature.gdpr.model.ConsentDetails
import io.reactivex.Single

class GetIxviZoUseCase(private val server: ConsentServer,
                               private val filterIxviZoUseCase: FilterIxviZoUseCase,
                               private val ixviZoManager: IxviZoManagerProducer)
    : UseCase<AuthenticatedUserInfo, Single<IxviZo>> {
    override fun execute(param: AuthenticatedUserInfo): Single<IxviZo> = server.getIxviZoInfo(param)
            .onErrorReturn {
                // On error, fall back to an implicit consent for every account consent type
                IxviZo(true, ConsentDetails.Form.IMPLICIT)
            }
            .map {
                val paramAccountConsentsByType = it.consentDetails.associateBy { it.type }
                val paramDefaultAccountConsentsByType = IxviZo().consentDetails.associateBy { it.type }

                // Example: the server returns only AD_TARGETING refused, and the supported types
                // are AD_TARGETING and PERSONALIZATION. The result is AD_TARGETING refused plus
                // PERSONALIZATION granted with form NOT_SET.
                IxviZo(filterIxviZoUseCase.getSupportedIxviZoUseCase
                        .execute()
                        .mapNotNull {
                            paramAccountConsentsByType[it] ?: paramDefaultAccountConsentsByType[it]
                        })
            }
            .doOnSuccess {
                // Because onErrorReturn runs first, the fallback consents reach this step and are
                // stored too.
                ixviZoManager.setIxviZo(it)
            }
}
