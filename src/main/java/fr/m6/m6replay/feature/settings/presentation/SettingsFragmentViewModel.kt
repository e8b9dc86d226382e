/*
 * Watches the Gigya manager's account state for as long as the view model lives. When that state
 * equals 3, it posts an exit event. The fragment observes event and leaves the screen in response.
 */
package fr.m6.m6replay.feature.settings.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.sollevia.gigya.GigyaManager

import fr.m6.m6replay.media.keep
import fr.m6.m6replay.viewmodel.Event

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class SettingsFragmentViewModel @Inject constructor(gigyaManager: GigyaManager) : ViewModel() {
    private val disposable = CompositeDisposable()
    private val _event = MutableLiveData<Event<SettingsEvent>>()

    val event: LiveData<Event<SettingsEvent>>
        get() = _event

    init {
        gigyaManager.accountStateObservable()
            .subscribe {
                // Every emission with state 3 posts a fresh event, and other values post nothing.
                if (it.state == 3) {
                    _event.value = Event(ExitSettingsEvent)
                }
            }.keep(disposable)
    }

    override fun onCleared() {
        // Ends the account subscription so it stops writing into this cleared model.
        disposable.dispose()
    }
}
