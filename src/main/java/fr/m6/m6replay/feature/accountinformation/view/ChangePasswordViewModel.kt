/*
 * Keeps the two password events the change-password screen reacts to, plus the session used to
 * look up the account email for a reset.
 */
package fr.m6.m6replay.feature.accountinformation.view

import app.account.AuthSession
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fr.m6.m6replay.viewmodel.Event

class ChangePasswordViewModel(
    val userProvider: AuthSession
) : ViewModel() {

    val updatePasswordEvent = MutableLiveData<Event<Unit>>()

    val resetPasswordEvent = MutableLiveData<Event<String?>>()
}
