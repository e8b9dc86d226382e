package fr.m6.m6replay.feature.account.utils

import com.sollevia.gigya.GigyaException
import com.sollevia.gigya.GigyaResponse
import io.reactivex.SingleTransformer

// Emits the response of a Gigya error as a value; any other error is rethrown
@Suppress("UNCHECKED_CAST")
fun <T : GigyaResponse> materializeGigyaError() = SingleTransformer<T, T> {
    // The cast is unchecked, so a response that is not of type T fails only where it is used.
    it.onErrorReturn { error ->
        when (error) {
            is GigyaException -> error.response as T
            else -> throw error
        }
    }
}
