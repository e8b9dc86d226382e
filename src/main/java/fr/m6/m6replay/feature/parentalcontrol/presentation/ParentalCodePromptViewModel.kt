/*
 * Runs a parental code prompt. submitCode pushes a Submit action into a subject, and state turns
 * each action into a stream of State values exposed as LiveData. A submission emits Loading, then
 * ContinueToTarget with the given target if the check completes, or Error with a fixed message if
 * it fails. switchMap drops a check still in flight when a newer code is submitted.
 */
package fr.m6.m6replay.feature.parentalcontrol.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util5.observeToLiveData
import com.obnomex.component.layout.model.Target
import fr.m6.m6replay.feature.parentalcontrol.DefaultParentalControlConfiguration
import fr.m6.m6replay.feature.parentalcontrol.usecase.CheckParentalCodeUseCase
import fr.evradex.app.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject

class ParentalCodePromptViewModel(
    checkParentalCodeUseCase: CheckParentalCodeUseCase,
    parentalControlConfiguration: DefaultParentalControlConfiguration
) : ViewModel() {

    val maxCodeLength = 4
    /**
     * Matches any character outside 0-9. For example, removing the matches from "12a4" leaves
     * "124".
     */
    val nonDigitPattern = "[^0-9]".toRegex()

    sealed class State {
        object Idle : State()
        // While a submitted code is being checked.
        object Loading : State()
        data class Error(val messageResId: Int) : State()
        object Verified : State()
        data class ContinueToTarget(val originalTarget: Target) : State()
    }

    sealed class Action {
        class Submit(val parentalCode: String, val originalTarget: Target) : Action()
    }

    private val actions = PublishSubject.create<Action>()

    val state: MutableLiveData<State> = actions
        .switchMap { action ->
            when (action) {
                is Action.Submit ->
                    checkParentalCodeUseCase.execute(action.parentalCode)
                        .andThen(Observable.just<State>(State.ContinueToTarget(action.originalTarget)))
                        .onErrorReturn { State.Error(R.string.parentalControlPrompt_verificationError_message) }
                        .startWithItem(State.Loading)
            }
        }
        .startWithItem(State.Idle)
        .distinctUntilChanged()
        .observeToLiveData(CompositeDisposable(), true)

    fun submitCode(code: String, originalTarget: Target) {
        actions.onNext(Action.Submit(code, originalTarget))
    }
}
