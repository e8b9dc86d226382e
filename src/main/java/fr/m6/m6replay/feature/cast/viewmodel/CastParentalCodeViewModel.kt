package fr.m6.m6replay.feature.cast.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fr.m6.m6replay.feature.parentalcontrol.usecase.CheckParentalCodeUseCase
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Backs CastParentalCodeDialog: the dialog runs the code check through [checkParentalCodeUseCase]
 * and its callbacks post the outcome to [resultLiveData].
 */
class CastParentalCodeViewModel(
    @JvmField val checkParentalCodeUseCase: CheckParentalCodeUseCase
) : ViewModel() {

    /**
     * The running check, disposed with the view model.
     */
    @JvmField
    var checkCodeDisposable: Disposable? = null

    /**
     * Success once the code is accepted, else the failure of the check.
     */
    @JvmField
    val resultLiveData = MutableLiveData<Result<Unit>>()

    fun onCodeChecked() {
        resultLiveData.postValue(Result.success(Unit))
    }

    fun onCodeCheckFailed(error: Throwable) {
        resultLiveData.postValue(Result.failure(error))
    }

    override fun onCleared() {
        checkCodeDisposable?.dispose()
    }
}
