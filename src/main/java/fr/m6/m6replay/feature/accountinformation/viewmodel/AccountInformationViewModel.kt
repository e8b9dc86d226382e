package fr.m6.m6replay.feature.accountinformation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.Disposable
import app.config.ConfigStore
import accountinformation.AccountInformationRepository
import account.NavigationEvent
import app.session.SessionSource

/**
 * ViewModel of the account information screen.
 */
class AccountInformationViewModel(resourceProvider: AccountInformationRepository,
                                  userManager: SessionSource,
                                  config: ConfigStore) : ViewModel() {
    val state = MutableLiveData<State>()
    private val disposable: Disposable

    /**
     * Each emitted user replaces the state; a logged-out user gets an error state with the
     * repository's message instead of content. An update of the signed-in user's profile reloads
     * the forms. (The config's isReady is its "emailChangeVerificationOn" flag.)
     */
    init {
        disposable = userManager.navigationEvents()
                // A login can be told on a loader's thread; the state is set on the main one.
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { event ->
                    state.value = if (event.isConnected) {
                        State.Content(config.isReady, event is NavigationEvent.Updated)
                    } else {
                        State.Error(resourceProvider.getNotAuthenticatedErrorMessage())
                    }
                }
    }

    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }

    sealed class State {
        /**
         * refresh carries the user's profile-modified flag.
         */
        data class Content(val emailChangeVerificationEnabled: Boolean, val refresh: Boolean) : State()
        data class Error(val message: String) : State()
    }
}
