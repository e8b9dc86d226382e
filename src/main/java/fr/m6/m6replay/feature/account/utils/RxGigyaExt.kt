package fr.m6.m6replay.feature.account.utils

import com.sollevia.gigya.GigyaException
import com.sollevia.gigya.GigyaResponse
import com.sollevia.gigya.GigyaResponseImpl
import io.reactivex.SingleTransformer

// Emits the response of a Gigya error as a value; any other error is rethrown
@Suppress("UNCHECKED_CAST")
fun <T : GigyaResponse<*>> materializeGigyaError() = SingleTransformer<T, T> {
    // The cast is unchecked, so a response that is not of type T fails only where it is used.
    it.onErrorReturn { error ->
        when (error) {
            is GigyaException -> GigyaResponseImpl<Any>((error.getResult<Any>() as app.account.GigyaResponseImpl<*>).response, null) as T
            else -> throw error
        }
    }
}

// The same for the account repository's RxJava 3 singles and its responses
@Suppress("UNCHECKED_CAST")
fun <T : app.account.GigyaResponse<*>> materializeAccountError() = io.reactivex.rxjava3.core.SingleTransformer<T, T> {
    it.onErrorReturn { error ->
        when (error) {
            is GigyaException -> error.getResult<Any>() as T
            else -> throw error
        }
    }
}
