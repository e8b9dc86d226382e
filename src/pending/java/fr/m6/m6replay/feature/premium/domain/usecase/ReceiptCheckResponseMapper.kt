/*
 * Maps a receipt check response to a Single that re-emits it, refreshing the user's subscriptions
 * first when the receipt is valid.
 */
package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.model.premium.ReceiptCheckResponse

import io.reactivex.Single
import io.reactivex.functions.Function

class ReceiptCheckResponseMapper(private val useCase: SsoCheckReceiptUseCase, private val param: SsoCheckReceiptUseCase.Params) : Function<ReceiptCheckResponse, Single<ReceiptCheckResponse>> {
    override fun apply(response: ReceiptCheckResponse): Single<ReceiptCheckResponse> {
        val single: Single<ReceiptCheckResponse> = Single.just(response)
        // Through andThen the response is emitted only after the refresh completes; a refresh
        // error fails the Single instead.
        return if (response.mValid) {
            // Refresh subscriptions only if the receipt is valid
            useCase.premiumProvider
                    .refreshUserSubscriptions(param.premiumAuthenticatedUserInfo)
                    .andThen(single)
        } else {
            single
        }
    }
}
