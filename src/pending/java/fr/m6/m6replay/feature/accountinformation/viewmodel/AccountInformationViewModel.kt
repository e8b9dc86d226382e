package fr.m6.m6replay.feature.accountinformation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.ConfigStore
import resource.AccountInformationRepository
import app.session.SessionSource

/**
 * ViewModel of the account information screen.
 */
class AccountInformationViewModel(resourceProvider: AccountInformationRepository,
                                  userManager: SessionSource,
                                  config: ConfigStore) : ViewModel() {
    val state = MutableLiveData<State>()

    /**
     * Each emitted user replaces the state; a logged-out user gets an error state with the
     * repository's message instead of content.
     */
    init {
        userManager.observeUser()
                .subscribe { user ->
                    state.value = if (user.isLoggedIn) {
                        State.Content(config.isEmailChangeVerificationEnabled, user.isProfileModified)
                    } else {
                        State.Error(resourceProvider.gigyaAccountErrorMessage)
                    }
                }
    }

    sealed class State {
        /**
         * refresh carries the user's profile-modified flag.
         */
        data class Content(val emailChangeVerificationEnabled: Boolean, val refresh: Boolean) : State()
        data class Error(val message: String) : State()
    }
}
