/*
 * ViewModel holding only resultLiveData, which publishes Event-wrapped AccountUpdate results to
 * observers.
 */
package fr.m6.m6replay.feature.resetpassword

import account.AccountUpdate
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import fr.m6.m6replay.viewmodel.Event as Event2

class ResetPasswordViewModel
        : ViewModel()
{

    val resultLiveData = MutableLiveData<Event2<AccountUpdate>>()
}
