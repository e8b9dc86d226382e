/*
 * Turns a URL into the display state of the storage-information dialog. onDisplayView runs the use
 * case, formats each returned entry through the resource manager, and publishes Loading, then Idle
 * or Error, through the state LiveData. Subscriptions are kept in a CompositeDisposable that is
 * cleared with the ViewModel.
 */
package fr.m6.m6replay.feature.tcf.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase.GetVendorStorageInformationUseCase
import fr.m6.m6replay.feature.tcf.resourcemanager.TcfStorageInformationResourceManager

import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class TcfVendorStorageInformationViewModel(
    private val getVendorStorageInformation: GetVendorStorageInformationUseCase,
    private val resourceManager: TcfStorageInformationResourceManager,
) : ViewModel() {
    private val disposables = CompositeDisposable()

    fun onDisplayView(url: String) {
        // The mapping runs on a computation thread, so the observer must post values rather than
        // set them.
        getVendorStorageInformation.execute(url)
            .observeOn(Schedulers.computation())
            .map { storageInfoList ->
                val infoText = storageInfoList.joinToString(separator = "\n") { storageInformation ->
                    resourceManager.format(storageInformation)
                }
                State.Idle(
                    resourceManager.title,
                    infoText,
                    resourceManager.contentDismissText
                )
            }
            .subscribe(object : SingleObserver<State> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    // postValue delivers on the main thread; if a later value is posted before
                    // delivery, only the latest is seen.
                    _state.postValue(State.Loading)
                }

                override fun onSuccess(state: State) {
                    _state.postValue(state)
                }

                // The throwable is ignored; every failure shows the same fixed texts.
                override fun onError(e: Throwable) {
                    _state.postValue(
                        State.Error(
                            resourceManager.title,
                            resourceManager.errorMessageText,
                            resourceManager.errorDismissText
                        )
                    )
                }
            })
    }

    sealed class State {
        object Loading : State()
        class Idle(
            val title: String,
            val content: String,
            val dismissText: String
        ) : State()

        class Error(
            val title: String,
            val message: String,
            val buttonText: String
        ) : State()
    }

    private val _state: MutableLiveData<State> = MutableLiveData()
    val state: LiveData<State> = _state

    override fun onCleared() {
        super.onCleared()
        // Disposes unfinished requests so they cannot post after clearing.
        disposables.clear()
    }

}
