/*
 * Drives a password-change form. Three BehaviorSubjects start empty and hold the current, new and
 * confirmation passwords the view pushes in. submitEnabled combines them with the validator's
 * result and the last state to gate the button. submit() checks the fields, calls
 * UpdatePasswordUseCase and publishes Idle, Error or Success through stateRelay and stateLiveData.
 * Every subscription goes into disposables.
 */
package fr.m6.m6replay.feature.settings.updatepassword.presentation

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.subjects.BehaviorSubject
import fr.m6.m6replay.feature.settings.updatepassword.UpdatePasswordUseCase
import fr.evradex.app.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.util5.observeToLiveData
import validation.PasswordValidator
import validator.ValidationResult

class UpdatePasswordViewModel(val passwordValidator: PasswordValidator,
                              private val updatePasswordUseCase: UpdatePasswordUseCase) : ViewModel() {

    private val disposables: CompositeDisposable = CompositeDisposable()

    val currentPassword = BehaviorSubject.createDefault("")

    val newPassword = BehaviorSubject.createDefault("")
    /**
     * Re-validated on each new password value, including the initial empty string.
     */
    val newPasswordValidation = newPassword.map {
        passwordValidator.validate(it)
    }

    val passwordConfirmation = BehaviorSubject.createDefault("")

    sealed class State {
        object Idle : State()
        object Success : State()
        class Error(val type: ErrorType, val messageRes: Int) : State()

        enum class ErrorType {
            CurrentPassword, NewPassword, DefaultError
        }
    }

    val stateRelay: BehaviorSubject<State> = BehaviorSubject.create()
    val stateLiveData = stateRelay.observeToLiveData(disposables, true)

    /**
     * Only Success maps to true, and that value is fed back below, so a completed change keeps the
     * button disabled while Idle and Error leave it free.
     */
    private val submitMapper: (State) -> Boolean = {
        when (it) {
            is State.Error -> false
            is State.Idle -> false
            is State.Success -> true
        }
    }

    /**
     * Starts with false so combineLatest can emit before any state has been published.
     */
    private val submitEnabledSource = stateRelay.map(submitMapper).startWithItem(false)

    val submitEnabled = Observable.combineLatest(currentPassword, newPasswordValidation, passwordConfirmation, submitEnabledSource,
            io.reactivex.rxjava3.functions.Function4<String, ValidationResult<String>, String, Boolean, Boolean> { currentPassword, validation, passwordConfirmation, previousSubmitEnabledState ->

                val newPasswordValidation = newPassword.value?.takeIf { validation.isValid }

                // True only when no change has succeeded, the current password and confirmation
                // are non-empty, the current password differs from the new one, and the
                // confirmation equals the new password once it passes validation. An invalid new
                // password becomes null and never matches. Example: current "a", new "b" valid,
                // confirmation "b" gives true, but current "b" gives false.
                !previousSubmitEnabledState && !currentPassword.isNullOrEmpty()
                        && !passwordConfirmation.isNullOrEmpty() && currentPassword != newPasswordValidation
                        && newPasswordValidation == passwordConfirmation
            }).observeToLiveData(disposables, true)

    fun submit() {

        // Idle goes out first, clearing any earlier error before the checks run.
        stateRelay.onNext(State.Idle)

        val currentPassword = this.currentPassword.value!!
        val newPassword = this.newPassword.value!!
        val passwordConfirmation = this.passwordConfirmation.value!!

        // The mismatch is checked before sameness, so current "x", new "x", confirmation "y"
        // reports the mismatch message.
        val error = when {
            newPassword != passwordConfirmation -> State.Error(State.ErrorType.NewPassword, R.string.updatePassword_passwordConfirmMatch_error)
            currentPassword == newPassword -> State.Error(State.ErrorType.NewPassword, R.string.updatePassword_passwordSame_error)
            else -> null
        }

        if (error != null) {
            stateRelay.onNext(error)
            return
        }

        // Any failure, including a missing account, becomes the same DefaultError message.
        disposables.add(updatePasswordUseCase.execute(UpdatePasswordUseCase.Param(currentPassword, newPassword))
                .toSingleDefault(Unit)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .map<State> { State.Success }.onErrorReturn({ State.Error(State.ErrorType.DefaultError, R.string.updatePassword_defaultError) })
                .subscribe({ stateRelay.onNext(it) }, io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING))
    }

    override fun onCleared() {
        // Stops any pending request and the LiveData bridges registered on disposables.
        disposables.dispose()
    }
}
