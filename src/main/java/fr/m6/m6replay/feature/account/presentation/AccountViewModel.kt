/*
 * Holds the account screen's UI state as LiveData, which postResult sets from two public flags and
 * the qualification check. checkAccountCompletion runs the completion check and then calls
 * postResult on the main thread. Its subscription goes into a shared CompositeDisposable that is
 * cleared when the ViewModel is cleared.
 */
package fr.m6.m6replay.feature.account.presentation

import app.account.AuthSession
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.policy.DeviceInfo
import fr.m6.m6replay.feature.completeaccount.domain.usecase.IsAccountCompleteUseCase
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import callback.Condition
import app.consent2.StateProvider

class AccountViewModel(
    private val splashTasksRunner: StateProvider,
    private val appManager: DeviceInfo,
    private val isAccountQualifiedUseCase: Condition,
    private val isAccountCompleteUseCase: IsAccountCompleteUseCase,
    private val accountProvider: AuthSession
) : ViewModel() {

    /**
     * When true, a logged-out or unqualified account yields Unavailable instead of a result.
     */
    var isNotifyPending = false
    var hasFilledQualification = false

    private val disposables = CompositeDisposable()

    private val mutableState = MutableLiveData<State>()
    val state: MutableLiveData<State> = mutableState

    override fun onCleared() {
        disposables.clear()
    }

    fun postResult() {
        // Qualification is always evaluated once, before deciding which state to emit
        val isQualified = isAccountQualifiedUseCase()
        if (isNotifyPending && (!accountProvider.isLoggedIn() || !isQualified)) {
            mutableState.setValue(State.Unavailable)
        } else {
            // Reports true only if the flag is set and the account qualifies, so a filled flag
            // with no qualification gives NotifyFragmentResult(false).
            mutableState.setValue(State.NotifyFragmentResult(hasFilledQualification && isQualified))
        }
        // Reset after each post, so the next post reports false unless the flag is set again.
        hasFilledQualification = false
    }

    fun checkAccountCompletion() {
        isAccountCompleteUseCase
            .execute()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { postResult() },
                { postResult() }
            ).addTo(disposables)
    }

    sealed class State {
        object Unavailable : State()
        data class NotifyFragmentResult(val hasFilledQualification: Boolean) : State()
    }
}
