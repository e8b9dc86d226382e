/*
 * Holds the logout dialog's state and dependencies so they outlive view recreation. The dialog
 * fragment runs the use case, writes State values into _stateDialog, and stores the subscription
 * in disposable, which onCleared disposes.
 */
package fr.m6.m6replay.feature.logout.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sollevia.gigya.GigyaManager
import fr.m6.m6replay.feature.logout.domain.usecase.LogoutUserUseCase
import io.reactivex.disposables.Disposable

class LogoutViewModel(
    val logoutUserUseCase: LogoutUserUseCase,
    val gigyaManager: GigyaManager,
    val resourceManager: LogoutResourceManager
) : ViewModel() {

    val _stateDialog = MutableLiveData<LogoutViewModel.State>(State.Idle)

    var disposable:Disposable? = null

    sealed class State {
        object Idle : State()
        object Loading : State()
        object Success : State()
        object Error : State()
    }

    override fun onCleared() {
        disposable?.dispose()
    }

}
