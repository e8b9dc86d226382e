/*
 * On a successful social registration, publishes the account as a success state first, then
 * navigates to the step that the next-step use case returns.
 */
package fr.m6.m6replay.feature.register.viewmodel

import com.sollevia.gigya.model.Account

import fr.m6.m6replay.model.State
import fr.m6.m6replay.viewmodel.Event

import io.reactivex.functions.Consumer

class SocialRegisterSuccessConsumer(private val viewModel: MobileRegisterViewModel) : Consumer<Any> {
    override fun accept(it: Any) {
        it as Account

        viewModel._state.onNext(State.Success(it))

        viewModel._navigateTo.value = Event(viewModel.getNextStepUseCase.execute())
    }
}
