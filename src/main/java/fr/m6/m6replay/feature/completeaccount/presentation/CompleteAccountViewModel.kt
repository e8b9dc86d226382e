/*
 * Holds the next-step supplier and the account-update events for the complete-account fragment.
 * accountUpdate is the same LiveData object as mutableAccountUpdate, and the fragment's
 * subscriptions placed in compositeDisposable are disposed in onCleared.
 */
package fr.m6.m6replay.feature.completeaccount.presentation

import account.AccountUpdate
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import fr.m6.m6replay.viewmodel.Event
import account.session.SingleSupplier

class CompleteAccountViewModel(
    val getNextStepUseCase: SingleSupplier
) : ViewModel() {
    val mutableAccountUpdate = MutableLiveData<Event<AccountUpdate>>()
    val accountUpdate: MutableLiveData<Event<AccountUpdate>> = mutableAccountUpdate

    var compositeDisposable: CompositeDisposable = CompositeDisposable()

    override fun onCleared() {
        compositeDisposable.dispose()
    }
}
