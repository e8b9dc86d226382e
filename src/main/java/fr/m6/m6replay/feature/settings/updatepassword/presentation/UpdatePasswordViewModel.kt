package fr.m6.m6replay.feature.settings.updatepassword.presentation

import androidx.lifecycle.ViewModel
import d20.a_2
import fr.m6.m6replay.feature.settings.updatepassword.UpdatePasswordUseCase
import fr.evradex.app.R
import g10.f_2
import g10.m_2
import g10.p
import g10.t_2
import h10.b_2
import n10.g_2
import s10.f0_2
import t10.h_2
import t10.j_2
import t10.x_2
import util.observeToLiveData
import validation.PasswordUpdateNavigator

class UpdatePasswordViewModel(private val passwordValidator: PasswordUpdateNavigator,
                              private val updatePasswordUseCase: UpdatePasswordUseCase) : ViewModel() {

    private val disposables: b_2 = b_2()

    private val currentPassword = a_2.K("")

    private val newPassword = a_2.K("")
    /**
     * Re-validated on every new password value; submitEnabled needs the Valid result.
     */
    val newPasswordValidation = f0_2(newPassword) {
        passwordValidator.validatePassword(it)
    }

    private val passwordConfirmation = a_2.K("")

    sealed class State {
        object Idle : State()
        object Success : State()
        class Error(val type: ErrorType, val messageRes: Int) : State()

        enum class ErrorType {
            CurrentPassword, NewPassword, DefaultError
        }
    }

    private val stateRelay: a_2<State> = a_2.J()
    val stateLiveData = stateRelay.observeToLiveData(disposables, true)

    /**
     * Only Success maps to true, which then disables submit for good.
     */
    private val submitMapper: (State) -> Boolean = {
        when (it) {
            is State.Error -> false
            is State.Idle -> false
            is State.Success -> true
        }
    }

    private val submitEnabledSource = f0_2(stateRelay, submitMapper).B(false)

    /**
     * Every field must be non-empty, the valid new password must match the confirmation and differ
     * from the current one, and no Success may have been reached. An invalid new password gives
     * null, so a non-empty confirmation never matches it.
     */
    val submitEnabled = m_2.h(arrayOf<p<*>>(currentPassword, newPasswordValidation, passwordConfirmation, submitEnabledSource),
            k10.a_2.c_2<String, Any?, String, Boolean, Boolean> { currentPassword, validation, passwordConfirmation, previousSubmitEnabledState ->

                val newPasswordValidation = (validation as? PasswordUpdateNavigator.Validation.Valid)?.password

                !previousSubmitEnabledState && !currentPassword.isNullOrEmpty()
                        && !passwordConfirmation.isNullOrEmpty() && currentPassword != newPasswordValidation
                        && newPasswordValidation == passwordConfirmation
            }, f_2.u).observeToLiveData(disposables, true)

    fun submit() {

        // Clears any earlier Error or Success before the checks run again.
        stateRelay.f(State.Idle)

        val currentPassword = this.currentPassword.L()!!
        val newPassword = this.newPassword.L()!!
        val passwordConfirmation = this.passwordConfirmation.L()!!

        // A mismatch wins over reuse: new "a", confirmation "b", current "a" reports the match
        // error.
        val error = when {
            newPassword != passwordConfirmation -> State.Error(State.ErrorType.NewPassword, R.string.updatePassword_passwordConfirmMatch_error)
            currentPassword == newPassword -> State.Error(State.ErrorType.NewPassword, R.string.updatePassword_passwordSame_error)
            else -> null
        }

        if (error != null) {
            stateRelay.f(error)
            return
        }

        val useCase = updatePasswordUseCase
        // Null when there is no account or uid. The IllegalArgumentException used instead then
        // ends as DefaultError.
        val updateRequest = useCase.gigyaManager.account?.uid?.let { uid ->
            j_2(h_2(useCase.gigyaManager.completeRegistration(uid, null, currentPassword, newPassword).u { Unit }) {
                useCase.taggingPlan.reportPasswordUpdateSuccess()
            }) {
                useCase.taggingPlan.reportPasswordUpdateError()
            }
        }

        // Any failure, including the missing uid, becomes the same DefaultError message.
        x_2<State>((updateRequest ?: t_2.n(IllegalArgumentException("Missing uid")))
                .v(f10.b_2.a())
                .u<State> { State.Success },
                { State.Error(State.ErrorType.DefaultError, R.string.updatePassword_defaultError) }, null)
                .b(g_2<State>({ stateRelay.f(it) }, k10.a_2.e))
    }

    /**
     * Stops what was registered in disposables, including both LiveData sources.
     */
    override fun onCleared() {
        disposables.h()
    }
}
