/*
 * Maps a Gigya response to a completable source: an error response throws, which fails the stream,
 * and any other response gives one that completes at once.
 */
package fr.m6.m6replay.feature.resetpassword.usecase

import com.sollevia.gigya.GigyaResponse

import io.reactivex.CompletableSource
import io.reactivex.functions.Function
import io.reactivex.internal.operators.completable.CompletableEmpty

object ResetPasswordResponseChecker : Function<GigyaResponse, CompletableSource> {

    override fun apply(gigyaResponse: GigyaResponse): CompletableSource {
        gigyaResponse.throwIfError()
        return CompletableEmpty.INSTANCE
    }
}
