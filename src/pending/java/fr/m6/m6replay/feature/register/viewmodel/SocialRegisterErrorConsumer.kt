/*
 * Handles a failed social registration. A GigyaException whose validation errors include a
 * conflicting account sends navigation to the social link screen, carrying that error's
 * registration token. Any other failure is pushed to the view model's state as an error.
 */
package fr.m6.m6replay.feature.register.viewmodel

import com.sollevia.gigya.ConflictingAccountError
import com.sollevia.gigya.GigyaException
import com.sollevia.gigya.SocialProvider

import fr.m6.m6replay.feature.account.MobileAccountNavigation
import fr.m6.m6replay.model.State
import fr.m6.m6replay.viewmodel.Event

import io.reactivex.functions.Consumer

class SocialRegisterErrorConsumer(
    private val viewModel: MobileRegisterViewModel,
    private val socialProvider: SocialProvider
) : Consumer<Any> {
    override fun accept(it: Any) {
        // Anything that is not a Throwable throws ClassCastException here and never reaches the
        // state.
        it as Throwable
        if (it is GigyaException) {
            // An existing account conflicts with the social one: offer to link them
            val conflictingError =
                it.validationErrors.firstOrNull { it is ConflictingAccountError } as ConflictingAccountError?
            if (conflictingError != null) {
                viewModel._navigateTo.postValue(
                    Event(
                        MobileAccountNavigation.SocialLink(
                            socialProvider,
                            conflictingError.regToken,
                            false
                        )
                    )
                )
            } else {
                // A Gigya error with no conflicting-account entry, including one with no
                // validation errors at all, is shown as a plain error.
                viewModel._state.onNext(State.Error(it))
            }
        } else {
            viewModel._state.onNext(State.Error(it))
        }
    }
}
