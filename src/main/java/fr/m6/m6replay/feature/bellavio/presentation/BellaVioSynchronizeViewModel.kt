package fr.m6.m6replay.feature.bellavio.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fr.m6.m6replay.feature.bellavio.data.model.BellaVioReady
import fr.m6.m6replay.feature.bellavio.domain.usecase.AutoPairUserUseCase
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import tagging.TaggingPlanSet

/**
 * Sends the auto-pairing request of the synchronize screen, once per view model, and publishes its
 * outcome in stateLiveData: true once the box is paired with the account, false when it failed.
 */
class BellaVioSynchronizeViewModel(
    val autoPairUserUseCase: AutoPairUserUseCase
) : ViewModel() {

    /**
     * Set when the request starts, so a recreated screen does not send it again.
     */
    var disposable: Disposable? = null

    val loadingLiveData = MutableLiveData<Boolean>()

    val stateLiveData = MutableLiveData<Boolean>()

    fun autoPair(ready: BellaVioReady) {
        if (disposable != null) return
        loadingLiveData.value = true
        disposable = autoPairUserUseCase.execute(ready)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loadingLiveData.value = false
                stateLiveData.value = true
                TaggingPlanSet.onBellaVioSynchronizeSuccess(ready.network, ready.boxType)
            }, { error ->
                loadingLiveData.value = false
                stateLiveData.value = false
                TaggingPlanSet.onBellaVioSynchronizeError(ready.network, ready.boxType, error)
            })
    }

    override fun onCleared() {
        disposable?.dispose()
    }
}
